/*
 * Holds no state: each call either inflates a view or builds an exception for the caller to throw.
 */
package com.lanvevia.app.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Static helpers of the app's adapters: the row inflation every adapter repeats, and the failure
 * thrown for a list entry that no code handles.
 */
public final class AdapterUtils {

    /**
     * The private constructor prevents instances, since every member is static.
     */
    private AdapterUtils() {
    }

    /**
     * Inflates a row layout with the parent's context, so the row gets the parent's theme and
     * layout params; attach is false for RecyclerView rows, which the RecyclerView adds itself.
     */
    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attach) {
        // parent only supplies the context, while root supplies the layout params. With attach
        // false, the inflated row is returned without being added to root.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attach);
    }

    /**
     * The callers throw what this returns: an entry whose type has no binding or handling left
     * (a placeholder row, an insets observer entry) is a programming error, not data to skip.
     */
    public static RuntimeException unhandledEntry(int index, ArrayList list) {
        // list.get(index) throws IndexOutOfBoundsException for a bad index before the message is
        // built. Otherwise the entry's toString goes into the message.
        return new IllegalStateException("No handler for entry " + index + ": " + list.get(index));
    }
}
