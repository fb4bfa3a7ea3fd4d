/*
 * Names the two ways an update can be presented.
 */
package com.norvarix.display;

public enum ViewDisplayType {
    ALERT_DIALOG,

    NOTIFICATION;
}
