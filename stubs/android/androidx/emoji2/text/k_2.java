// Stand-in for androidx.emoji2's EmojiCompatInitializer.BackgroundDefaultLoader callback (emoji2 is not
// on the class path): passes the outcome on, then shuts the loader's executor down.
package androidx.emoji2.text;

import android.graphics.Typeface;

import com.bumptech.glide.e_2;

import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

public final class k_2 extends e_2 {
    public final e_2 loaderCallback;
    public final ThreadPoolExecutor executor;

    public k_2(e_2 loaderCallback, ThreadPoolExecutor executor) {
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
    public void v(Throwable throwable) {
        try {
            loaderCallback.v(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
