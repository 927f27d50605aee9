/*
 * Both entry points go through pbkdf2, which picks the HMAC by flag and returns the encoded key
 * bytes. keyBits counts bits, so 256 gives 32 bytes.
 */
package pbkdf;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import logging.LogUtil;

/**
 * PBKDF2 key derivation (null when it fails).
 */
public final class PbkdfUtil {
    /**
     * One fixed count for every call and both hashes.
     */
    private static final int ITERATIONS = 10000;

    private PbkdfUtil() {
    }

    public static byte[] pbkdf2Sha256(char[] password, byte[] salt, int keyBits) {
        return pbkdf2(password, salt, keyBits, true);
    }

    /**
     * HMAC-SHA256 when sha256 is true, else HMAC-SHA1.
     */
    public static byte[] pbkdf2(char[] password, byte[] salt, int keyBits, boolean sha256) {
        try {
            return SecretKeyFactory.getInstance(sha256 ? "PBKDF2WithHmacSHA256" : "PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password, salt, ITERATIONS, keyBits)).getEncoded();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.log("PbkdfUtil", "pbkdf2 failed: " + e.getMessage());
            return null;
        }
    }
}
