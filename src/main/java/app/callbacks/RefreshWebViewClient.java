/*
 * WebViewClient whose mode picks its behavior. Mode 0 keeps links in the same view through the
 * String callback, and mode 1 does the same through the WebResourceRequest callback and stops
 * WebViewActivity's static swipeRefresh spinner when a page finishes. In every mode, a page
 * starting at the base URL's payment-success.php inside a WebViewActivityqr ends that payment as a
 * success.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvevia.app.activityclass.WebViewActivity;
import com.lanvevia.app.activityclass.WebViewActivityqr;

import config.AppConfig;

public final class RefreshWebViewClient extends WebViewClient {
    private final int mode;

    public RefreshWebViewClient(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 1:
                super.onPageFinished(view, url);
                // swipeRefresh is read statically from WebViewActivity, so mode 1 depends on that
                // activity having set it.
                WebViewActivity.swipeRefresh.setRefreshing(false);
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }

    /**
     * The EKQR page goes on to the redirect_url PaymentOrderTask sent once the order is paid,
     * which ends WebViewActivityqr as a success.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The match is a prefix test, so a query string after payment-success.php still counts as
        // success.
        if (view.getContext() instanceof WebViewActivityqr && url.startsWith(AppConfig.getBaseUrl() + "payment-success.php")) {
            ((WebViewActivityqr) view.getContext()).finishPayment(true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case 0:
                // Returning true after loadUrl keeps the navigation inside this WebView.
                view.loadUrl(url);
                return true;
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (mode) {
            case 1:
                view.loadUrl(request.getUrl().toString());
                return true;
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
