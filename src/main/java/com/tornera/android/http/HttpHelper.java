/*
 * Wraps the networking layer. initialize builds a default network configuration from the context
 * and passes it to NetworkManager.init. postRequest sends a POST with string parameters and hands
 * the outcome to a ResultCallback as text.
 */
package com.tornera.android.http;

import android.content.Context;

import com.tornera.android.net.NetworkError;
import com.tornera.android.net.NetworkManager;
import com.tornera.android.net.RequestSender;
import com.tornera.android.net.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpHelper {

  public static void initialize(Context context) {
    NetworkManager.NetworkConfig config =
        new NetworkManager.NetworkConfig.NetworkConfigBuilder(context).build();
    NetworkManager.init(config);
  }

  public static void postRequest(final Context context, final ResultCallback callback, String url,
      Map<String, String> parameters) {
    RequestSender.post(url, parameters, new ResponseCallback<Object>() {
      @Override public void onResponse(Object resp, NetworkError error) {
        try {
          if (error == null) {
            // The response is cast to HashMap and serialized as JSON; if it is any other type the
            // cast throws, the empty catch swallows it, and the callback receives nothing. A null
            // callback is skipped in both branches.
            String data = new JSONObject((HashMap) resp).toString();
            if (callback != null) {
              callback.onSuccess(data);
            }
          } else {
            if (callback != null) {
              callback.onError(error.toString());
            }
          }
        } catch (Exception e) {
        }
      }
    });
  }
}
