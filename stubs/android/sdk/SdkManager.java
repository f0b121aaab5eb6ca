// Stand-in for the push SDK (OneSignal's IOneSignal; the SDK and its servers cannot be had): it keeps
// the app id and context it was started with and tracks the app's activities (the SDK's application
// service, which UiRunnable mode 7 relays to). No push messages are sent or received.
package sdk;

import android.app.Application;
import android.content.Context;

import com.onesignal.core.internal.application.impl.ApplicationService;

public final class SdkManager {
    public Context context;
    public String appId;
    public boolean initialized;
    public final ApplicationService applicationService = new ApplicationService();

    /** A second call only replaces the app id; activity tracking starts once. */
    public synchronized boolean initWithContext(Context context, String appId) {
        this.appId = appId;
        if (initialized) {
            return true;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context instanceof Application) {
            applicationService.start((Application) this.context);
        }
        initialized = true;
        return true;
    }
}
