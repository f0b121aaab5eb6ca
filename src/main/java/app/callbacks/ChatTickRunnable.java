/*
 * Runnable that reposts itself on a handler: kind 0 updates the recording clock and kind 1 polls
 * the chat. Each tick schedules the next, so only removing it from its handler stops it.
 */
package app.callbacks;

import com.lanvevia.app.activityclass.ChatActivity;

/**
 * kind 0 (timerTask): shows the recording time "mm:ss" and ticks every second while recording.
 * kind 1 (pollTask): asks for messages newer than the newest held, every 2 seconds while the
 * screen is in front (onPause removes it).
 */
public final class ChatTickRunnable implements Runnable {
    public final ChatActivity activity;
    public final int kind;

    public ChatTickRunnable(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChatActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // stopVoiceRecording removes this task, so the clock stops with the recorder.
                long elapsed = (System.currentTimeMillis() - activity.recordStartTime) / 1000;
                // Locale.US keeps plain ASCII digits whatever the device's locale is.
                activity.recordingTimer.setText(String.format(java.util.Locale.US, "%02d:%02d", elapsed / 60, elapsed % 60));
                if (activity.recording) {
                    activity.timerHandler.postDelayed(this, 1000);
                }
                return;
            }
            default:
                // loadNewerMessages skips the call while one is still running.
                ChatActivity.loadNewerMessages(activity);
                // The next poll is scheduled whether or not this one sent a request, every 2000 ms
                // until removeCallbacks runs.
                activity.pollHandler.postDelayed(this, 2000);
                return;
        }
    }
}
