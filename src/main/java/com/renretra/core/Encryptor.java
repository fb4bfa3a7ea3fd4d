package com.renretra.core;

/**
 * Encrypts report bodies with the dev key.
 */
public final class Encryptor {

    public static byte[] encrypt(byte[] data, String key) throws Exception {
        return CryptoUtil.encrypt(data, key);
    }
}
