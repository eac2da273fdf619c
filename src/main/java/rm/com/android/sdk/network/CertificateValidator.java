/*
 * Serves as the TLS trust manager that HttpClient installs for HTTPS requests. checkServerTrusted
 * first tests the dates of the leaf certificate and reports an expired or not-yet-valid one
 * through ErrorReporter without rejecting it there. It then hands the whole chain to the
 * platform's default trust manager, whose exception is what rejects a connection. The label is
 * appended to each error location so a report shows which request produced it.
 */
package rm.com.android.sdk.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import rm.com.android.sdk.common.ErrorReporter;

final class CertificateValidator implements X509TrustManager {

    /**
     * Holds the method name HttpClient passes in, such as "CLICK" or "".
     */
    final String label;

    CertificateValidator(String label){
        this.label = label;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (null != chain) {
            try {
                // chain[0] is the server's own certificate; a non-null chain is expected to hold
                // at least one entry.
                chain[0].checkValidity();
            } catch (CertificateExpiredException e) {
                e.printStackTrace();
                new ErrorReporter.ErrorBuilder(e).location("checkServerTrusted1" + label).certificate(chain[0]).build().send();
            } catch (CertificateNotYetValidException e) {
                e.printStackTrace();
                new ErrorReporter.ErrorBuilder(e).location("checkServerTrusted2" + label).certificate(chain[0]).build().send();
            }
            // the chain must also be trusted by the platform's default trust store
            defaultTrustManager().checkServerTrusted(chain, authType);
        } else{
            // A null chain is reported with a placeholder exception, and no CertificateException
            // is thrown.
            new ErrorReporter.ErrorBuilder(new Exception()).location("checkServerTrusted3" + label).build().send();
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[] {  };
    }

    /**
     * Builds a factory on the default algorithm and returns its first X509TrustManager. A null
     * KeyStore loads the platform's trusted certificates. A GeneralSecurityException is rethrown
     * as CertificateException to fit the caller's throws clause, and a factory with no X509
     * manager also ends in CertificateException.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }
}
