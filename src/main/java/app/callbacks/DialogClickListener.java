/*
 * Handles the two buttons of a dialog shown over Pay0WebView: kind 0 only closes it, and any other
 * kind also ends the web view with a cancelled result.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.lanvevia.app.activityclass.Pay0WebView;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    
    public final Pay0WebView webView;
    public final AlertDialog dialog;
    
    public DialogClickListener(Pay0WebView webView, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.webView = webView;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Reset in both branches so dialogShowing matches the dismissed dialog.
                webView.dialogShowing = false;
                dialog.dismiss();
                break;
            default:
                webView.dialogShowing = false;
                dialog.dismiss();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("success", false);
                resultIntent.putExtra("order_id", webView.orderId);
                resultIntent.putExtra("amount", webView.amount);
                // The result must be set before finish for the caller's onActivityResult to
                // receive the order id, the amount and success=false.
                webView.setResult(Activity.RESULT_CANCELED, resultIntent);
                webView.finish();
                break;
        }
    }
}
