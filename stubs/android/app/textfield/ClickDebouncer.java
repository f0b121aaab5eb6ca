// Stand-in for Material's DropdownMenuEndIconDelegate (package-private in Material 1.6.0): the
// dropdown end icon of an exposed dropdown menu. A tap (ActionClickListener kind 20) shows or hides
// the list; a tap right after the list closed by itself (the same touch) is ignored.
package app.textfield;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

import app.callbacks.ActionClickListener;

import com.google.android.material.textfield.TextInputLayout;

public final class ClickDebouncer implements AutoCompleteTextView.OnDismissListener {
    /** A tap this soon after the popup was dismissed belongs to that dismissal. */
    public static final long DEBOUNCE_MS = 300;

    public final TextInputLayout layout;
    public final AutoCompleteTextView dropdown;
    public long dismissedAt = Long.MIN_VALUE / 2;

    public ClickDebouncer(TextInputLayout layout, AutoCompleteTextView dropdown) {
        this.layout = layout;
        this.dropdown = dropdown;
        dropdown.setOnDismissListener(this);
        layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        layout.setEndIconCheckable(true);
        layout.setEndIconOnClickListener(new ActionClickListener(this, 20));
    }

    @Override
    public void onDismiss() {
        dismissedAt = SystemClock.uptimeMillis();
        layout.setEndIconActivated(false);
    }

    public void handleClick() {
        if (SystemClock.uptimeMillis() - dismissedAt < DEBOUNCE_MS) {
            return;
        }
        if (dropdown.isPopupShowing()) {
            dropdown.dismissDropDown();
        } else {
            dropdown.requestFocus();
            dropdown.showDropDown();
            layout.setEndIconActivated(true);
        }
    }
}
