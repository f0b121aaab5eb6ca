// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (emoji2 is not
// on the class path): fetches the font through androidx.core's FontsContractCompat on its executor
// (f, guarded by the lock d) and hands the typeface and the font file's bytes to the callback.
package androidx.emoji2.text;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import com.bumptech.glide.e_2;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class q_2 implements i, Runnable {
    public final Object d = new Object();
    public Executor f;
    public final Context context;
    public final FontRequest request;
    private e_2 callback;

    public q_2(Context context, FontRequest request) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.request = request;
    }

    @Override
    public void a(e_2 loaderCallback) {
        Executor executor;
        synchronized (d) {
            callback = loaderCallback;
            if (f == null) {
                ThreadPoolExecutor own = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
                own.allowCoreThreadTimeOut(true);
                f = own;
            }
            executor = f;
        }
        executor.execute(this);
    }

    @Override
    public void run() {
        e_2 loaderCallback;
        synchronized (d) {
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
            loaderCallback.onLoaded(typeface, buffer);
        } catch (Throwable t) {
            loaderCallback.v(t);
        }
    }
}
