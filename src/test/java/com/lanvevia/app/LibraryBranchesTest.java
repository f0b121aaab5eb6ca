/*
 * Calls the app's library classes directly, as a caller inside the library would, and checks their
 * effects on a real EventDatabase, a retry scheduler and local HTTP servers. setUp builds one
 * activity, a database whose clock is the field now, and a RetryScheduler whose thread pool never
 * runs its tasks, then stores two events for c; tests move now or run queued jobs by hand to reach
 * each branch. The Cb callbacks and the done counter write into got and runs, which the assertions
 * read after each call.
 */
package com.lanvevia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.*;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.*;
import app.callbacks.*;
import app.events.*;
import app.result.*;
import app.textfield.*;
import app.upload.*;
import bridge.*;
import com.google.android.material.datepicker.*;
import com.onesignal.core.activities.PermissionsActivity;
import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import persistence.EventDatabase;
import retrofit2.*;

/** Library branches, called as a library caller would. */
@RunWith(AppTestRunner.class)
public class LibraryBranchesTest {
  /**
   * now is the clock the database reads; got holds the last value a callback recorded and runs
   * counts how often done ran.
   */
  long now = 5000;
  Object got;
  int runs;
  AppCompatActivity a;
  EventDatabase db;
  LogEvent c = new LogEvent("b", null, 1);
  Map<String, app.transport.EventBackend> reg = new HashMap<>();
  RetryScheduler rs;
  StoreHolder up;
  Runnable done = () -> runs++;
  Cb cb = new Cb();

  class Cb extends androidx.emoji2.text.MetadataRepoLoaderCallback implements retrofit2.Callback, PermissionsActivity.Callback, ActionMode.Callback {
    public void onResponse(Call call, Response r) { got = r; }
    public void onFailure(Call call, Throwable t) { got = t; }
    public void onLoaded(android.graphics.Typeface t, java.nio.ByteBuffer b) { }
    public void onFailed(Throwable t) { got = t; }
    public void onAccept() { got = "a"; }
    public void onReject(boolean b) { }
    public boolean onCreateActionMode(ActionMode m, Menu u) { return true; }
    public boolean onPrepareActionMode(ActionMode m, Menu u) { return true; }
    public boolean onActionItemClicked(ActionMode m, MenuItem i) { return true; }
    public void onDestroyActionMode(ActionMode m) { got = m; }
  }

  @Before
  public void setUp() {
    a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    db = new EventDatabase(a, null, () -> now, new EventDatabase.Config(1 << 20, 9, 99, 1000));
    // The thread factory returns a Thread that ignores r, so no worker ever takes a task;
    // scheduled jobs stay in the queue until runQueuedJob runs them on the test thread.
    rs = new RetryScheduler(new ScheduledThreadPoolExecutor(1, r -> new Thread()), db); // jobs stay pending
    up = new StoreHolder(a, db, db, reg, rs);
    // Two events for c, stored at times 1000 and 4500.
    for (long t : new long[]{1000, 4500}) db.persist(c, new TransportEvent("t", new byte[1], t, 0, null));
  }

  String metrics() throws Exception {
    // The proxy with 6 returns the dropped-event counts as a metrics result, turned into its JSON
    // text.
    return ((metrics.DroppedEventsResult) new BackendProxy(db, 6).execute()).toJson() + "";
  }

  @Test
  public void eventStoreKinds() throws Exception {
    // With now at 5000 the proxy with 7 returns 1, and the metrics then count one event dropped as
    // MESSAGE_TOO_OLD.
    assertEquals(1, new BackendProxy(db, 7).execute());
    assertTrue(metrics().contains(":1,\"reason\":\"MESSAGE_TOO_OLD"));
    now = 6000;
    // Moving now to 6000 before the proxy with 8 runs records that time as the last metrics upload
    // and clears the drop counts.
    new BackendProxy(up, 8).execute();
    assertEquals(6000, db.lastMetricsUploadMillis());
    assertFalse(metrics().contains("MESSAGE"));
    new BackendProxy(new scheduling.EventDispatcher(null, db, rs), 0).execute();
    assertEquals(1, (int) rs.scheduled.get(c));
  }

  BackendResponse send(String u, Object p) throws IOException {
    // Sends p to u through a TransportUploader with a 5000 limit and returns the response object
    // instead of throwing for HTTP errors.
    return new BackendProxy(new TransportUploader(null, null, 5000), 0).apply(new BackendRequest(new URL(u), p, null));
  }

  @Test
  public void uploadApply() throws Exception {
    var s = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s.createContext("/", x -> {
      got = new String(new java.util.zip.GZIPInputStream(x.getRequestBody()).readAllBytes());
      x.getResponseHeaders().add("Location", "http://h");
      var b = "{\"nextRequestWaitMillis\":42}".getBytes();
      x.sendResponseHeaders(Integer.parseInt(x.getRequestURI().getPath().substring(1)), b.length);
      x.getResponseBody().write(b);
      x.close();
    });
    s.start();
    var u = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
    var p = new org.json.JSONObject().put("a", 1);
    assertEquals(42, send(u + 200, p).nextRequestWaitMillis);
    assertEquals(p.toString(), got);
    assertEquals("http://h", send(u + 307, p).redirect.toString());
    assertEquals(404, send(u + 404, p).code);
    // A String payload instead of a JSONObject comes back as code 400.
    assertEquals(400, send(u + 200, "x").code);
    s.stop(0);
    // Once the server is stopped the connection fails, and send reports code 500 instead of
    // throwing.
    assertEquals(500, send(u + 200, p).code);
  }

