/*
 * Registers a broadcast receiver with RECEIVER_NOT_EXPORTED, so broadcasts sent by other apps do
 * not reach it.
 */
package com.lanvevia.app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Receiver registration from API 33 on, where the export flag is required. The internet-status
 * broadcast ("checkingInternet") comes only from this app's own YourService, so the receiver is
 * not exported.
 */
public final class ReceiverRegistrar {
    private ReceiverRegistrar() {
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
