package com.tornera.android.net;

import android.content.Context;

/**
 * Holds the network settings that RequestSender uses. init runs once, at the app's start.
 */
public class NetworkManager {
    /**
     * Null until init, so RequestSender.post throws NullPointerException if it runs first.
     */
    private static NetworkConfig config;

    public static void init(NetworkConfig config) {
        NetworkManager.config = config;
    }

    static NetworkConfig getConfig() {
        return config;
    }

    public static class NetworkConfig {
        final Context context;
        /** Connect and read timeout of each request, in milliseconds. */
        final int timeoutMillis;

        private NetworkConfig(Context context, int timeoutMillis) {
            this.context = context;
            this.timeoutMillis = timeoutMillis;
        }

        public static class NetworkConfigBuilder {
            private final Context context;
            /**
             * The builder has no setter, so every config uses 15000 ms (15 s) for the connect and
             * the read timeout each.
             */
            private int timeoutMillis = 15000;

            public NetworkConfigBuilder(Context context) {
                this.context = context;
            }

            public NetworkConfig build() {
                return new NetworkConfig(context, timeoutMillis);
            }
        }
    }
}
