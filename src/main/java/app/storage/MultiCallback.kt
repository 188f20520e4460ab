package app.storage

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Base64
import androidx.media3.common.Player
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.base.r_2
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.dranebex.core.repository.chat.KusConversationRepositoryImpl
import com.renvovia.MyLauncherActivity
import com.renvovia.business.attribute.error.RetryThrowable
import com.renvovia.common.net.model.HttpResponse
import components.ComponentKey
import components.InstanceFactory
import conversion.Converter
import dependencies.DependencyContainer
import entries.Entry
import entries.EntryPublisher
import entries.EntryRegistry
import listeners.ListenerEvent
import listeners.SourceItem
import logging.DebugLog
import logging.ItemHolder
import mapping.MappingFunction
import com.google.android.datatransport.runtime.util.PriorityMapping as PriorityCodes
import results.RemoteResult
import io.reactivex.rxjava3.core.Observable as RxObservable
import rxfunctions.PairFunction
import rxfunctions.ValueConsumer
import rxfunctions.ValuePredicate
import rxoperators.ValueFunction
import taskresults.ResultHolder
import taskresults.ResultRecord
import transport.BackendContext
import transportmodel.Convertible
import values.RemoteValue
import wrappers.SourceItemWrapper
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ScheduledExecutorService

/**
 * Shared callback implementation; [kind] selects the behaviour used by each call site.
 */
class MultiCallback(@JvmField val kind: Int) : StorageFunction,
    InstanceFactory,
    r_2,
    ListenerEvent,
    MappingFunction,
    Converter,
    ValueConsumer,
    PairFunction,
    ValuePredicate,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    OnFailureListener,
    ValueFunction {

    /**
     * Kind 6 expects a String. Every other kind expects an ItemHolder.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            6 -> {
                val value = obj as String
                DebugLog.logValue()
            }

            else -> {
                val holder = obj as ItemHolder
                val locale = Locale.US
                holder.getItems().size
                DebugLog.logSize()
            }
        }
    }

    override fun apply(lhs: Any?, rhs: Any?): Any {
        // The first argument becomes the result id and the second its value.
        return RemoteResult(lhs as String, rhs as RemoteValue)
    }

    override fun create(input: DependencyContainer): Any? {
        return when (kind) {
            1 -> {
                val set = input.getAll(ComponentKey.of(Entry::class.java))
                // Lazily creates the shared registry with double-checked locking.
                val registry = EntryRegistry.instance ?: synchronized(EntryRegistry::class.java) {
                    // The null check is repeated inside the lock, so two threads never both
                    // construct a registry.
                    EntryRegistry.instance ?: EntryRegistry(0).also { EntryRegistry.instance = it }
                }
                EntryPublisher(set, registry)
            }

            14 -> {
                ExecutorsRegistrar.a.get() as ScheduledExecutorService
            }

            15 -> {
                ExecutorsRegistrar.c.get() as ScheduledExecutorService
            }

            16 -> {
                ExecutorsRegistrar.b.get() as ScheduledExecutorService
            }

            17 -> {
                val backgroundExecutor = ExecutorsRegistrar.a
                // This returns the shared UiExecutor. The background executor read above is not
                // used.
                UiExecutor.INSTANCE
            }

            21 -> {
                FirebaseSessionsRegistrar.f(input)
            }

            22 -> {
                FirebaseSessionsRegistrar.e(input)
            }

            23 -> {
                FirebaseSessionsRegistrar.d(input)
            }

            24 -> {
                FirebaseSessionsRegistrar.c(input)
            }

            25 -> {
                FirebaseSessionsRegistrar.a(input)
            }

            else -> {
                // Every kind not listed above falls through to this branch.
                FirebaseSessionsRegistrar.b(input)
            }
        }
    }

    override fun invoke(obj: Any?) {
        (obj as Player.Listener).onRenderedFirstFrame()
    }

    override fun onFailure(e: Exception) {
        val launchState = MyLauncherActivity.launchState
        e.message
    }

    override fun test(obj: Any?): Boolean {
        val result = obj as RemoteResult
        // Results are kept only when both the id and the value text are non-empty.
        // TextUtils.isEmpty rejects both null and "".
        return !TextUtils.isEmpty(result.id) && !TextUtils.isEmpty(result.value.text)
    }

    override fun then(task: Task<Any?>): Any? {
        // The task's outcome is ignored, and the result is always -1.
        return -1
    }

    override fun apply(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val readableDatabase = input as SQLiteDatabase
                // DISTINCT is needed because one context joins to many events. Only contexts with
                // at least one event are returned. Column indexes 1 to 3 follow the SELECT order,
                // and _id at index 0 is not read.
                val c =
                    readableDatabase.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf()
                    )
                try {
                    val arrayList = ArrayList<Any?>()
                    while (c.moveToNext()) {
                        val builder = BackendContext.builder()
                        builder.setBackendName(c.getString(1))
                        builder.priority = PriorityCodes.valueOf(c.getInt(2))
                        val string = c.getString(3)
                        // Extras are stored as Base64, and a null column stays null. Malformed
                        // text makes Base64.decode throw IllegalArgumentException.
                        builder.extras = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.build())
                    }
                    return arrayList
                } finally {
                    // The cursor is closed on every path, including when decoding throws partway
                    // through.
                    c.close()
                }
            }

            2 -> {
                SourceItemWrapper(input as SourceItem)
            }

            4 -> {
                val list = input as List<*>?
                list?.map { item -> (item as Convertible).convert() }
            }

            27 -> {
                KusConversationRepositoryImpl.a(input as Map<*, *>)
            }

            else -> {
                val res = input as HttpResponse
                // A failed response becomes an error stream carrying a RetryThrowable, such as
                // "response code is 500".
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
            19 -> {
                val holder = result as ResultHolder
                // Both kinds complete with a null result, whatever the input holds.
                Tasks.forResult<Any?>(null)
            }

            else -> {
                val record = result as ResultRecord
                Tasks.forResult<Any?>(null)
            }
        }
    }
}
