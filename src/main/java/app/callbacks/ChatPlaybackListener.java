/*
 * Resets the send button's icon and frees the player when a voice preview has finished playing.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.lanvevia.app.activityclass.ChatActivity;

/**
 * End of the voice preview (ChatClickListener 4): the preview button shows "play" again and the
 * player is released, so the next tap plays from the start.
 */
public final class ChatPlaybackListener implements MediaPlayer.OnCompletionListener {
    public final ChatActivity activity;

    public ChatPlaybackListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        activity.sendButton.setImageResource(android.R.drawable.ic_media_play);
        // A released MediaPlayer must not be used again. That is why the screen's reference is
        // cleared below when it still points at this player.
        mediaPlayer.release();
        // Only the player that finished is dropped; a newer one started meanwhile stays.
        if (activity.mediaPlayer == mediaPlayer) {
            activity.mediaPlayer = null;
        }
    }
}
