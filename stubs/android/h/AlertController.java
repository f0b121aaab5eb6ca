// Stand-in for AppCompat's AlertController (package-private in appcompat 1.3.1): the button part of
// an alert dialog. Each button's tap (BackClickListener kind 15) sends a copy of that button's
// message (its click listener) and then asks the handler to dismiss the dialog.
package h;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import app.callbacks.BackClickListener;

import java.lang.ref.WeakReference;

public final class AlertController {
    /** Handler message that dismisses the dialog in obj. */
    public static final int MSG_DISMISS_DIALOG = 1;

    public final DialogInterface dialog;
    public final Handler handler;
    public Button positiveButton;
    public Message positiveMessage;
    public Button negativeButton;
    public Message negativeMessage;
    public Button neutralButton;
    public Message neutralMessage;

    public AlertController(DialogInterface dialog) {
        this.dialog = dialog;
        this.handler = new ButtonHandler(dialog);
    }

    /**
     * Puts a button in place: which is DialogInterface.BUTTON_POSITIVE/NEGATIVE/NEUTRAL; a null
     * listener leaves the button only dismissing.
     */
    public void setButton(int which, Button button, CharSequence text, DialogInterface.OnClickListener listener) {
        Message message = listener == null ? null : handler.obtainMessage(which, listener);
        // The button stays shown even with empty text, whereas AppCompat's AlertController hides a
        // button that has neither text nor icon.
        button.setText(text);
        button.setOnClickListener(new BackClickListener(this, 15));
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveButton = button;
                positiveMessage = message;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeButton = button;
                negativeMessage = message;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralButton = button;
                neutralMessage = message;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /** Calls the button listeners and dismisses, on the main thread. */
    static final class ButtonHandler extends Handler {
        private final WeakReference<DialogInterface> dialog;

        ButtonHandler(DialogInterface dialog) {
            super(Looper.getMainLooper());
            this.dialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
                    break;
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
