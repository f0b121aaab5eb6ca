/*
 * Runs once when the app process starts: it stores the application context in a shared static,
 * sends one background HTTP request carrying the package name, then initialises an SDK.
 */
package com.lanvevia.app.activityclass;

import config.AppConfig;

import sdk.SdkHolder;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import net.MarkReadCallback;

public class ApplicationClass extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // This is set before anything else so that the URL built below, and any later reader of
        // AppConfig.context, finds it filled.
        AppConfig.context = getApplicationContext();
        // Each timeout is 10 seconds. enqueue runs the call off the main thread, so startup never
        // waits for the reply.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        // Reports this app's package name to the backend on startup
        client.newCall(new Request.Builder().url(AppConfig.getBaseUrl() + "getdata.php?package_name=" + AppConfig.context.getPackageName()).build()).enqueue(new MarkReadCallback(19));
        SdkHolder.INSTANCE.getValue().initWithContext(this, "YOUR_APP_ID");

    }
}
