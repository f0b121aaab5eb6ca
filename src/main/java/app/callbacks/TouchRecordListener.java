/*
 * Drives voice-note capture from raw touch events on one button. A press starts recording on
 * ChatActivity. A release or a cancelled gesture stops it, marks it stopped and reveals the
 * preview controls. Every event is consumed, so the button's own click handling never fires.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.lanvevia.app.activityclass.ChatActivity;

/**
 * Hold-to-record on the voice button: press starts recording, release stops it and shows the
 * preview controls (btnSend plays the note, btnCamera discards it, btnDelete sends it; see
 * ChatClickListener 4, 2 and 3).
 */
public final class TouchRecordListener implements View.OnTouchListener {
    public final ChatActivity activity;
    public final int kind;

    public TouchRecordListener(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The field is read into a local, so every branch works on the same activity.
        ChatActivity activity = this.activity;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.startVoiceRecording();
                // Returning true on the press is what makes the view deliver the matching release
                // or cancel to this listener.
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is treated like a release, so a gesture taken over by a parent still stops
            // the recorder.
            case MotionEvent.ACTION_CANCEL:
                // Without a running recorder (permission asked, start failed) release does nothing.
                if (!activity.recording) return true;
                activity.stopVoiceRecording();
                // ChatClickListener 3 sends only once this is set.
                activity.stopRequested = true;
                activity.recordingLabel.setText("Voice ready");
                // The send button turns into a play button for the preview.
                activity.sendButton.setImageResource(android.R.drawable.ic_media_play);
                activity.sendButton.setVisibility(View.VISIBLE);
                activity.cameraButton.setVisibility(View.VISIBLE);
                activity.deleteButton.setVisibility(View.VISIBLE);
                return true;
            default:
                return true;
        }
    }
}
