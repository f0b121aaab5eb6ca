/*
 * Caches one Retrofit-built ApiService and builds it again whenever AppConfig's base URL differs
 * from the one it was last built for. Both getters return that cached instance.
 */
package api;

import config.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit service. It is built on first use, and again whenever the base URL
 * setting changed, so a test that sets app.baseUrl first reaches the stand-in. getApi() and
 * getService() are the same service.
 */
public final class ApiClient {
    /**
     * getApi assigns api and builtFor together while holding the class lock. A later call compares
     * builtFor with the current base URL to decide whether api can be reused.
     */
    public static ApiService api;
    public static String builtFor;

    public static synchronized ApiService getApi() {
        String base = AppConfig.getBaseUrl();
        // equals is called on base, so AppConfig.getBaseUrl() must not return null. Any change to
        // the string, even a trailing slash, causes a new build.
        if (api == null || !base.equals(builtFor)) {
            api = new Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            builtFor = base;
        }
        return api;
    }

    public static ApiService getService() {
        return getApi();
    }
}
