// Stand-in for a Firebase datatransport lambda used as SQLiteEventStore's database function;
// kind 8 = loadActiveContexts: every transport context that still has stored events.
package transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import persistence.EventDatabase;

public final class ActiveContextsLoader implements EventDatabase.Function<SQLiteDatabase, List<EventContext>> {
    public final int kind;

    public ActiveContextsLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public List<EventContext> apply(SQLiteDatabase db) {
        if (kind != 8) {
            throw new IllegalStateException("ActiveContextsLoader kind " + kind + " is not known");
        }
        List<EventContext> contexts = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            while (cursor.moveToNext()) {
                byte[] extras = cursor.isNull(2) ? null : Base64.decode(cursor.getString(2), Base64.DEFAULT);
                contexts.add(new EventContext(cursor.getString(0), extras, cursor.getInt(1)));
            }
        } finally {
            cursor.close();
        }
        return contexts;
    }
}
