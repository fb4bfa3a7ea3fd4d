package com.brinedor.encourage;

/**
 * What kind of ad an app to promote came from.
 */
public enum FEADType {
    NATIVEAD
}
