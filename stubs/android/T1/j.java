// Stand-in for Material's BottomSheetDialog (its cancelable/canceledOnTouchOutside fields are
// package-private in Material 1.6.0): a tap outside the content (BackClickListener kind 13) cancels
// it when it is cancelable and touches outside may close it. r = cancelable, s =
// canceledOnTouchOutside, t = s was settled.
package T1;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public final class j extends AppCompatDialog {
    public boolean r = true;
    public boolean s = true;
    public boolean t;

    public j(Context context) {
        super(context);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        r = cancelable;
    }
}
