// Stand-in for an androidx.core insets observer entry: bridge.BackendProxy.onApplyInsets walks its
// entries when the system-bar insets change (the notify path there only throws).
package insets;

import java.util.ArrayList;

public final class InsetsObserver {
    public final ArrayList<Object> entries = new ArrayList<>();
}
