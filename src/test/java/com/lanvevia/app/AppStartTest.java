/*
 * Robolectric test that drives LanguageActivity through setup and one click, then checks the start
 * intent that was recorded and that the screen is finishing.
 */
package com.lanvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvevia.app.activityclass.LanguageActivity;
import com.lanvevia.app.activityclass.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app starts from its launcher against the backend stand-in; a language choice routes to the welcome screen. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void languageChoiceRoutesToWelcome() {
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        LanguageActivity activity = controller.get();
        // Runs the work posted to the main thread during setup before the button is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // isShown needs the button and all its ancestors to be visible, so a hidden layout fails
        // here.
        assertTrue(activity.englishButton.isShown());
        activity.englishButton.performClick();
        // Robolectric records started activities instead of launching them; this consumes the
        // oldest one not yet taken.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The language screen finishes itself, so pressing back on the welcome screen does not
        // return to it.
        assertTrue(activity.isFinishing());
    }

}
