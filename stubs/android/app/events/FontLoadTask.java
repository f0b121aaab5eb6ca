// Stand-in for androidx.emoji2's EmojiCompatInitializer.BackgroundDefaultLoader (emoji2 is not on the
// class path): loads the emoji font on its own single background thread (UiRunnable mode 6).
package app.events;

import android.content.Context;

import androidx.emoji2.text.MetadataRepoLoader;

import app.callbacks.UiRunnable;

import androidx.emoji2.text.MetadataRepoLoaderCallback;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FontLoadTask implements MetadataRepoLoader {
    public final Context context;

    public FontLoadTask(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void load(MetadataRepoLoaderCallback loaderCallback) {
        // Default thread factory: no thread name or background priority, unlike emoji2's executor.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new UiRunnable(this, loaderCallback, executor, 6));
    }
}
