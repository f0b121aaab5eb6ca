// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig (emoji2 is not on the class path):
// the config whose metadata loader fetches the emoji font from a font provider.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

/**
 * Unlike emoji2's class, this is not an EmojiCompat.Config and has no setLoadingExecutor.
 */
public final class FontRequestEmojiCompatConfig {
    public final MetadataRepoLoader metadataLoader;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        this.metadataLoader = new FontRequestMetadataLoader(context, request);
    }
}
