/*
 * Gathers many single-method callback interfaces in one class, so that one instance can be passed
 * wherever any of them is expected. Its one field, kind, is set at construction and picks the
 * branch in the methods that switch on it, though test and getSpanSize give the same result for
 * every kind. apply either lists a constructor's parameter types or checks a list for the String
 * or Throwable class object. subscribe loads the cached recent searches into SearchHistoryManager
 * and emits that manager's list.
 */
package app.misc

import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.GridLayoutManager
import app.callback.StateCallback
import app.context.AppContext
import app.event.Listener
import app.functions.Condition
import io.reactivex.rxjava3.functions.Function
import app.functions.ValueConsumer
import app.picker.PickCallback
import app.single.EmitterSource
import app.single.ResultEmitter
import app.tasks2.ActivityResultData
import listener.ShareResultListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import java.lang.reflect.Constructor
import ui.SearchHistoryManager
import app.tasks.PermissionCallback

class MultiCallback(val kind: Int) :
    ValueConsumer<Any?>, Function<Any?, Any?>, Condition<Any?>, ActivityResultCallback<Any?>,
    Continuation<Any?, Any?>,
    StateCallback, Listener, PickCallback, ShareResultListener, BaseQuickAdapter.SpanSizeLookup,
    EmitterSource<List<Any?>>, PermissionCallback {
    /**
     * The result is the negation of the argument for every kind, so true gives false; a null or
     * non-Boolean argument makes the cast throw.
     */
    override fun test(result: Any?): Boolean {
        return when(kind) {
            else -> !(result as Boolean)
        }
    }
    override fun onValueChanged(newValue: Boolean) {
    }

    override fun onResult(success: Boolean) {
    }
    private fun handleFlag(newValue: Boolean) {
    }

    override fun onActivityResult(result: Any?) {
        result as ActivityResultData
    }

    override fun accept(t: Any?) {
        when(kind) {
            0 -> (t as Throwable).message
            2 -> (t as Throwable).message
            5 -> (t as Throwable).message
            else -> (t as Throwable).message
        }
    }

    override fun apply(t: Any?): Any? {
        when(kind) {
            // contains compares by equality, so this is true only when String::class.java itself
            // is an element; parameter types (String, Int) give true, while (CharSequence) gives
            // false.
            14 -> return (t as List<Any?>).contains(String::class.java)
            15 -> return (t as List<Any?>).contains(Throwable::class.java)
            else -> return (t as Constructor<*>).parameterTypes.asList()
        }
    }

    override fun subscribe(emitter: ResultEmitter<List<Any?>>) {
        SearchHistoryManager.getInstance().let { histroyManager ->
            val historyStr = AppCacheHelper.getObjectPref(AppContext.get(), "sp_key_search_recent")
            // A null or non-list cache value fails this check, so the manager's existing recent
            // searches are cleared instead of replaced.
            if (historyStr is List<*>) {
                val list = historyStr as MutableList<Any?>
                histroyManager.recentSearches = list
            } else {
                histroyManager.recentSearches.clear()
            }
            // The emitter receives whatever recentSearches holds after the branch, either the
            // cached list or the cleared one.
            emitter.onSuccess(histroyManager.recentSearches)
        }
    }

    /** Kinds 23 and 24: the media picker's permission requests, which act on neither answer. */
    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
    }

    override fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean) {
    }

    override fun onPhotosChanged(photos: ArrayList<*>?, isFull: Boolean) {
        when(kind) {
            22 -> return
            23 -> return
        }
    }

    override fun then(p0: Task<Any?>): Any? {
        return 403;
    }

    /**
     * Every kind returns 1, so each grid item spans one column.
     */
    override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
        when(kind) {
            27 -> return 1
            else -> return 1
        }
    }
}
