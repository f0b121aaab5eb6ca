/*
 * Wraps one SharedPreferences file in static methods. Readers go through prefs and getString with
 * a null default. Each writer opens an editor, changes one or two keys and calls apply, which
 * updates memory at once and writes to disk in the background. The key names are literals repeated
 * here and in the screens, so renaming a key in one place splits readers from writers.
 * updateIconAccessibility is unrelated to preferences: it derives an icon button's focus, click
 * and accessibility state from the listeners it has.
 */
package com.lanvevia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

/**
 * The app's own static helpers: the "appName" preferences file (session token, sign-in flag,
 * contact numbers, banners, language) and the icon accessibility update used by text-field icons.
 * Only the members the app calls are here.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** The app's one preferences file; screens that read it directly use the same name. */
    public static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app. The same name from any Context returns the
        // same shared instance, so every writer here reaches the screens that read it directly.
        return context.getSharedPreferences("appName", Context.MODE_PRIVATE);
    }

    /** The sign-in token, null before the first sign-in (the screens' own default too). */
    public static String signInToken(Context context) {
        return prefs(context).getString("SignInToken", null);
    }

    /** A setting kept as text (bid limits, timings); null when the server never sent it. */
    public static String setting(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** Ends the session after code "505", so the next start asks for sign-in again. */
    public static void clearSession(Context context) {
        // Both edits go through one editor and one apply, so removing the token and clearing the
        // flag land together. No reader sees the flag false while a token remains, or the reverse.
        prefs(context).edit().remove("SignInToken").putBoolean("signinSuccess", false).apply();
    }

    /** Contact details (phone numbers, WhatsApp number, e-mail). */
    public static void putContact(Context context, String key, String value) {
        // putContact, putBanner and putText have the same body. Their separate names only group
        // the keys: all three write to the same file and overwrite any value already under the
        // key.
        prefs(context).edit().putString(key, value).apply();
    }

    /** Banner image URLs (posterImages1..3). */
    public static void putBanner(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Marquee text and the chosen language. */
    public static void putText(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Boolean flags such as IsLanguageSet. */
    public static void putFlag(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The sign-in flag LanguageActivity reads to skip straight to the dashboard. */
    public static void setSignedIn(Context context, boolean signedIn) {
        prefs(context).edit().putBoolean("signinSuccess", signedIn).apply();
    }

    /** The token every later API call sends. */
    public static void setSignInToken(Context context, String token) {
        // apply returns before the disk write, but a read straight afterwards already sees the new
        // token because the in-memory map is updated first.
        prefs(context).edit().putString("SignInToken", token).apply();
    }

    /** An icon is focusable, pressable and seen by accessibility only with a listener. */
    public static void updateIconAccessibility(CheckableImageButton iconButton, View.OnLongClickListener longClickListener, CharSequence contentDescription) {
        // This reads the click listener the caller set earlier, so call this method after
        // setOnClickListener or the icon is treated as not clickable.
        boolean clickable = iconButton.hasOnClickListeners();
        boolean longClickable = longClickListener != null;
        boolean interactive = clickable || longClickable;
        // setOnLongClickListener makes the view long-clickable as a side effect, even with null.
        // The explicit setLongClickable below must come after it to set this back to false when
        // there is no listener.
        iconButton.setOnLongClickListener(longClickListener);
        iconButton.setFocusable(interactive);
        iconButton.setClickable(clickable);
        iconButton.setPressable(clickable);
        iconButton.setLongClickable(longClickable);
        iconButton.setContentDescription(contentDescription);
        // Example: a click listener with no long-click listener gives focusable and clickable
        // true, long-clickable false and accessibility YES. With neither listener the result is
        // NO, so screen readers skip the icon.
        iconButton.setImportantForAccessibility(interactive
                ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
