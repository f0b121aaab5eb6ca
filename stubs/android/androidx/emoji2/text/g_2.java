// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig (emoji2 is not on the class path):
// the config whose loader (b) fetches the emoji font from a font provider.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public final class g_2 {
    public final i b;

    public g_2(Context context, FontRequest request) {
        this.b = new q_2(context, request);
    }
}
