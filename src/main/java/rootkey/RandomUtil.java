/*
 * One static SecureRandom serves every call and may be shared between threads.
 */
package rootkey;

import java.security.SecureRandom;

/**
 * Random bytes and strings from SecureRandom.
 */
public final class RandomUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private RandomUtil() {
    }

    public static byte[] generateBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * A string of length random hex digits.
     */
    public static String generateString(int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // nextInt(16) picks each digit evenly, so every character carries four random bits. A
            // length of 0 gives an empty string, and a negative length throws
            // NegativeArraySizeException.
            chars[i] = HEX[RANDOM.nextInt(HEX.length)];
        }
        return new String(chars);
    }
}
