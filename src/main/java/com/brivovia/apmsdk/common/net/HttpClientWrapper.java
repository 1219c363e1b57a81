/*
 * Lazily creates one default Apache HttpClient and hands that same instance to every caller.
 * Because the getter is synchronized, two first calls at once cannot create two clients.
 */
package com.brivovia.apmsdk.common.net;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * 共享的 HttpClient
 */
public class HttpClientWrapper {
    private static HttpClient httpClient;

    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = HttpClients.createDefault();
        }
        return httpClient;
    }
}
