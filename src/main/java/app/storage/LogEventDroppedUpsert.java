/*
 * Does two jobs, and its fields mean different things in each. As an Applier, it upserts a
 * dropped-event count into the log_event_dropped table, keyed by log source string and reason
 * code. As a completer callback, source is a future, reason is a scheduler, and eventsDroppedCount
 * is a timeout in milliseconds. The callback hands the future to the completer and, while the
 * future is still pending, schedules a timeout task that is tied back to that future. apply
 * ignores kind. The callback uses kind to choose between a plain ListenableFuture and a wrapper
 * whose inner future is watched.
 */
package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.util.AppConfig;
import app.futures.AddPhotoViewHolder;
import app.futures.CancelFutureRunnable;
import app.futures.ClickListener2;
import vessel.web.SwitchRunnable;

public final class LogEventDroppedUpsert implements Applier, androidx.concurrent.futures.i_2 {
    public final int kind;
    public final Object source;
    public final Object reason;
    public final long eventsDroppedCount;

    /**
     * The constructor does no casting, so a mismatch between field types and the method later
     * called only shows up as a ClassCastException at call time.
     */
    public LogEventDroppedUpsert(Object obj, Object obj2, long j, int i) {
        this.kind = i;
        this.source = obj;
        this.reason = obj2;
        this.eventsDroppedCount = j;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        String[] strArr = new String[2];
        LogEventDropped$Reason logEventDropped$Reason = (LogEventDropped$Reason) this.reason;
        // The reason is sent as its numeric code in string form, because rawQuery binds only
        // string arguments.
        String num = Integer.toString(logEventDropped$Reason.getNumber());
        String str = (String) this.source;
        strArr[0] = str;
        strArr[1] = num;
        // ResponseAdapter kind 0 maps the result cursor to whether it has any row, so this answers
        // whether the pair already exists.
        Boolean bool = (Boolean) PagingCursor.query(sQLiteDatabase.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", strArr), new ResponseAdapter(0));
        long j = this.eventsDroppedCount;
        // First drop for this source and reason: insert a new row whose count starts at the given
        // value.
        if (!bool.booleanValue()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_source", str);
            contentValues.put("reason", Integer.valueOf(logEventDropped$Reason.getNumber()));
            contentValues.put("events_dropped_count", Long.valueOf(j));
            sQLiteDatabase.insert("log_event_dropped", null, contentValues);
        } else {
            // Existing row: add to the stored count in SQL, so 5 stored plus 3 dropped gives 8.
            // The count goes into the statement text; the source and reason stay bound parameters.
            sQLiteDatabase.execSQL(Helpers.concatLong(j, "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ", " WHERE log_source = ? AND reason = ?"), new String[]{str, Integer.toString(logEventDropped$Reason.getNumber())});
        }
        // Returns null, because the work is the write itself.
        return null;
    }

    @Override
    public Object l(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        // Kind 1 treats source as a ListenableFuture. Every other kind treats it as a k_2 wrapper
        // and watches its inner future b.
        switch (this.kind) {
            case 1:
                ListenableFuture future = (ListenableFuture) this.source;
                // The future, the completer and the direct executor are passed to
                // ClickListener2.propagate before any timer exists.
                ClickListener2.propagate(true, future, completer, AppConfig.directExecutor());
                // A future that is already done needs no timer.
                if (!future.isDone()) {
                    AddPhotoViewHolder addPhotoViewHolder = new AddPhotoViewHolder(completer, future, this.eventsDroppedCount);
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    // The delay is eventsDroppedCount milliseconds on the scheduler held in
                    // reason. For example, 5000 fires the AddPhotoViewHolder after 5 s.
                    ScheduledFuture<?> schedule = ((androidx.camera.core.impl.utils.executor.d_2) this.reason).schedule(addPhotoViewHolder, this.eventsDroppedCount, timeUnit);
                    // A CancelFutureRunnable holding the scheduled task is attached to the future
                    // through c, on the direct executor.
                    future.c(new CancelFutureRunnable(schedule, 0), AppConfig.directExecutor());
                }
                // The returned string serves only as a label that names the watched future.
                return "TimeoutFuture[" + future + "]";
            default:
                androidx.concurrent.futures.k_2 target = (androidx.concurrent.futures.k_2) this.source;
                ClickListener2.propagate(true, target, completer, AppConfig.directExecutor());
                // The wrapper is what gets propagated and given to the timeout task, but doneness
                // and the attached runnable use its inner future.
                androidx.concurrent.futures.g_2 inner = target.b;
                if (!inner.isDone()) {
                    SwitchRunnable switchRunnable = new SwitchRunnable(13, (Object) completer, (Object) target);
                    TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
                    ScheduledFuture<?> schedule2 = ((androidx.camera.core.impl.utils.executor.d_2) this.reason).schedule(switchRunnable, this.eventsDroppedCount, timeUnit2);
                    inner.c(new CancelFutureRunnable(schedule2, 1), AppConfig.directExecutor());
                }
                return "TimeoutFuture[" + target + "]";
        }
    }
}
