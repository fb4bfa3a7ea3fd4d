package com.renretra.core;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key made from a seed: encrypt gives the random IV followed by the cipher text, and
 * decrypt takes that back.
 */
public final class CryptoUtil {

    private static final int IV_LENGTH = 16;

    public static byte[] encrypt(byte[] data, String seed) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, seed, iv).doFinal(data);
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return result;
    }

    public static byte[] decrypt(byte[] data, String seed) throws Exception {
        byte[] iv = Arrays.copyOf(data, IV_LENGTH);
        return cipher(Cipher.DECRYPT_MODE, seed, iv).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    private static Cipher cipher(int mode, String seed, byte[] iv) throws Exception {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
