/*
 * Encrypts and decrypts text fields with AES, derives a 128-bit key from a key string through
 * SHA-256, and carries ciphertext as Base64 text. Both directions build the key through secretKey,
 * so the same key string must be used to encrypt and to decrypt.
 */
package com.quanotor.payment.generalflow.util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 敏感字段加解密：AES/ECB/PKCS5Padding，密钥为密钥串UTF-8的SHA-256前16字节，密文Base64。
 */
public class CryptoUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 加密；明文为null或加密失败时返回null
     */
    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
            // A null plain text throws here and is caught, giving null.
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解密；输入不是本方法能解开的密文时原样返回输入
     */
    public static String decrypt(String cipherB64, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(cipherB64));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64 or a padding failure returns the input unchanged, so a value that was
            // never encrypted passes through as is.
            return cipherB64;
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // Keeps the first 16 of the 32 digest bytes, giving an AES-128 key.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
