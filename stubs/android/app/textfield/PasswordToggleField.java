// Stand-in for Material's PasswordToggleEndIconDelegate (package-private in Material 1.6.0): the
// show/hide-password end icon of a TextInputLayout. A tap (ActionClickListener's default kind)
// toggles the masking; the icon is checked while the password shows.
package app.textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import app.callbacks.ActionClickListener;

import com.google.android.material.textfield.TextInputLayout;

public final class PasswordToggleField {
    public final TextInputLayout layout;
    public final EditText textField;

    public PasswordToggleField(TextInputLayout layout) {
        this.layout = layout;
        this.textField = layout.getEditText();
        layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        layout.setEndIconCheckable(true);
        layout.setEndIconOnClickListener(new ActionClickListener(this, 21));
        updateState();
    }

    /**
     * Runs only when called; Material's delegate also rechecks the masking on each text change.
     */
    public void updateState() {
        boolean masked = textField != null && textField.getTransformationMethod() instanceof PasswordTransformationMethod;
        layout.setEndIconActivated(!masked);
        layout.refreshEndIconDrawableState();
    }
}
