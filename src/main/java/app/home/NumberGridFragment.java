/*
 * Builds the points-entry page: onCreateView inflates the layout, then calls addCell 120 times to
 * fill the jodi, andar and bahar grids. Each cell's field is appended to inputFields and gets an
 * InputWatcher that refers back to this fragment. The clear button hands this fragment to
 * DispatchClickListener kind 10 with 8. getAmountRange reads the stored limits and the activity's
 * intent, so it only works while the fragment is attached.
 */
package app.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataDesawarBid;
import com.lanvevia.app.utils.AppUtils;

import app.callbacks.DispatchClickListener;
import app.callbacks.InputWatcher;

import java.util.ArrayList;

/**
 * First page of the Gali/Desawar bid screen: points fields for every jodi 00-99 and for the andar
 * (left) and bahar (right) digits 0-9. Every row of jodiGrid, andarGrid and baharGrid is a
 * LinearLayout holding the number TextView at child 0 and its points EditText at child 1, the
 * shape ActionClickListener kind 3 reads at submit, when it also fills fieldList.
 */
public final class NumberGridFragment extends Fragment {

    /**
     * Set in onCreateView and null until the first view exists; they are the parents addCell is
     * given.
     */
    public ViewGroup jodiGrid, andarGrid, baharGrid;
    /**
     * Filled in cell order, so indexes 0-99 are jodis 00-99, 100-109 are andar 0-9 and 110-119 are
     * bahar 0-9; changing the loop order changes these indexes.
     */
    public final ArrayList<EditText> inputFields = new ArrayList<>();
    public final ArrayList<DataDesawarBid> fieldList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_number_grid, container, false);
        jodiGrid = view.findViewById(R.id.jodiGrid);
        andarGrid = view.findViewById(R.id.andarGrid);
        baharGrid = view.findViewById(R.id.baharGrid);
        view.findViewById(R.id.clearBids).setOnClickListener(new DispatchClickListener(10, this, 8));

        // A fresh view gets fresh fields, so the list never keeps fields of a destroyed view.
        inputFields.clear();
        for (int i = 0; i < 100; i++) {
            // Pads to two digits with ASCII numerals whatever the device locale, so 7 becomes "07"
            // and the labels run 00 to 99.
            addCell(jodiGrid, String.format(java.util.Locale.US, "%02d", i));
        }
        for (int i = 0; i < 10; i++) {
            // Andar and bahar labels are single digits without padding, "0" to "9".
            addCell(andarGrid, String.valueOf(i));
        }
        for (int i = 0; i < 10; i++) {
            addCell(baharGrid, String.valueOf(i));
        }
        return view;
    }

    /**
     * One cell: the number over its points field. Each field re-totals the page through
     * InputWatcher (mode 2) as it changes.
     */
    public final void addCell(ViewGroup grid, String number) {
        LinearLayout row = new LinearLayout(getContext());
        // Vertical, so the number sits above its field.
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(4, 4, 4, 4);

        TextView numberView = new TextView(getContext());
        numberView.setText(number);
        numberView.setGravity(Gravity.CENTER);
        numberView.setTextColor(Color.WHITE);
        numberView.setBackgroundColor(Color.parseColor("#117C31"));

        EditText pointsInput = new EditText(getContext());
        // Number class without the signed or decimal flags, so the keyboard offers plain digits
        // only.
        pointsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        pointsInput.setGravity(Gravity.CENTER);
        pointsInput.setTextSize(14f);
        pointsInput.setHint(R.string.grid_points_hint);
        // Every keystroke in any of the 120 fields reaches this watcher with this fragment.
        pointsInput.addTextChangedListener(new InputWatcher(this, 2));
        inputFields.add(pointsInput);

        // The label must be added first and the field second, because submit reads child 0 as the
        // number and child 1 as the points.
        row.addView(numberView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(pointsInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Width 0 with weight 1 shares each grid line equally between its columns.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        // Without width 0, the weight would share only the space left after each cell's natural
        // width, so columns would come out unequal.
        params.width = 0;
        grid.addView(row, params);
    }

    /**
     * {min, max} points per field, by the same rule as the slip and crossing pages: the stored
     * minoffersumAmount/maxoffersumAmount, replaced by before_min/before_max once no more than
     * before_timebid minutes are left. remaining_seconds may be a long or a string extra.
     */
    public final int[] getAmountRange() {
        // Each setting goes through Integer.parseInt; a missing or non-integer value throws
        // NumberFormatException, and nothing here catches it.
        int min = Integer.parseInt(AppUtils.setting(requireContext(), "minoffersumAmount"));
        int max = Integer.parseInt(AppUtils.setting(requireContext(), "maxoffersumAmount"));
        int beforeTime = Integer.parseInt(AppUtils.setting(requireContext(), "before_timebid"));
        int beforeMin = Integer.parseInt(AppUtils.setting(requireContext(), "before_min"));
        int beforeMax = Integer.parseInt(AppUtils.setting(requireContext(), "before_max"));
        // getLongExtra returns 0 both when the extra is absent and when it was stored as a string,
        // so 0 is also the signal to try the string form.
        long remaining = requireActivity().getIntent().getLongExtra("remaining_seconds", 0);
        // A real value of 0 also comes here; with no string extra it stays 0.
        if (remaining == 0) {
            try {
                String text = requireActivity().getIntent().getStringExtra("remaining_seconds");
                // If the text is not a number, the exception is swallowed and remaining stays 0,
                // which selects the before_min/before_max limits below.
                if (text != null) remaining = Long.parseLong(text);
            } catch (Exception ignored) {
            }
        }
        // Multiplying by 60L keeps the product a long. With before_timebid 15 the cutoff is 900 s:
        // 600 s left gives the before limits, and 1200 s keeps the stored ones.
        if (remaining <= beforeTime * 60L) {
            min = beforeMin;
            max = beforeMax;
        }
        // Index 0 is the minimum and index 1 the maximum.
        return new int[]{min, max};
    }
}
