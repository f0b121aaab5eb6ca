/*
 * Looks up the views of one chat row once, when the row is created, so ChatAdapter's bind only
 * sets their content, visibility and colours.
 */
package app.renteno;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevia.app.R;

/**
 * One ChatAdapter row: the bubble with its text, image or voice label, and the time.
 */
public final class ChatMessageHolder extends RecyclerView.ViewHolder {
    /**
     * row takes the gravity that aligns the bubble left or right; bubble takes the sender's
     * background colour.
     */
    public final LinearLayout row, bubble;
    public final TextView textView, voiceView, timeView;
    public final ImageView imageView;

    public ChatMessageHolder(View view) {
        super(view);
        row = view.findViewById(R.id.chatRow);
        bubble = view.findViewById(R.id.chatBubble);
        textView = view.findViewById(R.id.chatText);
        imageView = view.findViewById(R.id.chatImage);
        voiceView = view.findViewById(R.id.chatVoice);
        timeView = view.findViewById(R.id.chatTime);
    }
}
