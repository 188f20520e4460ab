package app.misc

import android.text.Editable
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.GridLayoutManager
import app.callback.StateCallback
import app.collect.CollectEvent
import app.collect.ImageCollectorBase
import app.context.AppContext
import app.event.Listener
import app.functions.Condition
import io.reactivex.rxjava3.functions.Function
import app.functions.ValueConsumer
import app.message.TriggeredMessage
import app.picker.PickCallback
import io.reactivex.Maybe as MaybeResult
import app.single.EmitterSource
import app.single.ResultEmitter
import app.tasks2.ActivityResultData
import com.google.firebase.messaging.reporting.MessagingClientEventExtension as ClientEvent
import app.toggle.SwitchCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.dranebex.core.models.KusResult
import com.dranebex.ui.ui.chat.KusChatViewModel
import com.dranebex.ui.ui.chathistory.KusChatHistoryViewModel
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.components.adapter.onShareGoodsResult
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import ui.SearchHistoryManager

/**
 * One class serves many callback interfaces; kind, fixed at construction, picks the branch inside
 * each method.
 */
class MultiCallback(val kind: Int) :
    ValueConsumer<Any?>, Mapper<Any?, Any?>, Condition<Any?>, ActivityResultCallback<Any?>,
    TextInputLayout.LengthCounter, com.google.common.base.r_2<Any?, Any?>, Continuation<Any?, Any?>,
    StateCallback, Listener, PickCallback, SwitchCallback, BaseQuickAdapter.SpanSizeLookup,
    EmitterSource<List<Any?>> {
    /**
     * Negates the value. A null or non-Boolean argument throws.
     */
    override fun test(result: Any?): Boolean {
        return when(kind) {
            else -> !(result as Boolean)
        }
    }
    override fun onValueChanged(newValue: Boolean) {
        // Only kind 25 reacts; every other kind ignores the change.
        when(kind) {
            25 -> {
                onShareGoodsResult(newValue)
            }
        }
    }
    private fun handleFlag(newValue: Boolean) {
    }

    override fun onActivityResult(result: Any?) {
        result as ActivityResultData
    }

    override fun countLength(text: Editable?): Int {
        return TextInputLayout.b(text)
    }

    override fun accept(t: Any?) {
        when(kind) {
            0 -> (t as Throwable).message
            2 -> (t as Throwable).message
            4 -> {
                t as CollectEvent
                ImageCollectorBase.trace()
            }
            5 -> (t as Throwable).message
            else -> (t as Throwable).message
        }
    }

    override fun apply(t: Any?): Any? {
        when(kind) {
            1 -> {
                t as Throwable
                return io.reactivex.internal.operators.completable.c_2.a
            }
            // Only BANNER, IMAGE_ONLY, MODAL and CARD messages are passed on; any other type is
            // traced and mapped to e_2.a.
            6 -> return when((t as TriggeredMessage).content().messageType().name) {
                "BANNER", "IMAGE_ONLY", "MODAL", "CARD" -> {
                    MaybeResult.just(t)
                }
                else -> {
                    ImageCollectorBase.trace()
                    io.reactivex.internal.operators.maybe.e_2.a
                }
            }
            // Checks whether the list holds the Class object String::class.java itself, not
            // whether it holds any strings.
            14 -> return (t as List<Any?>).contains(String::class.java)
            15 -> return (t as List<Any?>).contains(Throwable::class.java)
            16 -> return (t as Constructor<*>).parameterTypes.asList()
            18 -> {
                val m = t as ClientEvent
                val encoder = com.google.firebase.messaging.o_2.a
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(m, stream)
                } catch (e: IOException) { }
                return stream.toByteArray()
            }
            19 -> return KusChatViewModel.k(t as KusResult<List<com.dranebex.core.models.a_3>?>)
            20 -> return KusChatViewModel.d(t as KusResult<com.dranebex.core.models.s_2?>)
            else -> return KusChatHistoryViewModel.c(t as KusResult<List<com.dranebex.ui.model.e_2>?>)
        }
    }

    override fun subscribe(emitter: ResultEmitter<List<Any?>>) {
        SearchHistoryManager.getInstance().let { histroyManager ->
            val historyStr = AppCacheHelper.getObjectPref(AppContext.get(), "sp_key_search_recent")
            // The stored value replaces the in-memory list only when it is a List. Otherwise the
            // list is emptied, so the emitter always receives the manager's current list.
            if (historyStr is List<*>) {
                // The element types are not checked by this cast.
                val list = historyStr as MutableList<Any?>
                histroyManager.recentSearches = list
            } else {
                histroyManager.recentSearches.clear()
            }
            emitter.onSuccess(histroyManager.recentSearches)
        }
    }

    override fun onPhotosChanged(photos: ArrayList<*>?, isFull: Boolean) {
        when(kind) {
            22 -> return
            23 -> return
        }
    }

    override fun then(p0: Task<Any?>): Any? {
        // Returns 403 for every task, whatever its outcome.
        return 403;
    }

    override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
        when(kind) {
            // Every position takes a single span for all kinds.
            27 -> return 1
            else -> return 1
        }
    }
}
