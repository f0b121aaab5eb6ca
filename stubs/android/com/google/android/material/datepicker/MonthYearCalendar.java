// Stand-in for Material's MaterialCalendar (package-private API in Material 1.6.0): a month view and a
// year list, one shown at a time; the month/year button (BackClickListener kind 14) swaps them.
package com.google.android.material.datepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.BackClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class MonthYearCalendar extends Fragment implements AdapterView.OnItemClickListener {
    public static final int DAY = 1;
    public static final int YEAR = 2;
    public static final int FIRST_YEAR = 1900;
    public static final int LAST_YEAR = 2100;

    /** The shown selector: DAY or YEAR. */
    public int calendarSelector = DAY;
    public final Calendar month = Calendar.getInstance();
    public Button toggle;
    public TextView dayPane;
    public ListView yearPane;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        toggle = new Button(requireContext());
        toggle.setOnClickListener(new BackClickListener(this, 14));
        root.addView(toggle);
        // The month pane is only a label here, where MaterialCalendar shows a grid of days to pick
        // from.
        dayPane = new TextView(requireContext());
        root.addView(dayPane);
        List<Integer> years = new ArrayList<>();
        // The years here always span 1900 to 2100; MaterialCalendar takes its year range from the
        // picker's CalendarConstraints.
        for (int year = FIRST_YEAR; year <= LAST_YEAR; year++) years.add(year);
        yearPane = new ListView(requireContext());
        yearPane.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, years));
        yearPane.setOnItemClickListener(this);
        root.addView(yearPane);
        setSelector(calendarSelector);
        updateToggle(root);
        return root;
    }

    /** Shows the year list (YEAR) or the month (DAY). */
    public void setSelector(int selector) {
        calendarSelector = selector;
        if (yearPane == null) return;
        if (selector == YEAR) {
            yearPane.setVisibility(View.VISIBLE);
            dayPane.setVisibility(View.GONE);
            yearPane.setSelection(month.get(Calendar.YEAR) - FIRST_YEAR);
        } else if (selector == DAY) {
            yearPane.setVisibility(View.GONE);
            dayPane.setVisibility(View.VISIBLE);
            dayPane.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        }
    }

    /** The toggle names the shown month and says what a tap switches to. */
    public void updateToggle(View root) {
        if (toggle == null) return;
        toggle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        toggle.setContentDescription(calendarSelector == YEAR ? "Switch to calendar view" : "Switch to year view");
        toggle.setActivated(calendarSelector == YEAR);
        if (root != null) root.invalidate();
    }

    /** Picking a year keeps the month and goes back to the month view. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        month.set(Calendar.YEAR, FIRST_YEAR + position);
        setSelector(DAY);
        updateToggle(getView());
    }
}
