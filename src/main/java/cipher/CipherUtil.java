/*
 * Wraps the JDK's MessageDigest and Cipher so that no checked exception reaches callers. digest
 * gives lowercase hex, and encrypt and decrypt share doFinal; a failure is logged under
 * "CipherUtil" and returned as an empty result.
 */
package cipher;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.LogUtil;

/**
 * SHA-256 digests and AES-CBC encryption of key material (an empty array when it fails).
 */
public final class CipherUtil {
    private CipherUtil() {
    }

    /**
     * Hex SHA-256 of the text; null is digested as "".
     */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // %02x prints each byte as two unsigned hex digits, so 10 gives "0a" and -1 gives
                // "ff"; a SHA-256 hash therefore always comes out as 64 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (GeneralSecurityException e) {
            LogUtil.log("CipherUtil", "digest failed: " + e.getMessage());
            return "";
        }
    }

    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        return doFinal(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        return doFinal(Cipher.DECRYPT_MODE, data, key, iv);
    }

    private static byte[] doFinal(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key must be 16, 24 or 32 bytes and the IV 16 bytes. A wrong length, a null key
            // or bad padding on decrypt throws, and the catch below turns it into an empty array.
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.log("CipherUtil", "aes failed: " + e.getMessage());
            return new byte[0];
        }
    }
}
