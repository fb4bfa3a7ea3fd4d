/*
 * Stand-in for Fabric's io.fabric.sdk.android.Kit (Fabric is not served by any registry here):
 * the type of an SDK kit handed to Fabric.with.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
