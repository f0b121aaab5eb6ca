/*
 * A WebChromeClient shared by two screens and chosen by mode. Mode 0 treats target as
 * TableActivity and hides its progress bar once a page reaches 100 percent. Mode 1 treats target
 * as WebViewActivityqr and serves page file inputs through the system picker. Every other
 * combination, including mode 1 progress and mode 0 file choosing, falls back to the default
 * WebChromeClient behaviour. The target must be the class its mode casts to, or a
 * ClassCastException follows.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanvevia.app.activityclass.TableActivity;
import com.lanvevia.app.activityclass.WebViewActivityqr;

import androidx.appcompat.app.AppCompatActivity;

public final class CustomWebChromeClient extends WebChromeClient {

    public final AppCompatActivity target;
    public final int mode;

    public CustomWebChromeClient(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        switch (mode) {
            case 0:
                TableActivity tableActivity = (TableActivity) target;
                if (newProgress == 100) {
                    tableActivity.progressBar.setVisibility(View.GONE);
                }
                break;

            default:
                super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        boolean result;
        switch (mode) {
            case 1:
                WebViewActivityqr paymentPage = (WebViewActivityqr) target;

                // An earlier pending request is answered with null, which cancels it before the
                // new callback takes its place in the activity.
                if (paymentPage.filePathCallback != null) {
                    paymentPage.filePathCallback.onReceiveValue(null);
                }
                paymentPage.filePathCallback = filePathCallback;

                // CATEGORY_OPENABLE limits the picker to files that can be opened as a stream.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*"); // Allow user to choose any file type

                try {
                    // WebViewActivityqr answers request code 1001 in onActivityResult.
                    paymentPage.startActivityForResult(Intent.createChooser(intent, "Select File"), 1001);
                    result = true;
                } catch (Exception e) {
                    // If the chooser cannot start, the stored callback is dropped and false is
                    // returned, telling WebView that no chooser is showing.
                    paymentPage.filePathCallback = null;
                    result = false;

                }
                break;
            default:
                result = super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                break;
        }
        return result;

    }
}
