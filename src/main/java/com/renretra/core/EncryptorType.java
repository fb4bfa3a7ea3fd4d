/*
 * Enumerates encryption and hash choices, each with an int code equal to its ordinal.
 */
package com.renretra.core;

public enum EncryptorType {
    NONE(0),
    SHA1(1),
    MD5(2),
    SHA256(3),
    AES(4);
    
    private static EncryptorType[] values = values();
    private final int value;

    private EncryptorType(int value) {
        this.value = value;
    }

    /**
     * Indexes the cached values() array, so valueOf(3) yields SHA256 and codes outside 0 to 4
     * throw ArrayIndexOutOfBoundsException.
     */
    public static EncryptorType valueOf(int n) {
        return values[n];
    }

    public final int getValue() {
        return this.value;
    }
}
