package com.galrenex.basic.common.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with PKCS#5 padding for the TTLV payloads when their encryption is switched on: the key
 * as bytes, the IV as a string of 16 characters.
 */
public class QuecAESUtils {

    public static byte[] encrypt(byte[] data, byte[] key, String iv) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key, String iv) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
    }

    private static Cipher cipher(int mode, byte[] key, String iv) throws Exception {
        // A Cipher holds state between init and doFinal, so each call gets its own.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be 16 bytes in UTF-8, so 16 ASCII characters, and the key must be 16, 24 or
        // 32 bytes. Otherwise init throws.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
