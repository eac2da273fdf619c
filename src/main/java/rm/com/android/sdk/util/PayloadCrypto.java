package rm.com.android.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of request and response bodies: plain Base64, reversible by anyone, no secret.
 */
public class PayloadCrypto {

    /**
     * Off unless the library's caller turns it on.
     */
    public static Boolean enabled = Boolean.FALSE;

    /**
     * Sent in the request header to name the encoding.
     */
    public static String headerValue = "base64";

    public String encrypt(String data) {
        // NO_WRAP keeps the output on one line. data must not be null.
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decrypt(String data) {
        // DEFAULT also accepts input broken across lines.
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
