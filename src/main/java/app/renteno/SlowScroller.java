package app.renteno;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Every caller's duration is ignored, so changing the scroll speed means changing the constant
 * below.
 */
public final class SlowScroller extends Scroller {

    public SlowScroller(Context context,
                        Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY,
                            int dx, int dy, int duration) {

        // Every scroll runs for a fixed 350 ms, whatever duration was asked for
        duration = 350;
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
