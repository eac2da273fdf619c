package rm.com.android.sdk.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host name check of HttpClient's https connections, deferring to the platform's default verifier.
 */
final class HostVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The default verifier is fetched on every check, so a default set later still applies.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
