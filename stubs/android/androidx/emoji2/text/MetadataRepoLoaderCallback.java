// Stand-in for androidx.emoji2's EmojiCompat.MetadataRepoLoaderCallback (emoji2 is not on the class
// path): told once whether the emoji font loaded.
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/**
 * emoji2's onLoaded takes one MetadataRepo instead.
 */
public abstract class MetadataRepoLoaderCallback {
    /** The emoji font and its file's bytes. */
    public abstract void onLoaded(Typeface typeface, ByteBuffer fontData);

    public abstract void onFailed(Throwable throwable);
}
