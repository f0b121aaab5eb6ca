package config;

/** Another name of config.AppConfig, which holds the settings. */
public final class ApiConfig {
    public static String getBaseUrl() {
        return config.AppConfig.getBaseUrl();
    }
}
