// Stand-in name, under which bridge.BackendProxy implements androidx.core's
// InputConnectionCompat.OnCommitContentListener (keyboard rich content committed to
// text.ContentEditText); the member is the real interface's onCommitContent.
package input;

import androidx.core.view.inputmethod.InputConnectionCompat;

public interface CommitContentListener extends InputConnectionCompat.OnCommitContentListener {
}
