/*
 * Lists notification texts as plain single-line rows; the list starts empty and is filled by a
 * background load started in onCreate.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ActionClickListener;
import app.callbacks.NotificationLoader;

import com.lanvevia.app.R;

import java.util.ArrayList;

/**
 * Notification list. NotificationLoader kind 0 fetches notification.php on a worker thread, then
 * kind 1 refills notificationList and refreshes the adapter bound to it on the UI thread.
 */
public class NotificationActivity extends AppCompatActivity {
    public View backButton;
    public ListView notificationListView;
    /**
     * Final because the ArrayAdapter is built on this same list object; the loader changes its
     * contents, never the reference.
     */
    public final ArrayList<String> notificationList = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        backButton = findViewById(R.id.backButton);
        notificationListView = findViewById(R.id.notificationListView);
        // simple_list_item_1 shows each string in a single TextView, and the adapter reflects what
        // notificationList holds after the next notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, notificationList);
        notificationListView.setAdapter(adapter);

        backButton.setOnClickListener(new ActionClickListener(this, 5));
        // Started after the adapter is attached, so the loader's refresh finds the adapter ready.
        new Thread(new NotificationLoader(this, 0)).start();
    }
}
