/*
 * Sends request bodies to the ad API and the error endpoint over HTTP or HTTPS, and returns the
 * response body as one string, or null on failure. The public helpers fix the URL, the verb and a
 * method name, and request parses the URL and dispatches on its scheme. Both paths set 15-second
 * timeouts, turn off redirects, send the shared user agent, and encrypt the body and decrypt the
 * reply through PayloadCrypto when it is enabled. Each failure is reported to ErrorReporter with a
 * location string that ends in the method name. userAgent stays null until initUserAgent is
 * called.
 */
package rm.com.android.sdk.network;

import android.content.Context;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import rm.com.android.sdk.core.app.AppInfo;
import rm.com.android.sdk.common.ErrorReporter;
import rm.com.android.sdk.util.PayloadCrypto;
import rm.com.android.sdk.util.TextUtils;

public class HttpClient {
    /**
     * Sent as the User-Agent header on every request; assigned only by initUserAgent.
     */
    private static String userAgent;
    /**
     * Public and not final, so it can be reassigned. post and sendClick read it on each call.
     */
    public static String apiBaseUrl = "https://android.adserver.example/api/v5";
    public static String trafficShieldBaseUrl = "https://shield.adserver.example";
    static final HostnameVerifier hostnameVerifier = new HostVerifier();

    /**
     * The empty method name leaves error locations with no suffix, for example
     * "openConnectionHttps".
     */
    public static String post(String data) {
        return request(apiBaseUrl, data, "POST", "");
    }

    /**
     * "CLICK" is appended to every error location this request produces, so a failure reads, for
     * example, as "getResponseCodeHttpsCLICK".
     */
    public static String sendClick(String data) {
        return request(apiBaseUrl, data, "POST", "CLICK");
    }

    public static String sendErrors(String data) {
        // The app id from AppInfo sits between the shield base URL and "/errors.json". An id of
        // "abc" yields the base followed by "/api/v4/mobile_apps/abc/errors.json".
        String urlString = trafficShieldBaseUrl + "/api/v4/mobile_apps/" + AppInfo.getInstance().getAppId() + "/errors.json";
        return request(urlString, data, "POST", "");
    }

    /**
     * data is still written as a request body, since both paths enable output and write it for
     * every verb.
     */
    public static String get(String urlString, String data) {
        return request(urlString, data, "GET", "");
    }

    /**
     * Any scheme other than https, including http, goes to requestHttp. A string that does not
     * parse as a URL is reported and gives null.
     */
    public static String request(String urlString, String data, String httpMethod, String methodName){
        URL url;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            new ErrorReporter.ErrorBuilder(e).location("postHttpOrHttps" + methodName).url(urlString).build().send();
            return null;
        }

