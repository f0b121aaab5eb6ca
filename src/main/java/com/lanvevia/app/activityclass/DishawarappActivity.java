/*
 * Reads the market's id, name and remaining time from the launching intent and shows the three bid
 * pages in a ViewPager2. It also starts a countdown that ends before_timebid minutes before close.
 * The pages keep the shared static totalText up to date, and ActionClickListener kind 3 gathers
 * bids from every page on submit. onDestroy stops the timer and releases totalText.
 */
package com.lanvevia.app.activityclass;

import app.callbacks.ActionClickListener;
import app.callbacks.MultiCountDownTimer;
import app.renteno.RentenoPagerAdapter;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevia.app.R;
import com.lanvevia.app.utils.AppUtils;

/**
 * Gali/Desawar bid entry for one market, opened by GameActionHandler with the game id (keyed by
 * R.string.desawer_id_key), "game_name" and "remaining_seconds". Three pager pages (number grid,
 * crossing, jodi slip) collect bids; the submit button (ActionClickListener 3) sends them all.
 */
public class DishawarappActivity extends AppCompatActivity {

    /**
     * The shared "₹n" total label. Static because the pages and their listeners reach it without
     * holding this activity; cleared when this screen goes away.
     */
    public static TextView totalText;

    public String gameId;
    public String gameName;
    public TextView titleText;
    public TextView timerText;
    public TextView secondTimerText;
    public Button submitButton;
    public ViewPager2 pager;
    public MultiCountDownTimer countDownTimer;

    /**
     * Seconds until the market closes: a long extra, or a string one when the long is missing,
     * read the same way ActionClickListener reads it.
     */
    public final long remainingSeconds() {
        // Zero doubles as "missing": getLongExtra returns the default when the extra is absent or
        // is not a long.
        long remaining = getIntent().getLongExtra("remaining_seconds", 0);
        if (remaining == 0) {
            try {
                // A string extra such as "3600" parses to 3600; a non-numeric string leaves
                // remaining at 0 because the exception is swallowed.
                String text = getIntent().getStringExtra("remaining_seconds");
                if (text != null) remaining = Long.parseLong(text);
            } catch (Exception ignored) {
            }
        }
        return remaining;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishawarapp);

        // The key is a string resource, so the launcher and this screen must use the same
        // resource; a missing extra leaves gameId null.
        gameId = getIntent().getStringExtra(getString(R.string.desawer_id_key));
        gameName = getIntent().getStringExtra("game_name");
        titleText = findViewById(R.id.titleText);
        timerText = findViewById(R.id.timerText);
        secondTimerText = findViewById(R.id.secondTimerText);
        submitButton = findViewById(R.id.placeBidButton);
        pager = findViewById(R.id.pager);
        totalText = findViewById(R.id.totalText);

        if (gameName != null) titleText.setText(gameName);
        // Every new screen starts its total at zero, and the pages change it afterwards.
        totalText.setText("₹0");

        // All three pages stay created, so bids typed on one page survive a swipe to another and
        // ActionClickListener finds every page by its tag ("f0", "f1", "f2").
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new RentenoPagerAdapter(this));
        submitButton.setOnClickListener(new ActionClickListener(this, 3));

        // The countdown runs to the moment the tighter last-minutes limits (before_timebid
        // minutes before close, the rule the pages apply) take over.
        long beforeSeconds = 0;
        try {
            // A missing setting leaves beforeSeconds at 0, so the countdown then runs to the close
            // itself.
            String beforeTime = AppUtils.setting(this, "before_timebid");
            // Converts minutes to seconds as a long: " 15 " trims to 15 and gives 900; 60L keeps
            // the product in long arithmetic.
            if (beforeTime != null) beforeSeconds = Integer.parseInt(beforeTime.trim()) * 60L;
        } catch (NumberFormatException e) {
            // A malformed value is logged, and beforeSeconds stays 0.
            e.printStackTrace();
        }
        // For example, 3600 s left with before_timebid 15 gives 3600 - 900 = 2700 s on the timer.
        long untilLimit = remainingSeconds() - beforeSeconds;
        // Clamped at 0 so that a market already inside the window gets a zero-length timer rather
        // than a negative one; kind 1 selects this screen's behaviour in MultiCountDownTimer.
        countDownTimer = new MultiCountDownTimer(this, Math.max(untilLimit, 0) * 1000L, 1);
        countDownTimer.start();
    }

    @Override
    public final void onDestroy() {
        // Cancelled so its ticks stop updating this screen's views once the screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        // Only the label of this screen is dropped; a newer screen may already own totalText.
        if (totalText != null && totalText.getContext() == this) totalText = null;
        super.onDestroy();
    }
}
