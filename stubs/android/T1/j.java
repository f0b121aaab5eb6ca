// Stand-in for Material's BottomSheetDialog (its cancelable/canceledOnTouchOutside fields are
// package-private in Material 1.6.0): a dialog whose content sits at the bottom over a full-screen
// scrim; a tap on the scrim (BackClickListener kind 13) cancels it when it is cancelable and
// touches outside may close it. r = cancelable, s = canceledOnTouchOutside, t = s was settled.
package T1;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import app.callbacks.BackClickListener;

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

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Closing on an outside touch makes the dialog cancelable, as Dialog does.
        if (cancel && !r) {
            r = true;
        }
        s = cancel;
        t = true;
    }

    @Override
    public void setContentView(View view) {
        FrameLayout container = new FrameLayout(getContext());
        View touchOutside = new View(getContext());
        touchOutside.setOnClickListener(new BackClickListener(this, 13));
        container.addView(touchOutside, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        super.setContentView(container);
    }
}
