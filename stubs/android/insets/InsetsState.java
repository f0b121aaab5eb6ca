// Stand-in for androidx.core's system-bar insets monitor: the last system-bar (+ tappable element)
// insets of a view, with and without visibility, and its observers. It listens on the view through
// bridge.BackendProxy.onApplyInsets, which updates the state when the insets change.
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

import bridge.BackendProxy;

import java.util.ArrayList;

public final class InsetsState {
    public Insets insets = Insets.NONE;
    public Insets ignoringVisibilityInsets = Insets.NONE;
    public final ArrayList<InsetsObserver> observers = new ArrayList<>();

    public InsetsState(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new BackendProxy(this, 0));
    }
}
