/*
 * Robolectric tests of JsonArrayRequest against a local StubServer. Each test writes a reply body
 * into a temporary folder that the server serves, then sends one request through a Volley queue.
 * It then checks what reached the listeners: a JSONArray for an array body, or a ParseError for an
 * object body.
 */
package com.zalnolio.sdk.vollery.toolbox;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JsonArrayRequestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Serves body once through a request queue and returns what reached a listener. */
    private Object fetch(String body) throws Exception {
        Files.write(new File(folder.getRoot(), "reply.json").toPath(), body.getBytes(StandardCharsets.UTF_8));
        // The URL below is built from server.port(), so the test does not rely on a fixed port.
        StubServer server = new StubServer(0, folder.getRoot()).start();
        RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
        try {
            // A one-slot array lets the lambdas below store the result; whichever listener fires
            // first fills it.
            final Object[] got = new Object[1];
            queue.add(new JsonArrayRequest("http://127.0.0.1:" + server.port() + "/reply.json",
                    response -> got[0] = response, error -> got[0] = error));
            // Polls for up to 10 s, idling Robolectric's main looper on each pass so a response
            // posted to the main thread gets delivered. On timeout it returns null, and the test
            // then fails when it uses the result.
            for (long end = System.currentTimeMillis() + 10000; got[0] == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            return got[0];
        } finally {
            // Stopping in finally means a failing or timed-out fetch does not leave the queue and
            // the server running.
            queue.stop();
            server.stop();
        }
    }

    @Test
    public void deliversTheJsonArray() throws Exception {
        JSONArray array = (JSONArray) fetch("[1, \"two\"]");
        assertEquals(2, array.length());
        assertEquals("two", array.getString(1));
    }

    @Test
    public void aReplyThatIsNoArrayIsAParseError() throws Exception {
        assertTrue(fetch("{\"a\": 1}") instanceof ParseError);
    }
}
