/*
 * Collects bids of one game type into a list and places them in one request. The mode read in
 * onCreate decides how many fields the form shows, with their hints and digit counts, and
 * onSelectionChanged reapplies these whenever the form is reset. proceedBtn validates against the
 * same lengths. It splits the entry into open and close digits and pannas by mode and session,
 * then appends a DataPlaying to the inherited bids list. submit serialises that list with Gson.
 * openSession reads the radio on every call, so every length and hint follows the current session.
 */
package com.lanvevia.app.activityclass;

import api.ApiClient;

import app.callbacks.CheckedChangeDispatcher;
import app.callbacks.PlayingClickListener;
import app.callbacks.ScreenReplyCallback;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallback;
import app.renteno.GameBidAdapter;
import bridge.BackendProxy;

import com.google.gson.Gson;
import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataPlaying;
import com.lanvevia.appm.appm.activityclass.SPDPActivity;

/**
 * One bid screen for the digit and panna games. The "mode" extra indexes GAME_TYPES; only half
 * sangam (mode 6) swaps its fields when the session changes, which is why CheckedChangeDispatcher
 * calls onSelectionChanged for that mode alone. Extras: "mode", "game_id", "game_name".
 * Proceed adds the bid to the list under the form (GameBidAdapter kind 1, each row removable);
 * Submit places the listed bids.
 */
public class PlayingActivity extends SPDPActivity {

    /**
     * The game types of DataPlaying, in mode order.
     */
    public static final String[] GAME_TYPES = {"single_digit", "jodi_digit", "single_panna",
            "double_panna", "triple_panna", "full_sangam", "half_sangam"};
    public static final String[] GAME_TITLES = {"Single Digit", "Jodi Digit", "Single Panna",
            "Double Panna", "Triple Panna", "Full Sangam", "Half Sangam"};

    /**
     * Index into GAME_TYPES and GAME_TITLES, kept within 0 to 6 by onCreate.
     */
    public int mode;
    public String gameId;
    public String gameName;
    public TextView titleText;
    public RadioGroup sessionGroup;
    public RadioButton openRadio;
    public EditText firstInput;
    public EditText secondInput;
    public EditText pointsInput;
    public Button proceedButton;
    public ImageView backButton;
    public RecyclerView bidList;

    public final boolean openSession() {
        // Read live rather than cached, so lengths and hints change as soon as the radio does. For
        // jodi and full sangam, whose session group is hidden, this still sets the bid's session
        // field from the radio's unchanged state.
        return openRadio.isChecked();
    }

