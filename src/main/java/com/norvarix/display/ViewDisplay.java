/*
 * Single-method contract for showing an update UI, implemented by MaterialDialog.
 */
package com.norvarix.display;

public interface ViewDisplay {
    void display();
}
