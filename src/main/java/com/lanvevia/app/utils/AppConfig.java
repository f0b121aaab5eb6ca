package com.lanvevia.app.utils;

/** Another name of config.AppConfig, which holds the settings. */
public final class AppConfig {
    public static String getBaseUrl() {
        return config.AppConfig.getBaseUrl();
    }
}
