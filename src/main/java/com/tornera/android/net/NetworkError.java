package com.tornera.android.net;

/**
 * Why a request failed: an HTTP status other than 200, an I/O failure or a reply that is not JSON.
 */
public class NetworkError {
    private final String message;

    public NetworkError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // A 404 reply prints as "NetworkError: HTTP 404".
        return "NetworkError: " + message;
    }
}