  @Test
  public void scheduleEvent() {
    // Runnable::run executes the scheduling inline, so its effects can be checked at once; with no
    // backend registered for "b" nothing is stored and the batch stays at 2.
    var es = new app.scheduling.EventScheduler(Runnable::run, reg, db, db, rs);
    var ev = new TransportEvent("t", new byte[1], 0, 0, null);
    es.schedule(c, ev, null);
    assertEquals(2, db.loadBatch(c).size());
    reg.put("b", new app.bridge.UploadBackend(null, null, 1));
    es.schedule(c, ev, null);
    // With a backend registered the event is stored as the third entry with a "model" entry added
    // to its metadata, and a retry is scheduled for c with count 1.
    assertNotNull(db.loadBatch(c).get(2).event.metadata.get("model"));
    assertEquals(1, (int) rs.scheduled.get(c));
  }

  void runQueuedJob() {
    var queue = ((ScheduledThreadPoolExecutor) rs.executor).getQueue();
    // Takes the oldest queued job and runs it on the test thread; an empty queue throws
    // NoSuchElementException.
    Runnable job = queue.iterator().next();
    queue.remove(job);
    job.run();
  }

  @Test
  public void uploadJob() throws Exception {
    var s = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s.createContext("/", x -> {
      got = new String(new java.util.zip.GZIPInputStream(x.getRequestBody()).readAllBytes());
      var b = "{\"nextRequestWaitMillis\":0}".getBytes();
      x.sendResponseHeaders(200, b.length);
      x.getResponseBody().write(b);
      x.close();
    });
    s.start();
    reg.put("b", new app.bridge.UploadBackend(new URL("http://127.0.0.1:" + s.getAddress().getPort() + "/"), null, 5000));
    var network = shadowOf((ConnectivityManager) a.getSystemService("connectivity"));
    var online = ((ConnectivityManager) a.getSystemService("connectivity")).getActiveNetworkInfo();
    // A null active network makes the device offline; online is kept so it can be put back.
    network.setActiveNetworkInfo(null);
    // Offline, the job the scheduler runs leaves its retry queued; online, the retry sends the batch.
    rs.schedule(c, 1, false);
    runQueuedJob();
    assertEquals(2, (int) rs.scheduled.get(c));
    network.setActiveNetworkInfo(online);
    runQueuedJob();
    assertNull(rs.scheduled.get(c));
    s.stop(0);
    assertTrue(db.loadBatch(c).isEmpty());
    assertTrue(((String) got).contains("MESSAGE_TOO_OLD"));
    var z = new LogEvent("z", null, 1);
    // The store throws SyncException, so the task schedules a retry for z at count 4 plus 1 and
    // runs done once.
    new PaymentRedirectTask(new StoreHolder(a, db, (app.store.EventStore) t -> { throw new app.sync.SyncException("x", null); }, reg, rs), z, 4, done, 1).run();
    assertEquals(5, (int) rs.scheduled.get(z));
    assertEquals(1, runs);
  }

  @Test
  public void retrofitDelivery() {
    // The call is never executed; each UiRunnable delivers the given result to cb, 8 as a response
    // and 9 as a failure.
    var call = api.ApiClient.getApi().getAppInfo("k");
    var dh = new app.core.DispatchHolder(new ExecutorCallbackCall(null, call), cb);
    new UiRunnable(dh, cb, Response.success(1), 8).run();
    assertTrue(got instanceof Response);
    var x = new IOException();
    new UiRunnable(dh, cb, x, 9).run();
    assertSame(x, got);
    call.cancel();
    // Once the call is canceled, delivering a response instead reports a failure whose message is
    // "Canceled".
    new UiRunnable(dh, cb, got, 8).run();
    assertEquals("Canceled", ((Throwable) got).getMessage());
  }

