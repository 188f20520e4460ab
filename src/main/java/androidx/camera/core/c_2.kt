/*
 * A Runnable whose kind a picks one deferred action, with b and c as its arguments. Kinds other
 * than 4 and 25 to 28 do nothing. Wrong argument types for a kind fail at the casts inside run().
 */
package androidx.camera.core

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pubnub.api.endpoints.files.GetFileUrl
import com.pubnub.api.endpoints.files.SendFile
import com.pubnub.api.endpoints.remoteaction.RetryingRemoteAction
import com.renvovia.android.infrastructure.component.ui.widget.UucCountDownView
import app.dispatch.TaggedDispatcher as LiveDataHolder

// Each kind selects one deferred task; b and c are its arguments.
class c_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (a) {
            // Removes observer c from the LiveData stored in b's primary field.
            4 -> ((b as LiveDataHolder).primary as MutableLiveData<*>)
                .removeObserver(c as Observer<Any?>)
            // Kinds 25 to 27 hand b and the callback c to the static a of each type.
            25 -> GetFileUrl.a(b as GetFileUrl, c as Function2<Any?, Any?, Unit>)
            26 -> SendFile.a(b as SendFile, c as Function2<Any?, Any?, Unit>)
            27 -> RetryingRemoteAction.a(b as RetryingRemoteAction<*>, c as Function2<Any?, Any?, Unit>)
            28 -> {
                val context = b as Context
                val view = c as UucCountDownView
                // Only AppCompatActivity contexts are checked; any other context always ticks.
                if (context is AppCompatActivity) {
                    val activity: Activity = context
                    if (activity.isFinishing || activity.isDestroyed) {
                        return
                    }
                }
                view.tick()
            }
        }
    }
}
