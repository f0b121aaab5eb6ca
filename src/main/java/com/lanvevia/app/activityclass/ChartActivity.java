/*
 * Shows a monthly chart screen with month and year spinners, a title and a TableLayout. onCreate
 * selects the current month and year in the spinners, writes the title and sends fetchChart with a
 * two-digit month; the response goes to ActivityCallback. The three static helpers build
 * equal-width table cells on a bgbtns background whose first layer is tinted, and each takes the
 * activity as its context. The refresh button is wired to ActionClickListener.
 */
package com.lanvevia.app.activityclass;

import app.common.ActivityCallback;

import app.callbacks.ActionClickListener;

import api.ApiClient;
import api.ApiService;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanvevia.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class ChartActivity extends AppCompatActivity {

    public TableLayout calendarTable;
    public Spinner monthSpinner;
    public Spinner yearSpinner;
    public ImageButton refreshButton;
    public TextView chartTitle;

    /**
     * Eight #RRGGBB strings, each in a form that Color.parseColor accepts, so any of them can be
     * passed as a cell colour.
     */
    public final String[] tileColors = {
            "#E6D6F5",
            "#E9E4CC",
            "#CFE8D3",
            "#E8F0C9",
            "#CDEED6",
            "#E8D7D7",
            "#EFEFD5",
            "#E6D6D6",
    };

    public ApiService chartApi;

    /**
     * Width 0 with weight 1 gives every cell in a row an equal share. bgbtns must inflate to a
     * LayerDrawable, or the cast throws. Only its first layer is tinted, here a fixed light gray;
     * mutate gives each cell its own layers, so a tint colours that cell alone.
     */
    public static TextView createGrayCell(ChartActivity activity, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setPadding(8, 8, 8, 8);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(10);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundResource(R.drawable.bgbtns);
        LayerDrawable drawable = (LayerDrawable) tv.getBackground().mutate();
        drawable.getDrawable(0).setTint(Color.parseColor("#dddddd"));
        TableRow.LayoutParams lp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);
        tv.setLayoutParams(lp);
        return tv;
    }

    /**
     * color must parse with Color.parseColor, for example "#CFE8D3" from tileColors; a malformed
     * string throws IllegalArgumentException. The cell takes an equal share of its row, as in
     * createGrayCell.
     */
    public static TextView createTintedCell(ChartActivity activity, String text, String color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(8, 8, 8, 8);
        tv.setTextSize(10);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundResource(R.drawable.bgbtns);
        LayerDrawable drawable = (LayerDrawable) tv.getBackground().mutate();
        drawable.getDrawable(0).setTint(Color.parseColor(color));
        TableRow.LayoutParams lp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);
        tv.setLayoutParams(lp);
        return tv;
    }

    /**
     * Builds the same kind of cell as createTintedCell: bold, 10sp, black, centred text over a
     * mutated bgbtns whose first layer takes color.
     */
    public static TextView createColoredCell(ChartActivity activity, String text, String color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(8, 8, 8, 8);
        tv.setTextSize(10);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundResource(R.drawable.bgbtns);
        LayerDrawable drawable = (LayerDrawable) tv.getBackground().mutate();
        drawable.getDrawable(0).setTint(Color.parseColor(color));
        TableRow.LayoutParams lp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);
        tv.setLayoutParams(lp);
        return tv;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart7);

        calendarTable = findViewById(R.id.calendarTable);
        monthSpinner = findViewById(R.id.monthSpinner);
        yearSpinner = findViewById(R.id.spinnerYear);
        refreshButton = findViewById(R.id.imgread);
        chartTitle = findViewById(R.id.chartTitle);
        chartApi = ApiClient.getApi();


        // Index i holds month i of Calendar.MONTH, which is 0-based, so the current month's index
        // can both select and name the spinner entry directly.
        String[] months = {"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"};
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);


        // A fixed list, so only these four years can be picked.
        String[] years = {"2024", "2025", "2026", "2027"};
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);


        // This default holds only when the loop below finds no entry equal to the current year.
        yearSpinner.setSelection(2);


        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH); // 0-based (0=January)
        int month = currentMonth + 1; // 1=January, 2=February, etc.
        int currentYear = calendar.get(Calendar.YEAR);

        monthSpinner.setSelection(currentMonth);

        // The year is compared as text, so the current year is selected only if it appears in the
        // list exactly as written.
        for (int i = 0; i < yearSpinner.getCount(); i++) {
            if (yearSpinner.getItemAtPosition(i).toString().equals(String.valueOf(currentYear))) {
                yearSpinner.setSelection(i);
                break;
            }
        }

        // This is the same text as months[currentMonth]. The title takes its year from the
        // calendar, not from the spinner.
        String monthName = monthSpinner.getItemAtPosition(currentMonth).toString();
        chartTitle.setText("Chart for " + monthName + " " + currentYear);


        // Pads to two digits: March gives month 3 and the string "03", and December gives "12".
        String monthNumber = String.format("%02d", month);
        String yearString = String.valueOf(currentYear);

        // Requests the chart for the current month. ActivityCallback receives the response later,
        // off this call.
        chartApi.fetchChart(monthNumber, yearString).enqueue(new ActivityCallback(this, 5));

        // The spinners get no selection listener here, so changing them alone sends no request
        // from this method.
        refreshButton.setOnClickListener(new ActionClickListener(this, 1));
    }
}
