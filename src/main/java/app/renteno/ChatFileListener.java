/*
 * Click handler for a voice label: it checks the address, then asks the system for any activity
 * that can view the address as audio, and shows a short toast when there is nothing to play.
 */
package app.renteno;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Plays a chat voice message by handing its file address to the device's audio player.
 */
public final class ChatFileListener implements View.OnClickListener {
    public final Context context;
    public final String address;

    public ChatFileListener(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        // ChatAdapter passes null here when the message has no file URL.
        if (address == null || address.isEmpty()) {
            Toast.makeText(context, "Voice message not available", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(address), "audio/*");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No installed app plays audio.
            Toast.makeText(context, "No app can play this voice message", Toast.LENGTH_SHORT).show();
        }
    }
}
