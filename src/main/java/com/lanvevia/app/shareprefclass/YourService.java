/*
 * Runs a self-rescheduling loop on the main thread. onStartCommand posts the service itself as a
 * Runnable; run sends one status broadcast and posts itself again after INTERVAL_MS. onDestroy
 * removes the pending post, so no tick outlives the service. The static isConnected performs the
 * same check for callers that do not start the service.
 */
package com.lanvevia.app.shareprefclass;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Background check of the connection. While started it broadcasts "checkingInternet" every few
 * seconds with the extra "connected", which the dashboard's InternetStatusHelper receives to show
 * or clear its offline notice. The same check is offered statically for one-off calls before a
 * network load.
 */
public final class YourService extends Service implements Runnable {
    public static final String ACTION = "checkingInternet";
    public static final String EXTRA_CONNECTED = "connected";
    /**
     * Often enough to notice a lost connection while the user waits, rare enough to cost nothing.
     */
    public static final long INTERVAL_MS = 3000;

    /**
     * This handler uses the main looper, so every tick and its broadcast run on the UI thread and
     * run must stay short.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True when the active network is connected; false without any network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // This is null when no network is active, which the next line turns into false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start restarts the loop, so repeated startService calls keep one loop running.
        handler.removeCallbacks(this);
        handler.post(this);
        // With START_STICKY, if the process is killed the system recreates the service and calls
        // onStartCommand again, possibly with a null intent. The intent is unused here, so that
        // case is harmless.
        return START_STICKY;
    }

    @Override
    public void run() {
        Intent status = new Intent(ACTION);
        // Only this app's receivers get it (the dashboard registers it as not exported).
        status.setPackage(getPackageName());
        status.putExtra(EXTRA_CONNECTED, isConnected(this));
        sendBroadcast(status);
        // The next tick is scheduled last, so a tick that throws before this line ends the loop.
        handler.postDelayed(this, INTERVAL_MS);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }
}
