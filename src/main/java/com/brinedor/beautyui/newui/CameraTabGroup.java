package com.brinedor.beautyui.newui;

/**
 * The camera's tab groups; Kunknow marks the padding tabs at the strip's ends.
 */
public enum CameraTabGroup {
    Kunknow, Makeup, Beauty
}
