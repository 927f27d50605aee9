/*
 * deriveRootKey does the mixing itself and leaves the stretching to PbkdfUtil.pbkdf2. It turns
 * that method's null failure into an empty array, so callers never get null.
 */
package rootkey;

import java.nio.charset.StandardCharsets;

import pbkdf.PbkdfUtil;

/**
 * Derives a root key from three stored parts and a salt: the parts' bytes are XORed together and
 * stretched with PBKDF2 to keyLength bytes.
 */
public final class RootKeyUtil {
    private RootKeyUtil() {
    }

    public static byte[] deriveRootKey(String part1, String part2, String part3, byte[] salt, int keyLength,
        boolean sha256) {
        byte[] a = part1.getBytes(StandardCharsets.UTF_8);
        byte[] b = part2.getBytes(StandardCharsets.UTF_8);
        byte[] c = part3.getBytes(StandardCharsets.UTF_8);
        int length = Math.max(a.length, Math.max(b.length, c.length));
        char[] mixed = new char[length];
        for (int i = 0; i < length; i++) {
            // Shorter parts count as zero past their end. The mask undoes sign extension: byte
            // 0x80 reads as -128, which is 0xFFFFFF80, and becomes char 0x80.
            mixed[i] = (char) (0xff & (at(a, i) ^ at(b, i) ^ at(c, i)));
        }
        // keyLength is in bytes and times 8 gives the bits PBKDF2 expects, so 32 asks for 256.
        byte[] key = PbkdfUtil.pbkdf2(mixed, salt, keyLength * 8, sha256);
        return key == null ? new byte[0] : key;
    }

    private static int at(byte[] bytes, int i) {
        return i < bytes.length ? bytes[i] : 0;
    }
}
