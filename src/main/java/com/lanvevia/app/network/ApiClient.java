package com.lanvevia.app.network;

import api.ChatApi;

/** Another name of api.ApiClient, which holds the one Retrofit service. */
public final class ApiClient {
    public static ChatApi getService() {
        return api.ApiClient.getApi();
    }
}
