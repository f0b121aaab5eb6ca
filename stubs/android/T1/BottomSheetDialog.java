// Stand-in for Material's BottomSheetDialog (its cancelable/canceledOnTouchOutside fields are
// package-private or private in Material 1.6.0): a tap outside the content (BackClickListener
// kind 13) cancels it when it is cancelable and touches outside may close it.
package T1;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public final class BottomSheetDialog extends AppCompatDialog {
    public boolean cancelable = true;
    /**
     * Unlike Material, setCanceledOnTouchOutside is not overridden, so these fields never follow
     * it.
     */
    public boolean canceledOnTouchOutside = true;
    public boolean canceledOnTouchOutsideSet;

    public BottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }
}
