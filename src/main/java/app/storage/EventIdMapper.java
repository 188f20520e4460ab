/*
 * Turns a query cursor into a PersistedEventRow that pairs the long in the first column of the
 * cursor's next row with the log id fixed at construction.
 */
package app.storage;

import android.database.Cursor;

import app.records.PersistedEventRow;

public final class EventIdMapper implements Applier {

    public EventIdMapper(long logId) {
        this.logId = logId;
    }

    public final long logId;

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        cursor.moveToNext();
        long id = cursor.getLong(0);
        return new PersistedEventRow(id, logId);
    }

}
