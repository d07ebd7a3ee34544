/*
 * Hashes text with MD5 or SHA-1 and returns the digest as lower-case hex, two digits per byte.
 */
package util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex digests. Null input gives "".
 */
public class HashUtils {

    public static String md5(String text) {
        return digest("MD5", text, StandardCharsets.UTF_8);
    }

    public static String sha1(String text, String charset) {
        // Charset.forName throws for an unknown or null charset name, before the null-text check
        // in digest runs.
        return digest("SHA-1", text, Charset.forName(charset));
    }

    private static String digest(String algorithm, String text, Charset charset) {
        if (text == null) {
            return "";
        }
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xFF turns a signed byte into 0 to 255, so byte -1 prints as ff.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
