// Stand-in for androidx.emoji2's EmojiCompat.MetadataRepoLoader (emoji2 is not on the class path):
// loads the emoji font and reports to the callback.
package androidx.emoji2.text;

public interface MetadataRepoLoader {
    void load(MetadataRepoLoaderCallback callback);
}
