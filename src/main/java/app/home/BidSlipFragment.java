/*
 * Builds a place-a-bid screen with number and points fields, open and close radio buttons and a
 * container of bid rows. addBidRow draws one row per bid with its own remove control, while the
 * bids list is what updateTotal sums into the static DishawarappActivity.totalText. Button clicks
 * go to the shared ActionClickListener and DispatchClickListener with numeric codes. The view
 * fields are public and filled in onCreateView, so they are null until the view exists.
 */
package app.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.DishawarappActivity;
import app.callbacks.ActionClickListener;
import app.callbacks.DispatchClickListener;
import app.renteno.BidRowRemoveListener;
import com.lanvevia.app.responseclass.DataDesawarBid;

import java.util.ArrayList;

public class BidSlipFragment extends Fragment {

    public EditText numberField, pointsField;
    public RadioButton openRadio, closeRadio;
    public LinearLayout bidListContainer;
    /**
     * Final, so the list object stays the same for the fragment's life and only its contents
     * change.
     */
    public final ArrayList<DataDesawarBid> bids = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_a_bid, container, false);

        numberField = view.findViewById(R.id.number);
        pointsField = view.findViewById(R.id.point);
        bidListContainer = view.findViewById(R.id.bid_list_container);
        openRadio = view.findViewById(R.id.open);
        closeRadio = view.findViewById(R.id.close);
        Button placeBidButton = view.findViewById(R.id.place_a_bid);
        // Place-a-bid sends code 10 to ActionClickListener and clear sends 10 and 5 to
        // DispatchClickListener, where BidReviewFragment uses 11, and 10 with 6.
        placeBidButton.setOnClickListener(new ActionClickListener(this, 10));
        view.findViewById(R.id.clearBids).setOnClickListener(new DispatchClickListener(10, this, 5));

        return view;
    }

    /**
     * Adds one display row and never touches bids, so callers must keep the list and the rows in
     * step. number is shown as given and points with a rupee sign, so 50 shows "₹50".
     */
    public final void addBidRow(int points, String number) {
        // Views are made from getContext(), so call this only while the fragment is attached and
        // after onCreateView has set bidListContainer.
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Padding is in raw pixels, so 10 is not scaled for screen density.
        row.setPadding(10, 10, 10, 10);

        // Number text
        TextView numberView = new TextView(getContext());
        // Width 0 with weight 1 on each of the three cells splits the row into equal thirds
        // whatever the text length.
        numberView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        numberView.setText(number);
        numberView.setGravity(Gravity.CENTER);
        numberView.setTextColor(Color.BLACK);

        // Points text
        TextView pointsView = new TextView(getContext());
        pointsView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pointsView.setText("₹" + points);
        pointsView.setGravity(Gravity.CENTER);
        pointsView.setTextColor(Color.BLACK);

        // Remove button
        TextView removeButton = new TextView(getContext());
        removeButton.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        removeButton.setText("X");
        removeButton.setTextColor(Color.RED);
        removeButton.setGravity(Gravity.CENTER);
        // With no unit given, 18 is in scaled pixels.
        removeButton.setTextSize(18);
        // The listener gets this exact row and number, along with code 1.
        removeButton.setOnClickListener(new BidRowRemoveListener(this, row, number, 1));

        // Add to row
        row.addView(numberView);
        row.addView(pointsView);
        row.addView(removeButton);

        // Add row to container
        bidListContainer.addView(row);
    }



    /**
     * Same sum as in BidReviewFragment but over this fragment's own bids list; a non-numeric
     * bid_points throws NumberFormatException, and an empty list shows "₹0".
     */
    public final void updateTotal() {
        int total = 0;
        for (DataDesawarBid bid : bids) {
            total += Integer.parseInt(bid.getBid_points());
        }
        if (DishawarappActivity.totalText != null) DishawarappActivity.totalText.setText("₹" + total);
    }
}
