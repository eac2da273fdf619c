/*
 * Robolectric tests of HttpClient.post. A plain HTTP POST returns the reply body, and a 404 gives
 * null plus one error report. Over HTTPS a 200 body comes back, while a 204 gives null. The HTTP
 * tests use StubServer over a temporary folder; the HTTPS test makes a self-signed key with
 * keytool and serves it through the JDK's HttpsServer. HttpClient's base URLs are static, so each
 * test sets the ones it needs.
 */
package rm.com.android.sdk.network;


import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import rm.com.android.sdk.core.app.AppInfo;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0, folder.getRoot()).start();
        base = "http://127.0.0.1:" + server.port();
        // Error reports go to trafficShieldBaseUrl, so pointing it at the stub makes them visible
        // in server.received.
        HttpClient.trafficShieldBaseUrl = base;
        AppInfo.getInstance().setAppId("app2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postsOverHttp() throws Exception {
        // The stub answers POST /ads with the contents of this file.
        Files.write(new File(folder.getRoot(), "ads").toPath(), "{\"ok\":1}".getBytes(StandardCharsets.UTF_8));
        HttpClient.apiBaseUrl = base + "/ads";

        // The logged line holds the method, the path and the posted body.
        assertEquals("{\"ok\":1}", HttpClient.post("{\"q\":2}"));
        assertEquals("POST /ads {\"q\":2}", server.received.get(0));
    }

    @Test
    public void notFoundGivesNullAndOneErrorReport() throws Exception {
        // No file named missing exists in the folder, so the server answers 404.
        HttpClient.apiBaseUrl = base + "/missing";

        assertNull(HttpClient.post("{}"));

        String report = null;
        // The report is sent without blocking post, so this polls for up to 5 s (100 × 50 ms).
        for (int i = 0; i < 100 && report == null; i++) {
            Thread.sleep(50);
            for (String line : server.received.toArray(new String[0])) {
                if (line.startsWith("POST /api/v4/mobile_apps/app2/errors.json ") && line.contains("responseNotOk:404")) {
                    report = line;
                }
            }
        }
        // The report must name the URL path that failed.
        assertTrue(String.valueOf(server.received), report != null && report.contains("missing"));
        // the report's own 404 is not reported again
        Thread.sleep(300);
        // The report itself goes to an errors.json path the stub has no file for, so it also gets
        // a 404. A second report would carry that URL with JSON-escaped slashes, which is what
        // this looks for.
        for (String line : server.received.toArray(new String[0])) {
            assertFalse(line, line.contains("\\/errors.json"));
        }
    }

    @Test
    public void httpsReturnsBodyAndNullFor204() throws Exception {
        File keys = new File(folder.getRoot(), "keys.p12");
        String password = "changeit";
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "local", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", password, "-keypass", password).inheritIO().start();
        // Exit code 0 means the key store was written before it is read below.
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(store, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source take the JDK defaults; the server only
        // needs to present its own key.
        ssl.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 lets the JDK bind a free port, which getAddress().getPort() reads below.
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // /ok echoes the request body after "got ", so the assertion proves both that the body was
        // sent and that the reply was read.
        https.createContext("/ok", exchange -> {
            byte[] body = ("got " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        https.createContext("/none", exchange -> {
            // A length of -1 sends no body, as a 204 requires.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        https.start();
        // The same PKCS12 file becomes the client trust store through the JSSE system properties,
        // so HttpClient's connection accepts this self-signed certificate.
        System.setProperty("javax.net.ssl.trustStore", keys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", password);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try {
            String url = "https://127.0.0.1:" + https.getAddress().getPort();
            HttpClient.apiBaseUrl = url + "/ok";
            assertEquals("got {\"q\":3}", HttpClient.post("{\"q\":3}"));
            HttpClient.apiBaseUrl = url + "/none";
            assertNull(HttpClient.post("{\"q\":4}"));
        } finally {
            // The properties are cleared and the server stopped even when an assertion above
            // fails.
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
            https.stop(0);
        }
    }
}
