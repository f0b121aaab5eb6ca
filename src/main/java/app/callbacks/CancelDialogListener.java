/*
 * Cancels the dialog it is attached to; Dialog.cancel also notifies any cancel listener set on
 * that dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

/**
 * "NO" of the logout prompt (DashboardClickListener default): the prompt closes and nothing else
 * changes.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
