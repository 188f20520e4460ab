package app.rate

import android.view.View
import apiclient.ApiClientFactory
import com.facebook.appevents.cloudbridge.d_2
import com.renvovia.android.infrastructure.component.biz.rate.RateConfig
import com.renvovia.android.infrastructure.component.biz.rate.activity.RateAppActivity
import com.renvovia.android.infrastructure.component.biz.rate.api.RateApi
import com.renvovia.android.infrastructure.component.biz.rate.body.PostRateCommentBody
import com.renvovia.android.infrastructure.component.biz.rate.view.RateAppPopView
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * The rate pop's confirm button and content image: the comment pop (mode 0) sends the typed
 * comment with the page's extension fields, the image pop opens the app's store page. Either way
 * the pop closes as handled.
 */
class RateGuideSubmitClick(
    private val isHandled: Ref.BooleanRef,
    private val activity: RateAppActivity,
    private val popView: RateAppPopView,
) : View.OnClickListener {

    override fun onClick(v: View) {
        isHandled.element = true
        if (popView.mode == 0) {
            val content = popView.getCommentContent()
            if (content.isNotEmpty()) {
                (RateConfig.repositoryManager.value as ApiClientFactory)
                    .create(RateApi::class.java)
                    .postRateComment(PostRateCommentBody(content, activity.commentExtend))
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, { it.printStackTrace() })
            }
        } else {
            d_2.B(activity, activity.packageName)
        }
        popView.dismiss()
    }
}
