/*
 * Stand-in for com.google.firebase.FirebaseOptions (Firebase is not served by any registry here):
 * the options type handed to FirebaseApp.
 */
package com.google.firebase;

public final class FirebaseOptions {
}
