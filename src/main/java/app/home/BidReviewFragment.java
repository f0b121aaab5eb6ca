/*
 * Shows a bid form with number and points inputs, a submit button, a clear control and a row
 * container, and keeps a list of DataDesawarBid entries whose points updateTotal sums into the
 * static DishawarappActivity.totalText.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.DishawarappActivity;
import app.callbacks.ActionClickListener;
import app.callbacks.DispatchClickListener;
import com.lanvevia.app.responseclass.DataDesawarBid;

import java.util.ArrayList;

public class BidReviewFragment extends Fragment {

    public EditText numberInput, pointsInput;
    public Button submitButton;
    public LinearLayout listContainer;
    public final ArrayList<DataDesawarBid> bids = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bid_review, container, false);


        numberInput = view.findViewById(R.id.editTextNumber);
        pointsInput = view.findViewById(R.id.editTextAmount);
        submitButton = view.findViewById(R.id.submitButton);
        listContainer = view.findViewById(R.id.bid_list_container);

        // Submit passes code 11 to ActionClickListener and clear passes 10 and 6 to
        // DispatchClickListener; BidSlipFragment uses 10 and 5 for the same clearBids id.
        submitButton.setOnClickListener(new ActionClickListener(this, 11));
        view.findViewById(R.id.clearBids).setOnClickListener(new DispatchClickListener(10, this, 6));

        return view;
    }

    public final void updateTotal() {
        int total = 0;
        for (DataDesawarBid bid : bids) {
            // Each bid_points string must parse as an int or NumberFormatException escapes; points
            // 20 and 30 give a total of 50, shown as "₹50".
            total += Integer.parseInt(bid.getBid_points());
        }
        // totalText is static and may be unset, in which case the sum is simply not shown.
        if (DishawarappActivity.totalText != null) DishawarappActivity.totalText.setText("₹" + total);
    }
}
