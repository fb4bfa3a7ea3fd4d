package com.brinedor.recommendapp;

/**
 * The home functions a recommended item opens: the camera, the album (beauty), the crazy looks
 * and the paint lab.
 */
public enum FunctionType {
    MAKEUP_CAMERA, MAKEUP_BEAUTY, MAKEUP_CREAZY, MAKEUP_PAINTLAB
}
