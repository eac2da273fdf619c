package com.tornera.android.net;

/**
 * Receives a request's result: the response with a null error, or a null response with the error.
 */
public interface ResponseCallback<T> {
    /**
     * RequestSender.post calls this on the same thread that called post.
     */
    void onResponse(T response, NetworkError error);
}