        if ("https".equals(url.getProtocol())) {
            return requestHttps(url, data, httpMethod, methodName);
        } else {
            return requestHttp(url, data, httpMethod, methodName);
        }

    }

    /**
     * Unlike requestHttp, most failures here are reported and execution continues; one that leaves
     * no connection or no body to read returns null. A 204 or any non-200 code returns null, and a
     * 200 returns the body, which may be "".
     */
    private static String requestHttps(URL url, String data, String httpMethod, String methodName) {
        HttpsURLConnection connection = null;
        OutputStream output = null;
        BufferedWriter writer = null;
        BufferedReader reader = null;
        String line = "";
        String response = null;
        int code = 0;
        PayloadCrypto crypto = new PayloadCrypto();

        // Replaces the process-wide default SSL socket factory before the connection is opened.
        // This connection, and any later HttpsURLConnection without its own factory, then uses a
        // CertificateValidator labelled with this method name.
        installTrustManager(methodName);

        try {
            connection = (HttpsURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            new ErrorReporter.ErrorBuilder(e).location("openConnectionHttps" + methodName).url(url.toString()).build().send();
            return null;
        }
        // One shared verifier instance serves every HTTPS connection made here.
        connection.setHostnameVerifier(hostnameVerifier);
        connection.setReadTimeout(15000 /* milliseconds */);
        connection.setConnectTimeout(15000 /* milliseconds */);
        // Unlike requestHttp, a rejected verb is only reported. The connection keeps its default
        // method, GET, and the request goes on.
        try {
            connection.setRequestMethod(httpMethod);
        } catch (ProtocolException e) {
            e.printStackTrace();
            new ErrorReporter.ErrorBuilder(e).location("setRequestMethodHttps" + methodName).url(url.toString()).build().send();
        }
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("User-Agent", userAgent);

        // The flag is read per request. When it is on, the body is replaced by its encrypted form,
        // the crypt header announces that, and the reply is decrypted further down under the same
        // flag.
        if(PayloadCrypto.enabled){
            connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("x-revmobads-crypt", PayloadCrypto.headerValue);
            data = crypto.encrypt(data);
        }else {
            connection.setRequestProperty("Content-Type", "application/json");
        }

        try {
            output = connection.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            new ErrorReporter.ErrorBuilder(e).location("getOutputStreamHttps" + methodName).url(url.toString()).build().send();
        }

        // If getOutputStream failed, nothing is written and the method returns null without
        // reading a response code.
        if(output != null){
            try {
                writer = new BufferedWriter(new OutputStreamWriter(output, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                new ErrorReporter.ErrorBuilder(e).location("BufferedWriterHttps" + methodName).url(url.toString()).build().send();
            }

            if (writer != null) {
                try {
                    writer.write(data);
                    writer.flush();
                    writer.close();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    new ErrorReporter.ErrorBuilder(e).location("writerMethodsHttps" + methodName).url(url.toString()).build().send();
                }
                // If getResponseCode throws, code stays 0. That is neither 200 nor 204, so it is
                // also reported below as a bad response.
                try {
                    code = connection.getResponseCode();
                } catch (IOException e) {
                    e.printStackTrace();
                    new ErrorReporter.ErrorBuilder(e).location("getResponseCodeHttps" + methodName).url(url.toString()).build().send();
                }

                if (code == HttpURLConnection.HTTP_OK) {
                    // Starting from "" rather than null makes a 200 with an empty body return "".
                    response = "";
                    try {
                        reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        new ErrorReporter.ErrorBuilder(e).location("BufferedReaderHttps" + methodName).url(url.toString()).build().send();
                        return null;
                    }
                    try {
                        // readLine drops line terminators, so a body of "a\nb" is joined as "ab"
                        // before any decryption.
                        while ((line = reader.readLine()) != null) {
                            response += line;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        new ErrorReporter.ErrorBuilder(e).location("readLineHttps" + methodName).url(url.toString()).build().send();
                    }

                    if(PayloadCrypto.enabled) response = crypto.decrypt(response);
                    if (connection != null) connection.disconnect();
                }else if(code != HttpURLConnection.HTTP_NO_CONTENT){
                    new ErrorReporter.ErrorBuilder(new Exception()).location("responseNotOkHttps:" + methodName + code).url(url.toString()).build().send();
                }
            }
        }
        return response;
    }

    /**
     * Plain-HTTP counterpart in which each failed step is reported and returns null at once. A 200
     * returns the joined body, or "" when the body is empty. Every other code, 204 included, is
     * reported and returns null.
     */
    private static String requestHttp(URL url, String data, String httpMethod, String methodName) {
        HttpURLConnection connection = null;
        OutputStream output = null;
        BufferedWriter writer = null;
        BufferedReader reader = null;
        String line = "";
        // Starts as "" so that a 200 with no lines returns an empty string, not null.
        String response = "";
        int code = 0;
        PayloadCrypto crypto = new PayloadCrypto();

        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            new ErrorReporter.ErrorBuilder(e).location("openConnection" + methodName).url(url.toString()).build().send();
            return null;
        }
        connection.setReadTimeout(15000 /* milliseconds */);
        connection.setConnectTimeout(15000 /* milliseconds */);
        try {
            connection.setRequestMethod(httpMethod);
        } catch (ProtocolException e) {
            e.printStackTrace();
            new ErrorReporter.ErrorBuilder(e).location("setRequestMethod" + methodName).url(url.toString()).build().send();
            return null;
        }
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setInstanceFollowRedirects(false); //no automatic redirects
        connection.setRequestProperty("User-Agent", userAgent);

        if(PayloadCrypto.enabled){
            connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("x-revmobads-crypt", PayloadCrypto.headerValue);
            data = crypto.encrypt(data);
        }else {
            connection.setRequestProperty("Content-type", "application/json");
        }

        try {
            output = connection.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            new ErrorReporter.ErrorBuilder(e).location("getOutputStream" + methodName).url(url.toString()).build().send();
            return null;
        }

        try {
            writer = new BufferedWriter(new OutputStreamWriter(output, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            new ErrorReporter.ErrorBuilder(e).location("BufferedWriter" + methodName).url(url.toString()).build().send();
            return null;
        }

        try {
            writer.write(data);
            writer.flush();
            writer.close();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
            new ErrorReporter.ErrorBuilder(e).location("writerMethods" + methodName).url(url.toString()).build().send();
            return null;
        }

        try {
            code = connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            new ErrorReporter.ErrorBuilder(e).location("getResponseCode" + methodName).url(url.toString()).build().send();
            return null;
        }

        if (code == HttpURLConnection.HTTP_OK) {
            try {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            } catch (IOException e) {
                e.printStackTrace();
                new ErrorReporter.ErrorBuilder(e).location("BufferedReader" + methodName).url(url.toString()).build().send();
                return null;
            }

            try {
                while ((line = reader.readLine()) != null) {
                    response += line;
                }
            } catch (IOException e) {
                e.printStackTrace();
                new ErrorReporter.ErrorBuilder(e).location("readLine" + methodName).url(url.toString()).build().send();
                return null;
            }

            if(PayloadCrypto.enabled.booleanValue()) response = crypto.decrypt(response);
            if (connection != null) connection.disconnect();
            return response;
        } else {
            new ErrorReporter.ErrorBuilder(new Exception()).location("responseNotOk:" + methodName + code).url(url.toString()).build().send();
            return null;
        }
    }

    /**
     * Starts from the JVM's http.agent property. When a context is given and
     * TextUtils.canUseWebView allows it, the value is replaced with the default user agent string
     * of a new WebView.
     */
    public static void initUserAgent(Context context){
        userAgent = System.getProperty("http.agent");

        if(context != null) {
            if(TextUtils.canUseWebView()){
                userAgent = new WebView(context).getSettings().getUserAgentString();
            }
        }
    }

    private static void installTrustManager(String methodName) {
        // A new validator is made on every HTTPS request so that its label names the current
        // method.
        TrustManager[] trustManagers = new TrustManager[] { new CertificateValidator(methodName) };
        SSLContext sslContext;

        // A failure to build the TLS context is only printed; the previous default socket factory
        // then stays in place.
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers,  new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
