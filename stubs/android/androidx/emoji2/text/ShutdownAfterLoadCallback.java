// Stand-in for androidx.emoji2's EmojiCompatInitializer.BackgroundDefaultLoader callback (emoji2 is not
// on the class path): passes the outcome on, then shuts the loader's executor down.
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownAfterLoadCallback extends MetadataRepoLoaderCallback {
    public final MetadataRepoLoaderCallback loaderCallback;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterLoadCallback(MetadataRepoLoaderCallback loaderCallback, ThreadPoolExecutor executor) {
        this.loaderCallback = loaderCallback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Typeface typeface, ByteBuffer fontData) {
        try {
            loaderCallback.onLoaded(typeface, fontData);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            loaderCallback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
