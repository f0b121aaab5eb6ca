// Stand-in for androidx.emoji2's EmojiCompat.MetadataRepoLoader (emoji2 is not on the class path):
// loads the emoji font and reports to the callback. a = load.
package androidx.emoji2.text;

import com.bumptech.glide.e_2;

public interface i {
    void a(e_2 callback);
}
