/*
 * Returns the lowercase hexadecimal SHA-1 digest of a string's ISO-8859-1 bytes. It returns null
 * for null input, and also when hashing fails, in which case the error is reported too.
 */
package rm.com.android.sdk.network;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rm.com.android.sdk.common.ErrorReporter;

/**
 * Utility class used to calculate SHA-1 hashes of Strings.
 */
public class Sha1Util {

    public static String sha1(String text) {
        String hashString = null;
        if (text != null) {
            try {
                MessageDigest crypt = MessageDigest.getInstance("SHA-1");
                // ISO-8859-1 encodes one byte per char, so text.length() equals the number of
                // bytes hashed.
                crypt.update(text.getBytes("iso-8859-1"), 0, text.length());
                hashString = toHex(crypt.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                new ErrorReporter.ErrorBuilder(e).location("SHA1").build().send();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                new ErrorReporter.ErrorBuilder(e).location("SHA1").build().send();
            }
        }
        return hashString;

    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // i is 4 and then 0, so the high nibble is written before the low one. The 0x0F mask
            // drops the sign bits a negative byte carries after widening: byte 0xAF gives 0xA and
            // 0xF, written "af". A 20-byte digest yields 40 characters.
            for (int i = 4, j = 0; j < 2; i -= 4, j++) {
                int halfByte = (b >>> i) & 0x0F;
                char c;
                if ((0 <= halfByte) && (halfByte <= 9)) {
                    c = (char) ('0' + halfByte);
                } else {
                    c = (char) ('a' + (halfByte - 10));
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
