/*
 * Implements several third-party callback interfaces in one class, and each callback casts the
 * single target field to the type it expects. Which callbacks work depends on what target holds: a
 * LayoutOptions (created by the kind 13 constructor) for the setters, a CancelReasonDialog for the
 * reason onCancel, a RecaptchaAction for then, a CountDownLatch for onComplete, and a
 * SwitchCountryActivity for the router callbacks. A call whose cast does not match target throws
 * ClassCastException, and a null target also throws.
 */
package app.common.adapter

import android.util.Log
import com.renvovia.components.adapter.CancelReasonListener

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.zzbw
import com.renvovia.android.infrastructure.component.biz.country.SwitchCountryActivity
import com.renvovia.business.bean.order.cancel.ReasonInfoVO
import com.renvovia.components.order.details.dialog.CancelReasonDialog
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

import options.LayoutOptions

import java.util.concurrent.CountDownLatch


/**
 * 封装三方库回调的适配器类
 */
class CallbackAdapter :
    OnCompleteListener<Any?>, CancelReasonListener, Continuation<Any?, Any?>,
    BiCallback<ActivityResult> {

    /**
     * Set by every constructor; in the shown code it is only read by the single-argument
     * constructor.
     */
    val kind: Int
    var target: Any? = null

    /**
     * target stays null.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 13 backs the layout setters.
     */
    constructor(kind: Int) {
        this.kind = kind
        // Any kind other than 13 leaves target null, so the layout setters and layoutOptions throw
        // for those instances.
        when (kind) {
            13 -> target = LayoutOptions()
        }
    }

    fun setEnabled(enabled: Boolean?) {
        (target as LayoutOptions).enabled = enabled
    }

    fun setVisible(visible: Boolean?) {
        (target as LayoutOptions).visible = visible
    }

    fun setLoop(loop: Boolean?) {
        (target as LayoutOptions).loop = loop
    }

    fun setPageIndex(pageIndex: Int?) {
        (target as LayoutOptions).pageIndex = pageIndex
    }

    fun setPageSize(pageSize: Int?) {
        (target as LayoutOptions).pageSize = pageSize
    }

    fun setScale(scale: Float?) {
        (target as LayoutOptions).scale = scale
    }

    fun setRatio(ratio: Float?) {
        (target as LayoutOptions).ratio = ratio
    }

    fun setWidth(width: Int?) {
        (target as LayoutOptions).width = width
    }

    fun setHeight(height: Int?) {
        (target as LayoutOptions).height = height
    }

    fun setMarginTop(margin: Int?) {
        (target as LayoutOptions).marginTop = margin
    }

    fun setMargin(margin: Int?) {
        (target as LayoutOptions).margin = margin
    }


    override fun onCancel(reasonInfo: ReasonInfoVO?, reasonText: String?) {
        // Stores both the chosen reason and the free text on the dialog; either may be null.
        val dialog = target as CancelReasonDialog
        dialog.selectedReason = reasonInfo
        dialog.customReason = reasonText
    }

    /**
     * On success, the task result is cast to a RecaptchaTasksClient and the target action is
     * executed with it, and the resulting task is returned for chaining.
     */
    override fun then(task: Task<Any?>): Any? {
        return if (task.isSuccessful) {
            (task.result as RecaptchaTasksClient).executeTask(target as RecaptchaAction)
        } else {
            val exception = task.exception
            Preconditions.checkNotNull(exception)
            // A zzbw failure becomes a successful task holding an empty string, so the chain
            // continues. Any other exception is passed on as a failed task.
            if (exception is zzbw) {
                if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                    exception.message
                }
                Tasks.forResult("")
            } else {
                Tasks.forException<Any>(exception!!)
            }
        }

    }


    /**
     * Counts the latch down whether the task succeeded or failed, so a thread waiting on the latch
     * is released either way.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as CountDownLatch).countDown()
    }

    fun layoutOptions(): LayoutOptions {
        return (target as LayoutOptions)
    }

    /**
     * All three router outcomes finish the activity, so it closes whether navigation succeeded,
     * failed or was cancelled.
     */
    override fun onSuccess(result: RouterResult, t: ActivityResult) {
        (target as SwitchCountryActivity).finish()
    }

    override fun onError(errorResult: RouterErrorResult) {
        val activity = target as SwitchCountryActivity
        errorResult.error
        activity.finish()
    }

    override fun onCancel(request: RouterRequest) {
        (target as SwitchCountryActivity).finish()
    }


}
