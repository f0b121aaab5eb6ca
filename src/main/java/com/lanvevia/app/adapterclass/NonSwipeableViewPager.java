/*
 * ViewPager that ignores all touch input and swaps in SlowScroller through reflection when it is
 * constructed. Because both touch handlers return false, only code calling setCurrentItem moves
 * pages, and those animated moves run through the replaced scroller.
 */
package com.lanvevia.app.adapterclass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import app.renteno.SlowScroller;

import java.lang.reflect.Field;

/**
 * The dashboard pager. Finger swipes are ignored, so pages change only through the tabs, the menu
 * and the shortcuts (setCurrentItem), which then scroll at SlowScroller's fixed pace.
 */
public final class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs in the constructor, before any page change, so every animated move uses
        // SlowScroller.
        useSlowScroller(this);
    }

    /**
     * ViewPager keeps its Scroller in the private field mScroller and offers no setter, so the
     * field is replaced. When the field cannot be reached the pager keeps its own scroller.
     */
    public static void useSlowScroller(ViewPager pager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // The DecelerateInterpolator makes each scroll start fast and slow down toward its
            // end.
            field.set(pager, new SlowScroller(pager.getContext(), new DecelerateInterpolator()));
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves touches to the page's own views (lists, buttons).
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pager handles no touch of its own, so a drag never moves pages.
        return false;
    }
}
