package app.network;

import api.ApiService;

/** Another name of api.ApiClient, which holds the one Retrofit service. */
public final class ApiClient {
    public static ApiService getApi() {
        return api.ApiClient.getApi();
    }

    public static ApiService getService() {
        return api.ApiClient.getApi();
    }
}
