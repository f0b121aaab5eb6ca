/*
 * Loads the user's winnings for a date range and lists them. Two Calendars hold what the pickers
 * open on, and two Dates hold the range last accepted. onCreate sets all four to now and loads
 * once; later loads run from the submit button through ScreenActionListener 5. The labels use
 * dd-MM-yyyy while the request uses yyyy-MM-dd, so the same day is written in two orders.
 */
package com.lanvevia.app.activityclass;

import api.ApiClient;

import app.callbacks.BackClickListener;
import app.callbacks.ScreenActionListener;
import app.callbacks.ScreenReplyCallback;
import app.callbacks.WonHistoryDateListener;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Winnings between two dates. The From and To labels open date pickers (WonHistoryDateListener
 * 1 and 0; a To date before From is refused there); submit loads the range, shown with
 * WalletHistoryAdapter by ScreenReplyCallback kind 4.
 */
public class WonHistoryActivity extends AppCompatActivity {

    /**
     * Format of the two date labels.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    public Calendar fromCalendar;
    public Calendar toCalendar;
    /**
     * The range actually requested. Both Dates keep the time of day at which the screen opened,
     * but only their date part is ever formatted.
     */
    public Date fromDate;
    public Date toDate;
    public TextView fromDateText;
    public TextView toDateText;
    public Button submitButton;
    public RecyclerView historyList;
    public View emptyView;
    public ProgressBar progressBar;
    public ImageView backButton;

    /**
     * Opens the picker on the current value of the chosen calendar; action 0 is To, any other
     * From, as in WonHistoryDateListener.
     */
    public final void showDatePicker(int action) {
        // Action 0 opens on toCalendar's day; 1 or any other number opens on fromCalendar's.
        // Calendar.MONTH is zero-based and DatePickerDialog takes the month zero-based too, so the
        // value is passed without adjustment.
        Calendar calendar = action == 0 ? toCalendar : fromCalendar;
        new DatePickerDialog(this, new WonHistoryDateListener(this, action),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Requests the accepted range (fromDate, toDate), not the calendars: a refused To date stays
     * in toCalendar only.
     */
    public final void loadWonHistory() {
        // The label pattern puts the day first and this pattern puts the year first, so the same
        // Date is written in two orders on screen and in the request.
        SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String token = getSharedPreferences("appName", MODE_PRIVATE).getString("SignInToken", null);
        // Shown before the request goes out; nothing in this file hides it again.
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getApi()
                .wonHistory(token, apiFormat.format(fromDate), apiFormat.format(toDate))
                .enqueue(new ScreenReplyCallback(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_won_history);

        fromDateText = findViewById(R.id.fromDateText);
        toDateText = findViewById(R.id.toDateText);
        submitButton = findViewById(R.id.submitButton);
        historyList = findViewById(R.id.historyList);
        emptyView = findViewById(R.id.emptyView);
        progressBar = findViewById(R.id.progressBar);
        backButton = findViewById(R.id.backButton);

        // Both dates start at today, so the first load shows today's winnings.
        fromCalendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();
        fromDate = fromCalendar.getTime();
        toDate = toCalendar.getTime();
        fromDateText.setText(dateFormat.format(fromDate));
        toDateText.setText(dateFormat.format(toDate));

        // Set before the first load, because a RecyclerView without a layout manager does not
        // display the adapter that the reply installs.
        historyList.setLayoutManager(new LinearLayoutManager(this));
        // Codes 3 and 4 are ScreenActionListener codes for the From and To labels; they are not
        // the 0/1 picker actions that showDatePicker takes.
        fromDateText.setOnClickListener(new ScreenActionListener(this, 3));
        toDateText.setOnClickListener(new ScreenActionListener(this, 4));
        submitButton.setOnClickListener(new ScreenActionListener(this, 5));
        backButton.setOnClickListener(new BackClickListener(this, 12));
        loadWonHistory();
    }
}
