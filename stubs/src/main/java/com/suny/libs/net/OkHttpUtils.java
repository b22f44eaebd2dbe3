package com.suny.libs.net;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the outside networking helper of the same name, which no registry serves. It only
 * keeps the client that the SDK configures at start, for NetApi to send its requests with.
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * The configured client, or a default one when nothing configured it yet.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
