// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (emoji2 is not
// on the class path): fetches the font through androidx.core's FontsContractCompat on its executor
// (set under lock) and hands the typeface and the font file's bytes to the callback.
package androidx.emoji2.text;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FontRequestMetadataLoader implements MetadataRepoLoader, Runnable {
    public final Object lock = new Object();
    public Executor executor;
    public final Context context;
    public final FontRequest request;
    private MetadataRepoLoaderCallback callback;

    public FontRequestMetadataLoader(Context context, FontRequest request) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.request = request;
    }

    @Override
    public void load(MetadataRepoLoaderCallback loaderCallback) {
        Executor loadExecutor;
        synchronized (lock) {
            callback = loaderCallback;
            if (executor == null) {
                // emoji2's executor names its thread and runs it at background priority; this one
                // does neither.
                ThreadPoolExecutor own = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
                own.allowCoreThreadTimeOut(true);
                executor = own;
            }
            loadExecutor = executor;
        }
        loadExecutor.execute(this);
    }

    @Override
    public void run() {
        MetadataRepoLoaderCallback loaderCallback;
        synchronized (lock) {
            loaderCallback = callback;
        }
        try {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0) {
                throw new RuntimeException("fetchFonts failed (empty result)");
            }
            FontsContractCompat.FontInfo font = fonts[0];
            if (font.getResultCode() != FontsContractCompat.Columns.RESULT_CODE_OK) {
                throw new RuntimeException("fetchFonts result is not OK. (" + font.getResultCode() + ")");
            }
            FontsContractCompat.FontInfo[] chosen = {font};
            Typeface typeface = FontsContractCompat.buildTypeface(context, null, chosen);
            Map<Uri, ByteBuffer> data = FontsContractCompat.prepareFontData(context, chosen, null);
            ByteBuffer buffer = data.get(font.getUri());
            if (typeface == null || buffer == null) {
                throw new RuntimeException("Unable to open file.");
            }
            // emoji2 builds a MetadataRepo from these and passes only that to onLoaded.
            loaderCallback.onLoaded(typeface, buffer);
        } catch (Throwable t) {
            loaderCallback.onFailed(t);
        }
    }
}
