/*
 * Handles chat replies with a fixed order of steps. It first re-enables what the request disabled,
 * then rejects a failed or non-success reply. A success records a positive chat id, then the kind
 * applies its messages. append merges messages into the adapter's list by id, so overlapping
 * replies never add one twice.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.ChatActivity;
import com.lanvevia.app.model.ChatMessage;
import com.lanvevia.app.model.ChatReply;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of every chat call. kind: 0 loadLatest (first page, gives the chat id), 1 sendVoice,
 * 2 loadNewer (the poll for messages after the newest one held), 3 sendMessage, 4 sendImage.
 * Whatever the reply, the control disabled before the call is enabled again.
 */
public final class ChatResponseCallback implements Callback<ChatReply> {
    public final ChatActivity activity;
    public final int kind;

    public ChatResponseCallback(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<ChatReply> call, Response<ChatReply> response) {
        ChatActivity activity = this.activity;
        // release runs before any check, so even a 4xx reply or an empty body undoes the disabled
        // state. For example, a text send (kind 3) re-enables attachButton.
        release();
        ChatReply reply = response.body();
        if (!response.isSuccessful() || reply == null || !"success".equalsIgnoreCase(reply.getStatus())) {
            // A refused poll stays quiet, it runs again on the next tick.
            if (kind != 2) {
                // Falls back to "Server error" when there is no body or the body has no message.
                String message = reply != null && reply.getMessage() != null ? reply.getMessage() : "Server error";
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The chat id is what text and voice sends carry, and a positive one lets polling start.
        if (reply.getChatId() > 0) {
            activity.chatId = reply.getChatId();
        }
        List<ChatMessage> messages = reply.getMessages();
        switch (kind) {
            case 0:
                // A first page replaces the held list, so a reload does not duplicate messages.
                // After clear, append starts comparing from id 0.
                activity.messageAdapter.messages.clear();
                append(messages);
                // The first poll follows 2 seconds later, as onResume schedules it.
                activity.pollHandler.removeCallbacks(activity.pollTask);
                if (activity.chatId > 0) {
                    activity.pollHandler.postDelayed(activity.pollTask, 2000);
                }
                break;
            case 1:
                append(messages);
                // The sent note is gone from the preview: file deleted, panel back to idle.
                activity.releaseVoicePlayer();
                activity.showRecordingUi();
                break;
            case 3:
                // The input is cleared only on success, so a refused send keeps the typed text.
                activity.messageInput.setText("");
                append(messages);
                break;
            // Covers kind 2 (poll) and kind 4 (image send), which only merge messages.
            default:
                append(messages);
                break;
        }
    }

    @Override
    public final void onFailure(Call<ChatReply> call, Throwable t) {
        System.out.println("chat Error " + t);
        release();
        // A failed poll (kind 2) is silent. Kind 0 shows "Unable to load chat" and every other
        // kind shows "Unable to send".
        if (kind != 2) {
            Toast.makeText(activity, kind == 0 ? "Unable to load chat" : "Unable to send", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Undoes what the caller disabled or showed before the request.
     */
    private void release() {
        // Each case mirrors what the sender disabled. Kind 2 clears loadingNewer so that the next
        // poll tick may send again, and the default covers kind 4.
        switch (kind) {
            case 0:
                activity.loadingBar.setVisibility(View.GONE);
                break;
            case 1:
                activity.deleteButton.setEnabled(true);
                break;
            case 2:
                activity.loadingNewer = false;
                break;
            case 3:
                activity.attachButton.setEnabled(true);
                break;
            default:
                activity.micButton.setEnabled(true);
                break;
        }
    }

    /**
     * Adds messages newer than the last one held. A send reply and a poll can both carry the same
     * new message, so ids at or below the newest held are skipped.
     */
    private void append(List<ChatMessage> messages) {
        if (messages == null || messages.isEmpty()) return;
        ArrayList<ChatMessage> held = activity.messageAdapter.messages;
        // Example: held ids 5, 6, 7 and reply ids 6, 7, 8. newest starts at 7, so only 8 is added.
        // Within one reply, an id lower than one just added is skipped as well.
        long newest = held.isEmpty() ? 0 : held.get(held.size() - 1).getId();
        boolean added = false;
        for (ChatMessage message : messages) {
            if (message.getId() > newest) {
                held.add(message);
                newest = message.getId();
                added = true;
            }
        }
        // No notify when nothing was added, so an empty poll does not redraw the list.
        if (!added) return;
        activity.messageAdapter.notifyDataSetChanged();
        // The list jumps to the last message only while autoScroll is set. Otherwise the user's
        // scroll position is kept.
        if (activity.autoScroll) {
            activity.messageList.scrollToPosition(held.size() - 1);
        }
    }
}
