// Stand-in for Material's ClearTextEndIconDelegate (package-private in Material 1.6.0): the clear-text
// end icon of a TextInputLayout. A tap (ActionClickListener kind 19) clears the text; the icon shows
// only while there is text to clear.
package app.textfield;

import android.widget.EditText;

import app.callbacks.ActionClickListener;

import com.google.android.material.textfield.TextInputLayout;

public final class ClearableEditor {
    public final TextInputLayout layout;
    public final EditText editText;

    public ClearableEditor(TextInputLayout layout) {
        this.layout = layout;
        this.editText = layout.getEditText();
        layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        layout.setEndIconOnClickListener(new ActionClickListener(this, 19));
        updateState();
    }

    public void updateState() {
        // Visibility depends only on the text and changes only when updateState is called;
        // Material's delegate also requires focus and follows each text change itself.
        layout.setEndIconVisible(editText != null && editText.getText() != null && editText.getText().length() > 0);
        layout.refreshEndIconDrawableState();
    }
}
