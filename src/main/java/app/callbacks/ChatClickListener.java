/*
 * Handles the chat screen's clicks according to an int action code: closing the screen, sending a
 * text message, discarding or sending a recorded voice note, playing that note back, and, for any
 * other code, launching an image picker. All state lives on the ChatActivity: chatId, authToken,
 * voiceFile, mediaPlayer, and the buttons that are disabled while a request is out. Replies go to
 * ChatResponseCallback with code 3 for text and code 1 for voice.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.ChatActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ChatClickListener implements View.OnClickListener {
    private final ChatActivity activity;
    private final int action;

    public ChatClickListener(ChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                String text = activity.messageInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) return;
                // The chat id goes with text and voice requests and must be positive before
                // anything is sent.
                if (activity.chatId <= 0) {
                    Toast.makeText(activity, "Chat is not ready.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // attachButton is disabled while the text request is pending. This listener never
                // enables it again.
                activity.attachButton.setEnabled(false);
                activity.chatApi.sendMessage(activity.authToken, activity.chatId, "text", text).enqueue(new ChatResponseCallback(activity, 3));
                return;
            case 2:
                // The recording is discarded before the voice panel is reset.
                activity.discardRecording();
                activity.resetVoicePanel();
                return;
            case 3:
                // A voice note is sent only once stopRequested is set. Otherwise the click does
                // nothing.
                if (activity.stopRequested) {
                    if (activity.chatId > 0 && activity.voiceFile != null && activity.voiceFile.exists()) {
                        // The chat id travels as a text/plain part and the recording as an
                        // audio/mp4 part named "voice". Its file name is made unique with the
                        // current time in milliseconds.
                        RequestBody chatIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(activity.chatId));
                        RequestBody voice = RequestBody.create(MediaType.parse("audio/mp4"), activity.voiceFile);
                        MultipartBody.Part voicePart = MultipartBody.Part.createFormData("voice", "voice_" + System.currentTimeMillis() + ".m4a", voice);
                        activity.deleteButton.setEnabled(false);
                        activity.chatApi.sendVoice(activity.authToken, chatIdBody, voicePart).enqueue(new ChatResponseCallback(activity, 1));
                    } else {
                        Toast.makeText(activity, "Voice file not found", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 4:
                // With no recorded file, the click is ignored.
                if (activity.voiceFile == null || !activity.voiceFile.exists()) return;
                try {
                    // A playing player is paused and kept. The next click finds it not playing, so
                    // it is released and a new player starts the note from the beginning.
                    if (activity.mediaPlayer != null) {
                        if (activity.mediaPlayer.isPlaying()) {
                            activity.mediaPlayer.pause();
                            activity.sendButton.setImageResource(android.R.drawable.ic_media_play);
                            return;
                        }
                        activity.mediaPlayer.release();
                        activity.mediaPlayer = null;
                    }
                    activity.mediaPlayer = new MediaPlayer();
                    activity.mediaPlayer.setDataSource(activity.voiceFile.getAbsolutePath());
                    // prepare() runs synchronously. A failure here or in setDataSource is caught
                    // below and shown as a toast.
                    activity.mediaPlayer.prepare();
                    activity.mediaPlayer.start();
                    activity.sendButton.setImageResource(android.R.drawable.ic_media_pause);
                    activity.mediaPlayer.setOnCompletionListener(new ChatPlaybackListener(activity));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Unable to play voice", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                activity.imagePicker.launch("image/*");
                return;
        }
    }
}
