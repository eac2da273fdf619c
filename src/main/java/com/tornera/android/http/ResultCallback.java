/*
 * Receives a request outcome as text, either success or error.
 */
package com.tornera.android.http;

public interface ResultCallback {
  void onSuccess(String result);

  void onError(String error);
}
