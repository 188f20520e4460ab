/*
 * Implements several callback interfaces in one class, and only apply reads kind to choose its
 * work. invoke tells a Player.Listener that the first frame was rendered. onFailure reads the
 * exception message and drops it. then(task) returns -1. then(result) returns a completed Task
 * with a null result. apply with kind 0 reads transport contexts from a database; any other kind
 * turns an HttpResponse into an Observable.
 */
package app.storage

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.media3.common.Player
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.renvovia.business.attribute.error.RetryThrowable
import com.renvovia.common.net.model.HttpResponse
import androidx.media3.common.util.ListenerSet.Event as ListenerEvent
import com.google.android.datatransport.runtime.util.PriorityMapping as PriorityCodes
import io.reactivex.rxjava3.core.Observable as RxObservable
import io.reactivex.rxjava3.functions.Function as ValueFunction
import com.google.android.datatransport.runtime.TransportContext as BackendContext
import java.util.ArrayList

/**
 * Shared callback implementation; [kind] selects the behaviour used by each call site.
 */
class MultiCallback(@JvmField val kind: Int) :
    ListenerEvent<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    OnFailureListener,
    ValueFunction<Any?, Any?> {

    /**
     * obj must be a Player.Listener, or the cast throws.
     */
    override fun invoke(obj: Any) {
        (obj as Player.Listener).onRenderedFirstFrame()
    }

    override fun onFailure(e: Exception) {
        // The message is read but not stored or logged.
        e.message
    }

    override fun then(task: Task<Any?>): Any? {
        // Returns -1 whatever the task's outcome.
        return -1
    }

    override fun apply(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val readableDatabase = input as SQLiteDatabase
                // Joins contexts to events with DISTINCT, so each context that has at least one
                // event appears once, however many events it has.
                val c =
                    readableDatabase.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf()
                    )
                try {
                    val arrayList = ArrayList<Any?>()
                    while (c.moveToNext()) {
                        val builder = BackendContext.builder()
                        // Column indexes follow the select list: 1 is backend_name, 2 is priority
                        // and 3 is extras. Column 0, _id, is not read.
                        builder.setBackendName(c.getString(1))
                        builder.setPriority(PriorityCodes.valueOf(c.getInt(2)))
                        val string = c.getString(3)
                        // Extras are stored as Base64 text, and a null column gives null extras
                        // instead of being decoded.
                        builder.setExtras(if (string == null) null else Base64.decode(string, Base64.DEFAULT))
                        arrayList.add(builder.build())
                    }
                    return arrayList
                } finally {
                    // Closing in finally releases the cursor even when decoding or building
                    // throws.
                    c.close()
                }
            }

            else -> {
                val res = input as HttpResponse<*>
                // A successful response is emitted once. Otherwise the stream fails with a
                // RetryThrowable whose message holds the code, for example "response code is 500".
                if (res.isSuccess()) {
                    RxObservable.just(
                        res
                    )
                } else {
                    RxObservable.error(
                        RetryThrowable(
                            "response code is " + res.code
                        )
                    )
                }
            }
        }
    }

    override fun then(result: Any?): Task<Any?> {
        return when (kind) {
            // Both branches return the same completed Task with a null result, so kind 19 acts
            // like any other kind.
            19 -> {
                Tasks.forResult<Any?>(null)
            }

            else -> {
                Tasks.forResult<Any?>(null)
            }
        }
    }
}
