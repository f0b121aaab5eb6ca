// Stand-in for Firebase datatransport's SQLiteEventStore (runtime 3.1.9 is not on the class path):
// events waiting for upload, their transport contexts and the dropped-event counts, kept in a real
// SQLite database with the tables that bridge.BackendProxy's SQL names. It is also the guard
// (critical sections run in one database transaction). New SQL takes its values as parameters.
package persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import app.events.TransportEvent;
import app.events.LogEvent;
import app.store.CleanupAction;
import app.store.EventStore;
import app.sync.SyncException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import metrics.DropReason;

import sync.GuardedTask;

public final class EventDatabase implements EventStore, CleanupAction, StoreAction {

    /** Events that failed this many uploads are dropped (MAX_RETRIES_REACHED). */
    public static final int MAX_ATTEMPTS = 16;

    /** Database function, as SQLiteEventStore.Function. */
    public interface Function<T, U> {
        U apply(T input);
    }

    /** Wall-clock time source (tests give their own). */
    public interface Clock {
        long getTime();
    }

    /** EventStoreConfig. */
    public static final class Config {
        public final long maxStorageSizeInBytes;
        public final int loadBatchSize;
        public final long lockTimeoutMillis;
        public final long maxEventAgeMillis;

        public Config(long maxStorageSizeInBytes, int loadBatchSize, long lockTimeoutMillis, long maxEventAgeMillis) {
            this.maxStorageSizeInBytes = maxStorageSizeInBytes;
            this.loadBatchSize = loadBatchSize;
            this.lockTimeoutMillis = lockTimeoutMillis;
            this.maxEventAgeMillis = maxEventAgeMillis;
        }
    }

    /** A stored event with its row id (PersistedEvent). */
    public static final class Stored {
        public final long id;
        public final TransportEvent event;

        public Stored(long id, TransportEvent event) {
            this.id = id;
            this.event = event;
        }
    }

    public final Clock clock;
    public final Config config;
    public final String packageName;
    private final Schema schema;

    /** name null keeps the database in memory. */
    public EventDatabase(Context context, String name, Clock clock, Config config) {
        this.clock = clock;
        this.config = config;
        this.packageName = context.getPackageName();
        this.schema = new Schema(context, name, clock);
    }

    public SQLiteDatabase getDatabase() {
        return schema.getWritableDatabase();
    }

