// Stand-in for Material's TextInputLayout start/end icon holder (the compound layout class is not in
// Material 1.6.0's public API): the icon button and its long-click listener; setting the listener
// refreshes the icon through bridge.BackendProxy.updateIconAccessibility.
package textfield;

import android.view.View;

import bridge.BackendProxy;

import com.google.android.material.internal.CheckableImageButton;

public final class IconLayout {
    public final CheckableImageButton iconButton;
    public View.OnLongClickListener longClickListener;

    public IconLayout(CheckableImageButton iconButton) {
        this.iconButton = iconButton;
    }

    public void setIconOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
        new BackendProxy(this, 0).updateIconAccessibility();
    }
}
