/*
 * The static getters read the system properties on every call, so a property set after start-up
 * takes effect on the next request. getDownloadUrl builds on getBaseUrl.
 */
package config;

import android.content.Context;

/**
 * The one settings holder. The backend and the EKQR gateway addresses are system properties whose
 * defaults are the hosts the code names, so tests and the start can point them at the local
 * stand-in.
 */
public final class AppConfig {
    // Set by ApplicationClass.onCreate before any request is made.
    public static Context context;

    public static String getBaseUrl() {
        // The default ends in a slash, and getDownloadUrl appends without adding one, so an
        // override must end in "/" too.
        return System.getProperty("app.baseUrl", "https://api.example/");
    }

    public static String getEkqrUrl() {
        return System.getProperty("app.ekqrUrl", "https://api.ekqr.in/");
    }

    // The link shared with friends (DashboardClickListener "Share Now"): the app page on the backend.
    public static String getDownloadUrl() {
        return getBaseUrl() + "download.php";
    }
}