  @Test
  public void textAndViews() {
    var et = new text.ContentEditText(a);
    String[] m = {"image/png"};
    ViewCompat.setOnReceiveContentListener(et, m, (v, p) -> { got = p; return null; });
    var info = new androidx.core.view.inputmethod.InputContentInfoCompat(Uri.parse("content://x"), new android.content.ClipDescription("", m), null);
    // Committing image content with flag 1 must reach the listener as a payload that has extras.
    assertTrue(new BackendProxy(et, 0).onCommitContent(info, 1, null));
    assertNotNull(((ContentInfoCompat) got).getExtras());
    var st = new insets.InsetsState(et);
    st.observers.add(new insets.InsetsObserver());
    st.observers.get(0).entries.add(0);
    var ip = new BackendProxy(st, 0);
    ip.onApplyInsets(et, WindowInsetsCompat.CONSUMED);
    var in = new WindowInsetsCompat.Builder().setInsets(1, androidx.core.graphics.Insets.of(0, 9, 0, 0)).build();
    // Consumed insets pass; insets with a top value of 9 under type 1 make the observer throw.
    assertThrows(RuntimeException.class, () -> ip.onApplyInsets(et, in));
    var ib = new com.google.android.material.internal.CheckableImageButton(a);
    new textfield.IconLayout(ib).setIconOnLongClickListener(v -> true);
    assertTrue(ib.isLongClickable());
    var tl = new com.google.android.material.textfield.TextInputLayout(a);
    var e = new EditText(a);
    tl.addView(e);
    e.setText("secret");
    e.setTransformationMethod(android.text.method.PasswordTransformationMethod.getInstance());
    e.setSelection(3);
    // The toggle removes the password mask and keeps the cursor at 3; the action with 19 clears
    // the text and the one with 20 shows the dropdown.
    new ActionClickListener(new PasswordToggleField(tl), 21).onClick(null);
    assertNull(e.getTransformationMethod());
    assertEquals(3, e.getSelectionEnd());
    new ActionClickListener(new ClearableEditor(tl), 19).onClick(null);
    assertEquals("", e.getText().toString());
    var d = new AutoCompleteTextView(a);
    new ActionClickListener(new ClickDebouncer(tl, d), 20).onClick(null);
    assertTrue(d.isPopupShowing());
    // A DateSelectorDialog that was never shown throws NullPointerException on this click.
    assertThrows(NullPointerException.class, () -> new ActionClickListener(new DateSelectorDialog(), 13).onClick(null));
  }

  @Test
  public void dialogsAndBars() {
    var sh = new T1.BottomSheetDialog(a);
    // The listener with 13 dismisses the sheet only while it is cancelable.
    var k13 = new BackClickListener(sh, 13);
    sh.show();
    sh.setCancelable(false);
    k13.onClick(null);
    assertTrue(sh.isShowing());
    sh.setCancelable(true);
    k13.onClick(null);
    assertFalse(sh.isShowing());
    var k = new MonthYearCalendar();
    a.getSupportFragmentManager().beginTransaction().add(k, null).commitNow();
    k.toggle.performClick();
    // Each toggle click switches calendarSelector between 2 and 1.
    assertEquals(2, k.calendarSelector);
    k.toggle.performClick();
    assertEquals(1, k.calendarSelector);
    var dl = new android.app.Dialog(a);
    dl.show();
    var b = new Button(a);
    // -1 is DialogInterface.BUTTON_POSITIVE; the click's callback reaches got only after the
    // looper runs, and the dialog is dismissed.
    new h.AlertController(dl).setButton(-1, b, "OK", (di, w) -> got = w);
    b.performClick();
    Jobs.idle(0);
    assertEquals(-1, got);
    assertFalse(dl.isShowing());
    var am = a.startSupportActionMode(cb);
    // The listener with 16 finishes the action mode, which calls onDestroyActionMode with it.
    new BackClickListener(am, 16).onClick(null);
    assertEquals(am, got);
    var tb = new androidx.appcompat.widget.Toolbar(a);
    // Flag 8 is SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW, so the item can expand; the listener with 99
    // collapses it.
    tb.getMenu().add("s").setActionView(new View(a)).setShowAsActionFlags(8).expandActionView();
    assertTrue(tb.hasExpandedActionView());
    new BackClickListener(tb, 99).onClick(null);
    assertFalse(tb.hasExpandedActionView());
  }

  @Test
  public void relaysLoaderAndStates() {
    // The failure is posted to the main looper and reaches the listener only after idle, as key
    // and value joined: "7e".
    new app.results.ResultRelay((k, v) -> got = k + "" + v).relayFailure(7, "e");
    Jobs.idle(0);
    assertEquals("7e", got);
    var ex = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    // Given an executor, the task reports a RuntimeException to cb and shuts the executor down.
    new UiRunnable(new FontLoadTask(a), cb, ex, 6).run();
    assertTrue(got instanceof RuntimeException && ex.isShutdown());
    var pa = Robolectric.buildActivity(PermissionsActivity.class).get();
    pa.permissionType = "T";
    PermissionsActivity.registerCallback("T", cb);
    // A grant result of 0 for the registered type "T" calls onAccept, which records "a".
    new UiRunnable(pa, new String[]{"p"}, new int[]{0}, 5).run();
    assertEquals("a", got);
    var sv = new com.onesignal.core.internal.application.impl.ApplicationService();
    // The runnable with 7 registers done with the service, and the next resumed activity runs it
    // once.
    new UiRunnable(sv, done, sv, 7).run();
    sv.onActivityResumed(a);
    assertEquals(1, runs);
    assertEquals("SUCCESS IN_PROGRESS FAILURE (x)", new Success() + " " + new InProgress() + " " + new Failure(new Exception("x")));
    var ad = new ItemListAdapter(a, 0, 0, new Object[0]);
    // Item ids are stable and equal to the position.
    assertTrue(ad.hasStableIds() && ad.getItemId(1) == 1);
  }
}
