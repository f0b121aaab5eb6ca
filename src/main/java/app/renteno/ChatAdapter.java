/*
 * Shows a chat conversation in a RecyclerView by binding each ChatMessage from the messages list
 * into a ChatMessageHolder row. The sender decides the row's alignment and bubble colour, and the
 * type decides whether the row shows text, an image or a tappable voice label. File addresses pass
 * through fileAddress before Glide loads an image or a ChatFileListener plays a voice file. The
 * activity serves as the inflater's context, Glide's owner and the context the voice listener
 * starts the player from.
 */
package app.renteno;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.ChatActivity;
import com.lanvevia.app.model.ChatMessage;

import config.AppConfig;

import java.util.ArrayList;

/**
 * Support chat messages, oldest first (the last one is the newest, whose id the next poll sends).
 * The user's own messages sit on the right, the support's on the left; an image shows in the
 * bubble, a voice message is a label that plays the file when tapped.
 */
public final class ChatAdapter extends RecyclerView.Adapter {
    public final ChatActivity activity;
    /**
     * getItemCount and onBindViewHolder read this list directly, so whoever changes it must notify
     * the adapter afterwards.
     */
    public final ArrayList<ChatMessage> messages = new ArrayList<>();

    public ChatAdapter(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Files come as addresses relative to the base URL; a full address is kept as it is.
     */
    public static String fileAddress(String fileUrl) {
        if (fileUrl == null || fileUrl.startsWith("http://") || fileUrl.startsWith("https://")) return fileUrl;
        return AppConfig.getBaseUrl() + (fileUrl.startsWith("/") ? fileUrl.substring(1) : fileUrl);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row uses this layout; attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ChatMessageHolder(LayoutInflater.from(activity).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChatMessageHolder holder = (ChatMessageHolder) viewHolder;
        ChatMessage message = messages.get(position);
        // Only a sender of "user", in any letter case, counts as mine; any other sender, including
        // null, is drawn on the support side.
        boolean mine = "user".equalsIgnoreCase(message.getSender());
        holder.row.setGravity(mine ? Gravity.END : Gravity.START);
        // An opaque ARGB colour for the user's bubble; the support's bubble is plain white.
        holder.bubble.setBackgroundColor(mine ? 0xFFDCF8C6 : Color.WHITE);
        holder.timeView.setText(message.getCreatedAt());

        // Every branch sets all three views, so a recycled row never keeps another message's part.
        String type = message.getType();
        if ("image".equalsIgnoreCase(type)) {
            holder.textView.setVisibility(View.GONE);
            holder.voiceView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            // Starting a new Glide load into the recycled ImageView replaces whatever request that
            // view had before.
            Glide.with(activity).load(fileAddress(message.getFileUrl())).into(holder.imageView);
        } else if ("voice".equalsIgnoreCase(type)) {
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.voiceView.setVisibility(View.VISIBLE);
            // A new listener is made on each bind and carries this message's address, so a
            // recycled label never plays an earlier file; a null file URL stays null and the
            // listener reports the message as unavailable.
            holder.voiceView.setOnClickListener(new ChatFileListener(activity, fileAddress(message.getFileUrl())));
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.voiceView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            // Any type other than image or voice, including null, falls back to plain text.
            holder.textView.setText(message.getMessage());
        }
    }
}
