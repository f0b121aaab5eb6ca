// Stand-in for the androidx text view that receives keyboard rich content (AppCompatEditText with
// InputConnectionCompat's wrapper): content the keyboard commits goes to
// bridge.BackendProxy.onCommitContent, which hands it to this view (ViewCompat.performReceiveContent).
package text;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import bridge.BackendProxy;

public class ContentEditText extends AppCompatEditText {

    public ContentEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) return null;
        // The keyboard may offer the MIME types a receive-content listener takes (all images when
        // none is set).
        String[] mimeTypes = ViewCompat.getOnReceiveContentMimeTypes(this);
        EditorInfoCompat.setContentMimeTypes(outAttrs, mimeTypes != null ? mimeTypes : new String[]{"image/*"});
        return InputConnectionCompat.createWrapper(connection, outAttrs, new BackendProxy(this, 0));
    }
}
