// Stand-in for Material's MaterialDatePicker (its selector getter is private in Material
// 1.6.0): getDateSelector gives the selection state handed in with the picker's arguments.
package com.google.android.material.datepicker;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;

public final class DateSelectorDialog extends DialogFragment {
    public static final String DATE_SELECTOR_KEY = "DATE_SELECTOR_KEY";

    public Parcelable dateSelector;

    public Parcelable getDateSelector() {
        if (dateSelector == null) {
            Bundle arguments = getArguments();
            dateSelector = arguments == null ? null : arguments.getParcelable(DATE_SELECTOR_KEY);
        }
        return dateSelector;
    }
}
