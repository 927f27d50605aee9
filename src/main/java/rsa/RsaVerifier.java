/*
 * A null argument returns false before any provider work is done. Any GeneralSecurityException,
 * such as an unavailable algorithm or a bad key, is logged and also gives false. Callers therefore
 * see true only when the signature checks out.
 */
package rsa;

import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;

import logging.LogUtil;

/**
 * Checks an RSA signature with SHA-256: PSS padding when pss is true, else PKCS#1 v1.5.
 */
public final class RsaVerifier {
    private RsaVerifier() {
    }

    public static boolean verify(byte[] data, byte[] sign, RSAPublicKey key, boolean pss) {
        if (data == null || sign == null || key == null) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance(pss ? "SHA256withRSA/PSS" : "SHA256withRSA");
            signature.initVerify(key);
            signature.update(data);
            return signature.verify(sign);
        } catch (GeneralSecurityException e) {
            LogUtil.log("RSASign", "verify failed: " + e.getMessage());
            return false;
        }
    }
}