    /**
     * Digits the first field takes: a digit (1), a jodi (2) or a panna (3). Half sangam's first
     * field is the open digit in the open session and the open panna in the close session.
     */
    public final int firstLength() {
        // Modes 2 to 5 fall to the default of three digits; for example, triple panna (mode 4)
        // takes "777".
        switch (mode) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 6:
                return openSession() ? 1 : 3;
            default:
                return 3;
        }
    }

    /**
     * 0 when the game has one field; full sangam's close panna is 3; half sangam's second field is
     * the close panna (open session) or the close digit (close session).
     */
    public final int secondLength() {
        if (mode == 5) return 3;
        // For example, half sangam in the close session gives a first field of 3 digits (open
        // panna) and a second of 1 (close digit).
        if (mode == 6) return openSession() ? 3 : 1;
        return 0;
    }

    public final String firstHint() {
        switch (mode) {
            case 0:
                return "Digit";
            case 1:
                return "Jodi";
            case 5:
                return "Open Panna";
            case 6:
                return openSession() ? "Open Digit" : "Open Panna";
            default:
                return "Panna";
        }
    }

    public final String secondHint() {
        if (mode == 5) return "Close Panna";
        // Reached for modes 5 and 6 only, since onSelectionChanged asks for this hint only when
        // secondLength is above zero.
        return openSession() ? "Close Panna" : "Close Digit";
    }

    /**
     * Fits both fields to the current game and session and empties them.
     */
    public final void onSelectionChanged() {
        firstInput.setText("");
        firstInput.setHint(firstHint());
        // A new filter array replaces any earlier one, so switching from a 3-digit to a 1-digit
        // field also limits typing to one character.
        firstInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(firstLength())});
        int second = secondLength();
        secondInput.setText("");
        // GONE rather than INVISIBLE, so one-field games leave no gap; the hidden field is
        // emptied, and proceedBtn never checks it because secondLength is 0.
        secondInput.setVisibility(second == 0 ? View.GONE : View.VISIBLE);
        if (second > 0) {
            secondInput.setHint(secondHint());
            secondInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(second)});
        }
    }

    /**
     * Checks the fields and adds the bid to the list.
     */
    public final void proceedBtn(View view) {
        String first = firstInput.getText().toString().trim();
        String second = secondInput.getText().toString().trim();
        String points = pointsInput.getText().toString().trim();
        // The length must match exactly and every character must be a digit; for jodi, "4" or "4a"
        // is refused with "Enter 2 digits".
        if (first.length() != firstLength() || !first.matches("[0-9]+")) {
            firstInput.setError("Enter " + firstLength() + " digit" + (firstLength() > 1 ? "s" : ""));
            return;
        }
        if (secondLength() > 0 && (second.length() != secondLength() || !second.matches("[0-9]+"))) {
            secondInput.setError("Enter " + secondLength() + " digit" + (secondLength() > 1 ? "s" : ""));
            return;
        }
        // Points are checked only for being present and positive; the bid keeps them as the typed
        // text.
        if (points.isEmpty() || Long.parseLong(points) <= 0) {
            pointsInput.setError("Enter points");
            return;
        }
        String session = openSession() ? "open" : "close";
        String openDigit = "", closeDigit = "", openPanna = "", closePanna = "";
        switch (mode) {
            case 0:
                if (openSession()) openDigit = first;
                else closeDigit = first;
                break;
            case 1:
                // Jodi "47" becomes open digit "4" and close digit "7", with no session choice.
                openDigit = first.substring(0, 1);
                closeDigit = first.substring(1, 2);
                break;
            case 5:
                openPanna = first;
                closePanna = second;
                break;
            case 6:
                // Half sangam in the open session: "3" and "128" give open digit 3 and close panna
                // 128. In the close session, "128" and "3" give open panna 128 and close digit 3.
                if (openSession()) {
                    openDigit = first;
                    closePanna = second;
                } else {
                    openPanna = first;
                    closeDigit = second;
                }
                break;
            // Single, double and triple panna fill only the panna of the chosen session.
            default:
                if (openSession()) openPanna = first;
                else closePanna = first;
                break;
        }
        // Fields the game does not use stay empty strings rather than null, so each serialised bid
        // carries all four.
        DataPlaying bid = new DataPlaying();
        bid.game_type = GAME_TYPES[mode];
        bid.session = session;
        bid.open_digit = openDigit;
        bid.close_digit = closeDigit;
        bid.open_panna = openPanna;
        bid.close_panna = closePanna;
        bid.bid_points = points;
        bids.add(bid);
        adapter.notifyItemInserted(bids.size() - 1);
        // Empties both number fields for the next entry; points and the session stay as they were.
        onSelectionChanged();
    }

    /**
     * Places every listed bid in one request; ScreenReplyCallback kind 3 shows the reply and
     * empties the list on success. An empty list sends nothing.
     */
    public final void submit(View view) {
        if (bids.isEmpty()) {
            // An empty list reuses the first field's digit-count error as the prompt.
            firstInput.setError("Enter " + firstLength() + " digit" + (firstLength() > 1 ? "s" : ""));
            return;
        }
        // Disabled before sending, so a second tap cannot place the same list twice while the
        // request is pending.
        submitButton.setEnabled(false);
        String token = getSharedPreferences("appName", MODE_PRIVATE).getString("SignInToken", null);
        // The whole list goes as one JSON array string, together with the game id.
        ApiClient.getApi().playingPlaceBid(token, gameId, new Gson().toJson(bids)).enqueue(new ScreenReplyCallback(this, 3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);

        mode = getIntent().getIntExtra("mode", 0);
        // An unknown mode falls back to single digit rather than indexing past the table.
        if (mode < 0 || mode >= GAME_TYPES.length) mode = 0;
        gameId = getIntent().getStringExtra("game_id");
        gameName = getIntent().getStringExtra("game_name");

        titleText = findViewById(R.id.titleText);
        sessionGroup = findViewById(R.id.sessionGroup);
        openRadio = findViewById(R.id.open);
        firstInput = findViewById(R.id.firstInput);
        secondInput = findViewById(R.id.secondInput);
        pointsInput = findViewById(R.id.pointsInput);
        proceedButton = findViewById(R.id.proceedButton);
        backButton = findViewById(R.id.backButton);
        bidList = findViewById(R.id.bidList);
        submitButton = findViewById(R.id.submitButton);
        adapter = new GameBidAdapter(bids, new ActivityCallback(new BackendProxy(this, 1), 1), 1);
        bidList.setLayoutManager(new LinearLayoutManager(this));
        bidList.setAdapter(adapter);

        // Without a game_name extra the title is the type alone, for example "Jodi Digit";
        // otherwise it is the game name, a dash and the type.
        titleText.setText(gameName == null ? GAME_TITLES[mode] : gameName + " - " + GAME_TITLES[mode]);
        // Jodi and full sangam cover both sessions, so they offer no session choice.
        sessionGroup.setVisibility(mode == 1 || mode == 5 ? View.GONE : View.VISIBLE);
        // Called before the session listener is attached, so the first layout of the fields does
        // not depend on a change event.
        onSelectionChanged();

        sessionGroup.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));
        // Proceed, back and submit share one listener class, told apart by kinds 0, 1 and 2.
        proceedButton.setOnClickListener(new PlayingClickListener(this, 0));
        backButton.setOnClickListener(new PlayingClickListener(this, 1));
        submitButton.setOnClickListener(new PlayingClickListener(this, 2));
    }
}
