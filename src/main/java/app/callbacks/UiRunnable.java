/*
 * Runnable with many uses, where mode selects the job and the three untyped fields are cast to
 * whatever that mode expects. Modes 0 to 2 finish UI work after background fetches: re-enabling
 * the video button, or opening WhatsApp with a fetched number on the registration or sign-in
 * screen. Mode 3 looks up a transport backend and schedules an event under the store's guard. Mode
 * 4 wires link cards, 5 reports permission results, 6 starts EmojiCompat font loading on a given
 * executor, and 7 hands a runnable to ApplicationService.runWhenResumed. Mode 8 and any higher
 * mode deliver a Retrofit result to a callback. If a caller pairs a mode with the wrong field
 * types, the cast fails at run time.
 */
package app.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.bridge.UploadBackend;
import app.core.DispatchHolder;
import app.events.ErrorListener;
import app.events.FontLoadTask;
import app.events.LogEvent;
import app.events.TransportEvent;
import app.home.LinkClickListener;
import app.home.ResultsFragment;
import app.scheduling.EventScheduler;
import app.scheduling.ResultMapper;
import app.store.EventStore;
import app.sync.SyncGuard;
import app.transport.EventBackend;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataRepoLoaderCallback;
import androidx.emoji2.text.ShutdownAfterLoadCallback;

import com.lanvevia.app.activityclass.AddCoinActivity;
import com.lanvevia.app.activityclass.RegistrationActivity;
import com.lanvevia.app.activityclass.SignInActivity;
import com.onesignal.core.activities.PermissionsActivity;
import com.onesignal.core.internal.application.impl.ApplicationService;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.ExecutorCallbackCall;
import retrofit2.Response;

public final class UiRunnable implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object target;
    public final Object extra;

    /**
     * Always builds mode 3, for EventScheduler use.
     */
    public UiRunnable(EventScheduler scheduler, LogEvent logEvent, ErrorListener errorListener, TransportEvent event) {
        this.mode = 3;
        this.target = scheduler;
        this.payload = logEvent;
        this.extra = event;
    }

    public UiRunnable(Object target, Object payload, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Same as the general constructor, but with a String second argument. A call like
     * WhatsappFetchTask's (activity, status, json, 1) picks this overload, which binds status to
     * extra and json to payload.
     */
    public UiRunnable(Object target, String extra, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AddCoinActivity addCoinActivity = (AddCoinActivity) this.target;
                Button button = (Button) this.payload;
                // The button is re-enabled, and its listener becomes DispatchClickListener mode 0
                // carrying the video URL from VideoLoadTask.
                button.setEnabled(true);
                button.setOnClickListener(new DispatchClickListener(0, addCoinActivity, (String) this.extra));
                return;
            }
            case 1: {
                JSONObject json = (JSONObject) this.payload;
                RegistrationActivity registrationActivity = (RegistrationActivity) this.target;
                // The loader is hidden on both outcomes. On a "success" status, a missing
                // whatsapp_no throws and is only printed, so the user sees nothing further.
                registrationActivity.loadingView.setVisibility(View.GONE);
                if (((String) this.extra).equalsIgnoreCase("success")) {
                    try {
                        registrationActivity.openWhatsApp(json.getString("whatsapp_no"));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Any status other than "success" (ignoring case) gives the not-found toast.
                Toast.makeText(registrationActivity, "WhatsApp number not found", Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                JSONObject json = (JSONObject) this.payload;
                SignInActivity signInActivity = (SignInActivity) this.target;
                // Same flow as mode 1, for the sign-in screen and its progress bar.
                signInActivity.progressBar.setVisibility(View.GONE);
                if (((String) this.extra).equalsIgnoreCase("success")) {
                    try {
                        signInActivity.openWhatsApp(json.getString("whatsapp_no"));
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                Toast.makeText(signInActivity, "WhatsApp number not found", Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                LogEvent logEvent = (LogEvent) this.payload;
                String backendName = logEvent.backendName;
                TransportEvent event = (TransportEvent) this.extra;
                EventScheduler scheduler = (EventScheduler) this.target;
                Logger logger = EventScheduler.LOGGER;
                try {
                    EventBackend backend = scheduler.backendRegistry.get(backendName);
                    // An unregistered backend name only logs a warning and returns, with nothing
                    // scheduled.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                        return;
                    } else {
                        // The backend decorates the event before ResultMapper mode 0 runs it
                        // inside the guard. Any exception here is logged as a scheduling error and
                        // dropped.
                        TransportEvent decorated = ((UploadBackend) backend).decorate(event);
                        SyncGuard guard = scheduler.guard;
                        ResultMapper mapper = new ResultMapper(scheduler, logEvent, decorated, 0);
                        ((EventStore) guard).runGuarded(mapper);
                        return;
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            }
            case 4: {
                ResultsFragment homeFragment = (ResultsFragment) this.target;
                // extra is the WhatsApp link and payload the telegram link. LinkClickListener
                // modes 0 and 1 handle the two cards.
                homeFragment.whatsappCard.setOnClickListener(new LinkClickListener(homeFragment, (String) this.extra, 0));
                homeFragment.telegramCard.setOnClickListener(new LinkClickListener(homeFragment, (String) this.payload, 1));
                return;
            }
            case 5: {
                int[] grantResults = (int[]) this.extra;
                // The permission names and grant codes are passed to PermissionsActivity's static
                // reporter.
                PermissionsActivity.reportResult((PermissionsActivity) this.target, (String[]) this.payload, grantResults);
                return;
            }
            case 6: {
                FontLoadTask loadTask = (FontLoadTask) this.target;
                MetadataRepoLoaderCallback loaderCallback = (MetadataRepoLoaderCallback) this.payload;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                try {
                    FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(loadTask.context);
                    // create returns null when no font provider is found; the null becomes a
                    // RuntimeException so the catch reports it through the same failure path.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestMetadataLoader metadataLoader = (FontRequestMetadataLoader) config.metadataLoader;
                    // The executor is assigned while holding the loader's lock object.
                    synchronized (metadataLoader.lock) {
                        metadataLoader.executor = threadPoolExecutor;
                    }
                    // The loader's executor is set above before load is called, so loading runs on
                    // the given pool.
                    config.metadataLoader.load(new ShutdownAfterLoadCallback(loaderCallback, threadPoolExecutor));
                    return;
                } catch (Throwable t) {
                    // Any throwable is reported to the caller's callback, and the executor is shut
                    // down so the pool does not outlive a failed load.
                    loaderCallback.onFailed(t);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            case 7: {
                ApplicationService service = (ApplicationService) this.extra;
                // target and extra are both ApplicationService instances, passed with the runnable
                // to the static helper.
                ApplicationService.runWhenResumed((ApplicationService) this.target, (Runnable) this.payload, service);
                return;
            }
            case 8: {
                ExecutorCallbackCall call = ((DispatchHolder) this.target).call;
                // The cancel flag is checked at delivery time. A call cancelled after its response
                // arrived still gets onFailure with an IOException("Canceled") instead of the
                // response.
                if (call.delegate.isCanceled()) {
                    ((Callback) this.payload).onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    ((Callback) this.payload).onResponse(call, (Response) this.extra);
                    return;
                }
            }
            default: {
                ExecutorCallbackCall call = ((DispatchHolder) this.target).call;
                ((Callback) this.payload).onFailure(call, (Throwable) this.extra);
                return;
            }
        }
    }
}
