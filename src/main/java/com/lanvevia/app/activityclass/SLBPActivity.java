/*
 * Collects starline bids into a list and places them in one request. gameType maps the checked
 * radio to a type name, and both proceed and submit derive the required digit count from it: one
 * for single digit, three for any panna. Each valid entry becomes a DataStarlineBid, appended to
 * the inherited bids list and announced to the adapter. submit disables the button and sends the
 * list as JSON with the token and game name.
 */
package com.lanvevia.app.activityclass;

import api.ApiClient;

import app.callbacks.SLBPClickListener;
import app.callbacks.ScreenReplyCallback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallback;
import app.renteno.GameBidAdapter;
import bridge.BackendProxy;

import com.google.gson.Gson;
import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataStarlineBid;
import com.lanvevia.appm.appm.activityclass.SPDPActivity;

/**
 * Starline bid for a running game, opened from the starline list with the game id (keyed by
 * R.string.desawer_id_key) and "game_name"; the bid goes to the game named.
 * Proceed (SLBPClickListener 0) adds a bid of the chosen type to the list under the form (GameBidAdapter
 * kind 2, each row removable), Submit (2) places the listed bids; the other listener kind is back.
 */
public class SLBPActivity extends SPDPActivity {

    public String gameId;
    public String gameName;
    public TextView titleText;
    public RadioGroup typeGroup;
    public EditText numberInput;
    public EditText pointsInput;
    public Button proceedButton;
    public ImageView backButton;
    public RecyclerView bidList;

    /**
     * The game type of the checked radio, as DataStarlineBid names it.
     */
    public final String gameType() {
        // Returns -1 when nothing is checked, which, like any other unmatched id, falls to single
        // digit.
        int checked = typeGroup.getCheckedRadioButtonId();
        if (checked == R.id.singlePannaRadio) return "single_panna";
        if (checked == R.id.doublePannaRadio) return "double_panna";
        if (checked == R.id.triplePannaRadio) return "triple_panna";
        return "single_digit";
    }

    /**
     * A single digit takes one digit, every panna three; a valid bid joins the list.
     */
    public final void proceed(View view) {
        String type = gameType();
        // For example, double panna needs "123" and single digit needs "5".
        int length = "single_digit".equals(type) ? 1 : 3;
        String number = numberInput.getText().toString().trim();
        String points = pointsInput.getText().toString().trim();
        // Both the exact length and all-digit content are required, so "12a" for a panna is
        // refused.
        if (number.length() != length || !number.matches("[0-9]+")) {
            numberInput.setError("Enter " + length + " digit" + (length > 1 ? "s" : ""));
            return;
        }
        // Points must be present and above zero, and are stored as typed.
        if (points.isEmpty() || Long.parseLong(points) <= 0) {
            pointsInput.setError("Enter points");
            return;
        }
        DataStarlineBid bid = new DataStarlineBid();
        bid.game_type = type;
        // Exactly one of digit and panna is filled; the other is an empty string rather than null.
        bid.digit = length == 1 ? number : "";
        bid.panna = length == 1 ? "" : number;
        bid.bid_points = points;
        bids.add(bid);
        adapter.notifyItemInserted(bids.size() - 1);
        // Only the number is cleared, so the type and points carry over to the next bid.
        numberInput.setText("");
    }

    /**
     * Places every listed bid in one request; ScreenReplyCallback kind 2 shows the reply and
     * empties the list on success. An empty list sends nothing.
     */
    public final void submit(View view) {
        if (bids.isEmpty()) {
            // With nothing listed, the number field's error names the digit count of the current
            // type as a prompt.
            int length = "single_digit".equals(gameType()) ? 1 : 3;
            numberInput.setError("Enter " + length + " digit" + (length > 1 ? "s" : ""));
            return;
        }
        // Disabled before sending, so a repeated tap cannot place the list twice while waiting.
        submitButton.setEnabled(false);
        String token = getSharedPreferences("appName", MODE_PRIVATE).getString("SignInToken", null);
        // Sends the game name, not gameId, with the JSON array of all listed bids.
        ApiClient.getApi().starlinePlaceBid(token, gameName, new Gson().toJson(bids)).enqueue(new ScreenReplyCallback(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slbp);

        // The extra's key is a string resource, so it must match the key the launching screen
        // uses.
        gameId = getIntent().getStringExtra(getString(R.string.desawer_id_key));
        gameName = getIntent().getStringExtra("game_name");
        titleText = findViewById(R.id.titleText);
        typeGroup = findViewById(R.id.typeGroup);
        numberInput = findViewById(R.id.numberInput);
        pointsInput = findViewById(R.id.pointsInput);
        proceedButton = findViewById(R.id.proceedButton);
        backButton = findViewById(R.id.backButton);
        bidList = findViewById(R.id.bidList);
        submitButton = findViewById(R.id.submitButton);
        adapter = new GameBidAdapter(bids, new ActivityCallback(new BackendProxy(this, 2), 2), 2);
        bidList.setLayoutManager(new LinearLayoutManager(this));
        bidList.setAdapter(adapter);

        // Without a game_name the title keeps the layout's text.
        if (gameName != null) titleText.setText(gameName);
        proceedButton.setOnClickListener(new SLBPClickListener(this, 0));
        backButton.setOnClickListener(new SLBPClickListener(this, 1));
        submitButton.setOnClickListener(new SLBPClickListener(this, 2));
    }
}
