// Stand-in for androidx.emoji2's EmojiCompat.MetadataRepoLoaderCallback (emoji2 is not on the class
// path; R8 merged it under this name): told once whether the emoji font loaded. v = onFailed.
package com.bumptech.glide;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public abstract class e_2 {
    /** The emoji font and its file's bytes. */
    public abstract void onLoaded(Typeface typeface, ByteBuffer fontData);

    public abstract void v(Throwable throwable);
}
