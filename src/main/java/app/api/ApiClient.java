package app.api;

import api.ApiService;

/** Another name of api.ApiClient, which holds the one Retrofit service. */
public final class ApiClient {
    public static ApiService getService() {
        return api.ApiClient.getApi();
    }
}
