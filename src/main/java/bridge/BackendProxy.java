/*
 * Routes many unrelated callback interfaces through one object whose integer kind and untyped
 * target decide what runs. execute, onActivityResult and onRefresh switch on kind. The other
 * callbacks ignore kind and cast target straight to the single type they serve, so each instance
 * must be built with a target matching the callback it is registered for. The database branches of
 * execute run each job inside a SQLite transaction, and apply posts a gzip-compressed JSON upload
 * and turns the HTTP outcome into a BackendResponse. No state is shared between callbacks beyond
 * the two final fields.
 */
package bridge;

import parsing.ResponseParser;

import input.CommitContentListener;

import transport.ActiveContextsLoader;
import transport.EventContext;

import app.callbacks.ChatResponseCallback;

import persistence.EventDatabase;

import viewcompat.ApplyInsetsListener;

import androidx.core.graphics.Insets;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.core.LogEventBuilder;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import insets.InsetsObserver;
import insets.InsetsState;

import mappers.CursorMapper;

import metrics.DropReason;
import metrics.DroppedEventsResult;

import retries.RetryFunction;

import scheduling.EventDispatcher;
import scheduling.StoreHolder;

import sync.GuardedTask;

import text.ContentEditText;

import textfield.IconAccessibilityListener;
import textfield.IconLayout;

import android.support.v4.media.session.Logging;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;

import com.google.android.material.internal.CheckableImageButton;
import com.google.firebase.encoders.EncodingException;
import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.BidHistoryActivity;
import com.lanvevia.app.activityclass.ChatActivity;
import com.lanvevia.app.activityclass.NotificationPermissionActivity;
import com.lanvevia.app.activityclass.WebViewActivity;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.utils.AdapterUtils;
import com.lanvevia.app.utils.AppUtils;
import com.lanvevia.appm.appm.activityclass.SPDPActivity;
import com.lanvevia.appm.appm.adapterclass.SPDPAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no mutable state, so one instance can serve repeated callbacks; a wrong pairing of kind
 * and target surfaces only as a ClassCastException when the callback fires.
 */
