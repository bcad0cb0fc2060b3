/*
 * Hashes a string's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lower-case
 * hex digits.
 */
package obnerel.li.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as 32 lower-case hex digits; the other hash helper names point here. */
public class HashUtil {

    protected HashUtil() {
    }

    public static String md5(String text) {
        try {
            // String.valueOf turns a null input into the text "null", which is hashed instead of
            // throwing.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(text).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The 0xFF mask keeps negative bytes positive: byte -1 becomes 255 and is written
                // "ff".
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return md5(text);
    }
}