    public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public <T> T inTransaction(Function<SQLiteDatabase, T> function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            T result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs the task in one transaction. A database locked by another connection is retried every
     * 50 ms until the config's lock timeout, then SyncException.
     */
    @Override
    public Object runGuarded(GuardedTask task) {
        long start = System.nanoTime();
        SQLiteDatabase db;
        while (true) {
            try {
                db = getDatabase();
                db.beginTransaction();
                break;
            } catch (SQLiteDatabaseLockedException e) {
                if ((System.nanoTime() - start) / 1000000L >= config.lockTimeoutMillis) {
                    throw new SyncException("Timed out while trying to acquire the lock.", e);
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw new SyncException("Interrupted while waiting for the lock.", interrupted);
                }
            }
        }
        try {
            Object result = task.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Adds count drops of the reason to the source's row (the row is made on the first drop). */
    public void recordDroppedEvent(long count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            String[] key = {logSource, String.valueOf(reason.number)};
            boolean exists;
            Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key);
            try {
                exists = cursor.moveToFirst();
            } finally {
                cursor.close();
            }
            if (exists) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[]{count, logSource, reason.number});
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.number);
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the event under its context. A database at its size limit takes no more events: the
     * event is counted as dropped (CACHE_FULL) and -1 is returned.
     */
    public long persist(LogEvent context, TransportEvent event) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            if (storageSizeBytes() >= config.maxStorageSizeInBytes) {
                recordDroppedEvent(1, DropReason.CACHE_FULL, event.transportName);
                db.setTransactionSuccessful();
                return -1;
            }
            long contextId = contextId(db, context, true);
            ContentValues values = new ContentValues();
            values.put("context_id", contextId);
            values.put("transport_name", event.transportName);
            values.put("timestamp_ms", event.eventMillis);
            values.put("uptime_ms", event.uptimeMillis);
            // The whole payload always goes inline into the events row. The library's
            // SQLiteEventStore instead splits a payload larger than its config's
            // maxBlobByteSizePerRow into event_payloads rows, and the Config here has no such
            // field.
            values.put("payload", event.payload);
            values.put("code", event.code);
            values.put("num_attempts", 0);
            long id = db.insert("events", null, values);
            for (Map.Entry<String, String> entry : event.metadata.entrySet()) {
                ContentValues meta = new ContentValues();
                meta.put("event_id", id);
                meta.put("name", entry.getKey());
                meta.put("value", entry.getValue());
                db.insert("event_metadata", null, meta);
            }
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /** The oldest stored events of the context, at most the config's batch size. */
    public List<Stored> loadBatch(LogEvent context) {
        List<Stored> batch = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        long contextId = contextId(db, context, false);
        if (contextId < 0) return batch;
        Cursor cursor = db.rawQuery("SELECT _id, transport_name, timestamp_ms, uptime_ms, payload, code FROM events WHERE context_id = ? ORDER BY _id LIMIT ?",
                new String[]{String.valueOf(contextId), String.valueOf(config.loadBatchSize)});
        try {
            while (cursor.moveToNext()) {
                TransportEvent event = new TransportEvent(cursor.getString(1), cursor.getBlob(4), cursor.getLong(2), cursor.getLong(3),
                        cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5)));
                batch.add(new Stored(cursor.getLong(0), event));
            }
        } finally {
            cursor.close();
        }
        for (Stored stored : batch) {
            Cursor meta = db.rawQuery("SELECT name, value FROM event_metadata WHERE event_id = ?", new String[]{String.valueOf(stored.id)});
            try {
                while (meta.moveToNext()) {
                    stored.event.metadata.put(meta.getString(0), meta.getString(1));
                }
            } finally {
                meta.close();
            }
        }
        return batch;
    }

    /** Uploaded (or refused for good): the events are deleted. */
    public void recordSuccess(List<Stored> batch) {
        if (batch.isEmpty()) return;
        getDatabase().execSQL("DELETE FROM events WHERE _id IN " + placeholders(batch.size()), ids(batch));
    }

    /**
     * A failed upload counts one attempt on each event; events that reach MAX_ATTEMPTS are removed
     * and counted as dropped (MAX_RETRIES_REACHED) per transport name.
     */
    public void recordFailure(List<Stored> batch) {
        if (batch.isEmpty()) return;
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            String in = placeholders(batch.size());
            Object[] ids = ids(batch);
            db.execSQL("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id IN " + in, ids);
            String[] args = new String[ids.length + 1];
            for (int i = 0; i < ids.length; i++) args[i] = String.valueOf(ids[i]);
            args[ids.length] = String.valueOf(MAX_ATTEMPTS);
            Cursor cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE _id IN " + in + " AND num_attempts >= ? GROUP BY transport_name", args);
            try {
                while (cursor.moveToNext()) {
                    recordDroppedEvent(cursor.getInt(0), DropReason.MAX_RETRIES_REACHED, cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
            db.delete("events", "_id IN " + in + " AND num_attempts >= ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The backend asked not to be called for this context before the given time. */
    public void recordNextCallTime(LogEvent context, long timestampMs) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            long contextId = contextId(db, context, true);
            db.execSQL("UPDATE transport_contexts SET next_request_ms = ? WHERE _id = ?", new Object[]{timestampMs, contextId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 0 when the context was never seen. */
    public long getNextCallTime(LogEvent context) {
        SQLiteDatabase db = getDatabase();
        long contextId = contextId(db, context, false);
        if (contextId < 0) return 0;
        return android.database.DatabaseUtils.longForQuery(db, "SELECT next_request_ms FROM transport_contexts WHERE _id = ?",
                new String[]{String.valueOf(contextId)});
    }

    public long lastMetricsUploadMillis() {
        return android.database.DatabaseUtils.longForQuery(getDatabase(), "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", null);
    }

    public long storageSizeBytes() {
        SQLiteDatabase db = getDatabase();
        return db.compileStatement("PRAGMA page_count").simpleQueryForLong() * db.compileStatement("PRAGMA page_size").simpleQueryForLong();
    }

    /** Row id of the context, made when create is set; -1 when absent. */
    private static long contextId(SQLiteDatabase db, LogEvent context, boolean create) {
        String extras = context.extras == null ? null : Base64.encodeToString(context.extras, Base64.NO_WRAP);
        String query = "SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ? AND "
                + (extras == null ? "extras IS NULL" : "extras = ?");
        String[] args = extras == null
                ? new String[]{context.backendName, String.valueOf(context.priority)}
                : new String[]{context.backendName, String.valueOf(context.priority), extras};
        Cursor cursor = db.rawQuery(query, args);
        try {
            if (cursor.moveToFirst()) return cursor.getLong(0);
        } finally {
            cursor.close();
        }
        if (!create) return -1;
        ContentValues values = new ContentValues();
        values.put("backend_name", context.backendName);
        values.put("priority", context.priority);
        values.put("extras", extras);
        values.put("next_request_ms", 0);
        return db.insert("transport_contexts", null, values);
    }

    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < count; i++) sb.append(i == 0 ? "?" : ", ?");
        return sb.append(')').toString();
    }

    private static Object[] ids(List<Stored> batch) {
        Object[] ids = new Object[batch.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = batch.get(i).id;
        return ids;
    }

    /** Creates the tables; deleting a context or event removes what hangs off it. */
    private static final class Schema extends SQLiteOpenHelper {
        private final Clock clock;

        Schema(Context context, String name, Clock clock) {
            // The schema is fixed at version 1 and onUpgrade does nothing. The library's
            // SchemaManager has several schema versions and runs migrations between them when an
            // older database is opened.
            super(context, name, null, 1);
            this.clock = clock;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT, next_request_ms INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
            db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
            db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
            db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER PRIMARY KEY)");
            // The metrics window starts when the store is made.
            db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{clock.getTime()});
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists, so there is nothing to migrate.
        }
    }
}