public final class BackendProxy implements SwipeRefreshLayout.OnRefreshListener, CommitContentListener, ActivityResultCallback, GuardedTask,
        ApplyInsetsListener, SPDPAdapter.OnItemChangeListener, RetryFunction, Response.Listener<JSONObject>,
        IconAccessibilityListener {

    /**
     * Branch selector read by execute, onActivityResult and onRefresh; a value no case matches
     * falls to the default branch, so for example any kind other than 6, 7 or 8 makes execute
     * schedule active contexts.
     */
    public final int kind;

    /**
     * Object the chosen branch casts and acts on; its required type follows from kind, e.g.
     * EventDatabase for execute kinds 6 and 7, StoreHolder for 8, ChatActivity for
     * onActivityResult kind 3, WebView for onRefresh kind 5.
     */
    public final Object target;

    // kind selects which behaviour the shared callbacks run against target
    public BackendProxy(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs one storage job chosen by kind and returns its result: a DroppedEventsResult for 6, the
     * deleted row count boxed as an Integer for 7, and null for 8 and for the default scheduling
     * branch.
     */
    @Override
    public Object execute() {
        Object obj = this.target;
        switch (this.kind) {
            case 6:
                EventDatabase eventStore = (EventDatabase) obj;
                // A fresh builder with an empty metrics list and an empty namespace is handed to
                // the mapper together with an empty map, so nothing from an earlier call leaks
                // into the result.
                LogEventBuilder logEventBuilder = new LogEventBuilder();
                logEventBuilder.timeWindow = null;
                logEventBuilder.logSourceMetrics = new ArrayList();
                logEventBuilder.globalMetrics = null;
                logEventBuilder.appNamespace = "";
                HashMap map = new HashMap();
                SQLiteDatabase database = eventStore.getDatabase();
                // The transaction is marked successful only after the mapper returns, so an
                // exception from the query or the mapper ends it without a commit and propagates
                // to the caller.
                database.beginTransaction();
                try {
                    DroppedEventsResult result = (DroppedEventsResult) EventDatabase.tryWithCursor(
                            database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new CursorMapper(eventStore, map, logEventBuilder, 3));
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            case 7:
                EventDatabase cleanupStore = (EventDatabase) obj;
                // Events strictly older than the configured age are expired; e.g. a clock of
                // 1,000,000 ms and a max age of 600,000 ms give a cutoff of 400,000, so a row
                // stamped 399,999 goes and one stamped 400,000 stays.
                long cutoff = cleanupStore.clock.getTime() - cleanupStore.config.maxEventAgeMillis;
                SQLiteDatabase cleanupDatabase = cleanupStore.getDatabase();
                cleanupDatabase.beginTransaction();
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Counts are grouped per transport_name before anything is deleted, so each
                    // transport's dropped total is recorded with its own name.
                    Cursor cursor = cleanupDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            cleanupStore.recordDroppedEvent(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                    } finally {
                        cursor.close();
                    }
                    // Deleting with the same cutoff inside the same transaction keeps the removed
                    // rows equal to the rows just counted; the delete count becomes the returned
                    // result.
                    int deleted = cleanupDatabase.delete("events", "timestamp_ms < ?", args);
                    cleanupDatabase.setTransactionSuccessful();
                    return deleted;
                } finally {
                    cleanupDatabase.endTransaction();
                }
            case 8:
                EventDatabase metricsStore = (EventDatabase) ((StoreHolder) obj).eventStore;
                SQLiteDatabase metricsDatabase = metricsStore.getDatabase();
                metricsDatabase.beginTransaction();
                try {
                    // Clearing the dropped counts and stamping the upload time commit together, so
                    // either both persist or neither does.
                    metricsDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    metricsDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + metricsStore.clock.getTime()).execute();
                    metricsDatabase.setTransactionSuccessful();
                    return null;
                } finally {
                    metricsDatabase.endTransaction();
                }
            default:
                EventDispatcher eventDispatcher = (EventDispatcher) obj;
                // Loads the contexts inside a database transaction, then schedules each one
                // outside the loader with the arguments 1 and false; an empty result schedules
                // nothing.
                Iterable<EventContext> eventContexts = (Iterable<EventContext>) ((EventDatabase) eventDispatcher.eventStore).inTransaction(new ActiveContextsLoader(8));
                for (EventContext eventContext : eventContexts) {
                    eventDispatcher.scheduler.schedule(eventContext, 1, false);
                }
                return null;
        }
    }

    /**
     * Sends one POST of the request payload and maps connect and encode failures to a
     * BackendResponse instead of throwing; errors after the body is written, such as reading the
     * status or parsing the reply, still propagate as IOException.
     */
    public BackendResponse apply(Object request) throws IOException {
        BackendRequest backendRequest = (BackendRequest) request;
        TransportUploader uploader = (TransportUploader) this.target;
        URL url = backendRequest.url;
        String tag = Logging.tag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) backendRequest.url.openConnection();
        // Connect timeout is fixed at 30,000 ms, while the read timeout comes from the uploader.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(uploader.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so a 301, 302 or 307 reaches the caller with
        // its Location instead of being re-posted.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = backendRequest.apiKey;
        // The API key header is sent only when the request carries a non-null key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream at the end of this block writes the gzip trailer and completes
        // the body before the status is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            uploader.encoder.encode(backendRequest.payload, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
        } catch (ConnectException | UnknownHostException e) {
            Logging.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500");
            return new BackendResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400");
            return new BackendResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = Logging.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        Logging.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logging.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Redirects carry the new endpoint in the Location header
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            // A missing or malformed Location header makes new URL throw MalformedURLException,
            // which leaves apply as an IOException.
            return new BackendResponse(responseCode, new URL(headerField), 0L);
        }
        // Any other non-200 code, e.g. 404 or 503, is returned with no redirect URL and a wait of
        // zero.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            return new BackendResponse(responseCode, null, 0L);
        }
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            // The wait before the next request is taken from the parsed body and travels back with
            // the 200 code.
            long nextRequestWaitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
            return new BackendResponse(responseCode, null, nextRequestWaitMillis);
        }
    }

    /**
     * Kind 3 uploads an image picked for the chat, and any other kind treats the result as a
     * notification-permission Boolean; a null Uri for kind 3 leaves without action.
     */
    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 3:
                Uri uri = (Uri) obj;
                ChatActivity chatActivity = (ChatActivity) this.target;
                if (uri != null) {
                    // The chat id has to be positive before any upload starts.
                    if (chatActivity.chatId <= 0) {
                        Toast.makeText(chatActivity, "Chat is not ready.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // A null copy means the Uri could not be read into the cache, so a message
                        // is shown and nothing is sent.
                        File imageFile = chatActivity.copyUriToCache(uri);
                        if (imageFile == null) {
                            Toast.makeText(chatActivity, "Unable to read image.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), chatActivity.authToken);
                        RequestBody chatIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(chatActivity.chatId));
                        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile));
                        // The mic button is disabled before the upload is queued; the
                        // ChatResponseCallback built with 4 handles the reply.
                        chatActivity.micButton.setEnabled(false);
                        chatActivity.chatApi.sendImage(chatActivity.authToken, chatIdBody, imagePart).enqueue(new ChatResponseCallback(chatActivity, 4));
                        return;
                    } catch (Exception unused) {
                        Toast.makeText(chatActivity, "Unable to select image.", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            default:
                boolean granted = ((Boolean) obj).booleanValue();
                NotificationPermissionActivity notificationPermissionActivity = (NotificationPermissionActivity) this.target;
                if (granted) {
                    notificationPermissionActivity.onPermissionGranted();
                    return;
                }
                // When the platform reports that no rationale should be shown, the app details
                // settings page opens for this package through a package: URI; when a rationale is
                // due, the method returns without action.
                if (!notificationPermissionActivity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", notificationPermissionActivity.getPackageName(), null));
                    notificationPermissionActivity.startActivity(intent);
                    return;
                }
                return;
        }
    }

    @Override
    public void updateIconAccessibility() {
        IconLayout iconLayout = (IconLayout) this.target;
        View.OnLongClickListener longClickListener = iconLayout.longClickListener;
        CheckableImageButton iconButton = iconLayout.iconButton;
        AppUtils.updateIconAccessibility(iconButton, longClickListener, iconButton.getContentDescription());
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat contentWrapper, int flags, Bundle bundle) {
        // When the read-URI permission flag is set on API 25 and up, permission is requested first,
        // and a failed request rejects the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                contentWrapper.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The unwrapped platform object is attached under the extra key so the receiver can
            // reach the original input content info.
            Parcelable parcelable = (Parcelable) contentWrapper.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // Copying the caller's bundle keeps the extra from being written into a bundle the
                // caller still owns.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // The content URI becomes a single-item ClipData labelled with the IME's description.
        ClipData clipData = new ClipData(contentWrapper.getDescription(), new ClipData.Item(contentWrapper.getContentUri()));
        // The builder picks the platform form on API 31 and up.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(contentWrapper.getLinkUri());
        builder.setExtras(bundle);
        ContentInfoCompat payload = builder.build();
        // Returns true only when performReceiveContent leaves nothing unconsumed, which it reports
        // by returning null; partly handled content yields false.
        return ViewCompat.performReceiveContent((ContentEditText) this.target, payload) == null;
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsets) {
        InsetsState insetsState = (InsetsState) this.target;
        // Each side takes the larger of the two inset sets; e.g. (0,63,0,0) and (24,0,0,0) combine
        // to (24,63,0,0).
        Insets insets = Insets.max(windowInsets.getInsets(519), windowInsets.getInsets(64));
        Insets ignoringVisibilityInsets = Insets.max(windowInsets.getInsetsIgnoringVisibility(519), windowInsets.getInsetsIgnoringVisibility(64));
        // State is updated and observers are visited only when either combined value changed, so
        // repeated identical dispatches do nothing.
        if (!insets.equals(insetsState.insets) || !ignoringVisibilityInsets.equals(insetsState.ignoringVisibilityInsets)) {
            insetsState.insets = insets;
            insetsState.ignoringVisibilityInsets = ignoringVisibilityInsets;
            ArrayList observers = insetsState.observers;
            for (int size = observers.size() - 1; size >= 0; size--) {
                ArrayList entries = ((InsetsObserver) observers.get(size)).entries;
                int last = entries.size() - 1;
                if (last >= 0) {
                    throw AdapterUtils.unhandledEntry(last, entries);
                }
            }
        }
        // The insets are returned unchanged rather than consumed, so child views still receive
        // them.
        return windowInsets;
    }

    @Override
    public void onItemDeleted(int position) {
        // Forwards the deleted position to the activity's static handler, which takes the activity
        // as its first argument.
        SPDPActivity.onItemRemoved((SPDPActivity) this.target, position);
    }

    @Override
    public void onRefresh() {
        Object obj = this.target;
        switch (this.kind) {
            case 2:
                ((BidHistoryActivity) obj).loadBidHistory();
                break;
            case 5:
                // The indicator is a static field on WebViewActivity, so it is set directly rather
                // than through the WebView target.
                WebViewActivity.swipeRefresh.setRefreshing(true);
                ((WebView) obj).reload();
                break;
            default:
                DashboardActivity.onSwipeRefresh((DashboardActivity) obj);
                break;
        }
    }

    /**
     * A status of "success" in any letter case stores the trimmed whatsapp_no, or an empty string
     * when that key is absent; a missing status throws JSONException, which is printed, and the
     * stored number is left as it was.
     */
    public void onResponse(JSONObject response) {
        AuthActivity authActivity = (AuthActivity) this.target;
        try {
            if ("success".equalsIgnoreCase(response.getString("status"))) {
                authActivity.whatsappNumber = response.optString("whatsapp_no", "").trim();
                response.optString("telegram_link", "").trim();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
