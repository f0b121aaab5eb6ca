/*
 * Swaps the marquee text for OFFLINE_TEXT on the first offline broadcast and restores the saved
 * text on the first online one. savedText holds the state: null means the real text is showing.
 * Repeated broadcasts of the same state change nothing, so the regular ticks neither flicker nor
 * overwrite the saved text with the notice.
 */
package com.lanvevia.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.textview.MaterialTextView;
import com.lanvevia.app.shareprefclass.YourService;

/**
 * Shows an offline notice in the dashboard marquee while YourService reports no connection. The
 * receiver is static: the dashboard (un)registers it by class name in onResume/onPause, while the
 * helper is made once in onCreate.
 */
public final class InternetStatusHelper extends BroadcastReceiver {
    public static final String OFFLINE_TEXT = "No Internet Connection";

    /**
     * The helper made last; null until the dashboard has made one.
     */
    public static BroadcastReceiver receiver;

    public final MaterialTextView marquee;
    /**
     * The marquee text replaced by the offline notice; null while online.
     */
    public CharSequence savedText;

    public InternetStatusHelper(MaterialTextView marquee) {
        this.marquee = marquee;
        receiver = this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default is true, so an intent without the extra counts as online; it can restore the
        // text but never hide it.
        boolean connected = intent.getBooleanExtra(YourService.EXTRA_CONNECTED, true);
        // Example: offline, offline, online. The first broadcast saves the current text and shows
        // the notice. The second does nothing because savedText is set. The third restores the
        // text and clears savedText.
        if (!connected && savedText == null) {
            savedText = marquee.getText();
            marquee.setText(OFFLINE_TEXT);
        } else if (connected && savedText != null) {
            marquee.setText(savedText);
            savedText = null;
        }
    }
}
