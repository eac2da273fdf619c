/*
 * Sends a form-encoded POST to the game's server and reports the outcome through a callback. post
 * takes its timeout from NetworkManager, writes the body built by formBody, reads the reply with
 * read, and turns the JSON into plain maps and lists with toMap and toValue. Every path through
 * post ends in a single callback call on the calling thread.
 */
package com.tornera.android.net;

import com.tornera.android.UnitySdkConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sends requests to the game's server, whose URL the native ServUrl() gives. A request runs on the
 * calling thread, so callers keep it off the main thread.
 */
public class RequestSender {

    /**
     * Posts the parameters as a form to the server URL plus path. A JSON object reply reaches the
     * callback as a HashMap, with nested objects as HashMaps and arrays as ArrayLists.
     */
    public static void post(String path, Map<String, String> parameters, ResponseCallback<Object> callback) {
        Object response = null;
        NetworkError error = null;
        try {
            // NetworkManager.init must have run first, since the timeout comes from its static
            // config.
            int timeout = NetworkManager.getConfig().timeoutMillis;
            HttpURLConnection connection = (HttpURLConnection) new URL(UnitySdkConstants.ServUrl() + path).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream output = connection.getOutputStream();
            // The body is sent as UTF-8, the same charset formBody uses when encoding.
            output.write(formBody(parameters).getBytes("UTF-8"));
            output.close();
            // This sends the request and blocks until a status arrives or the read timeout passes.
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // A reply that is valid JSON but not an object, such as an array, throws
                // JSONException and is reported as an error.
                response = toMap(new JSONObject(read(connection.getInputStream())));
            } else {
                error = new NetworkError("HTTP " + code);
            }
            connection.disconnect();
        } catch (IOException | JSONException e) {
            // I/O failures and unparseable replies both end here, and response stays null.
            error = new NetworkError(e.toString());
        }
        // On a non-200 status, response is null and error holds "HTTP " plus the code, for example
        // "HTTP 404".
        callback.onResponse(response, error);
    }

    private static String formBody(Map<String, String> parameters) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            // Pairs follow the map's iteration order: {a=1, b=x y} becomes a=1&b=x+y.
            if (body.length() > 0) {
                body.append('&');
            }
            // Encoding turns spaces into + and escapes & and =, so a value cannot split into extra
            // pairs.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    private static String read(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = input.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        input.close();
        // Decoding only once all bytes are in keeps a multi-byte UTF-8 character intact when it
        // falls across two 4096-byte chunks.
        return bytes.toString("UTF-8");
    }

    private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    /**
     * Recurses through nesting: objects become HashMaps and arrays become ArrayLists; strings,
     * numbers, booleans and JSONObject.NULL pass through unchanged.
     */
    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value;
    }
}
