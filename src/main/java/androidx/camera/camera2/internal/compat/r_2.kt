/*
 * Runs one deferred action on a single captured object, with an integer code choosing both the
 * action and the type the object must have. Nothing is kept between calls except the two
 * constructor fields. Depending on the code, run cancels a future, closes a stream or resource,
 * saves a string deque to preferences, starts or repositions view animations, updates a stored
 * show counter, or reports that a page has disappeared.
 */
package androidx.camera.camera2.internal.compat

import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.camera.camera2.internal.t1_2
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardColorView
import com.renvovia.android.infrastructure.component.biz.pop.DetailNewCustomerPop
import com.renvovia.android.infrastructure.component.biz.pop.PopAnimatorListener
import com.renvovia.android.infrastructure.component.biz.pop.PriceRollListener
import com.renvovia.android.infrastructure.component.biz.push.PushGuideUtils
import com.renvovia.android.infrastructure.component.biz.scan.ScanActivity
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.component.ui.widget.MarqueeIntAnimator
import com.renvovia.android.infrastructure.component.ui.widget.UucCountDownView
import com.renvovia.android.infrastructure.component.ui.widget.UucGestureView
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.common.util.ActivityStack
import app.device.EnvManager
import goods.NewCustomerPopData
import java.io.InputStream
import java.util.ArrayDeque
import java.util.logging.Level
import util.DensityUtils as StreamUtils

/** Runs one of several small tasks on [b], selected by [a]. */
class r_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    /**
     * Each branch casts b to the type expected for that value of a, so a mismatched pair throws
     * ClassCastException; any other a is treated as a Pager.
     */
    override fun run() {
        when (a) {
            // Passing true lets the future interrupt its task if that task has already started.
            5 -> (b as com.google.common.util.concurrent.ListenableFuture<*>).cancel(true)
            13 -> StreamUtils.closeQuietly(b as InputStream)
            14 -> {
                val drawable: Drawable = b as com.airbnb.lottie.LottieDrawable
                val callback = drawable.callback
                // A drawable that is not attached to a view has a null callback, and then nothing
                // is invalidated.
                callback?.invalidateDrawable(drawable)
            }
            19 -> {
                val c = b as AutoCloseable
                try {
                    c.close()
                } catch (e: Exception) {
                    // Restores the interrupt flag that close() consumed, so code higher up still
                    // sees the interruption. Every exception is logged at WARNING rather than
                    // thrown, so this branch never fails the runnable.
                    if (e is InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                    java.util.logging.Logger.getLogger(com.google.common.util.concurrent.ClosingFuture::class.java.name).log(Level.WARNING, "thrown by close()", e)
                }
            }
            20 -> {
                val queue = b as com.google.firebase.messaging.r_2
                // Holding the deque's monitor keeps it from changing during iteration if other
                // code locks the same deque.
                synchronized(queue.d as ArrayDeque<*>) {
                    val editor = (queue.c as SharedPreferences).edit()
                    val key = queue.a as String
                    val builder = StringBuilder()
                    val it = (queue.d as ArrayDeque<*>).iterator()
                    while (it.hasNext()) {
                        val next = it.next() as String
                        builder.append(next)
                        // The separator follows every element, the last included: "a" and "b" with
                        // "," become "a,b,". An empty deque stores an empty string.
                        builder.append(queue.b as String)
                    }
                    // commit() writes synchronously and returns whether it succeeded, but that
                    // result is ignored here.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            // Stops the parent from stealing the current touch gesture. If there is no parent,
            // nothing happens.
            22 -> {
                (b as GoodsCardColorView).parent?.requestDisallowInterceptTouchEvent(true)
            }
            23 -> {
                val pop = b as DetailNewCustomerPop
                val binding = pop.binding

                val sellOutPriceTxt = binding.newCustomerLastPrice
                val sellOutPriceParent = sellOutPriceTxt.parent as View
                val sellOutPriceParentWidth = sellOutPriceParent.width
                // The left offset that centers the text in its parent. For example, a parent width
                // of 300 and a text width of 100 give 100f.
                val sellOutPriceParentCenterX = (sellOutPriceParentWidth - sellOutPriceTxt.width).toFloat() / 2

                val sellOutPriceTx = sellOutPriceTxt.x

                // Both branches produce the same value. With x at 40 and no earlier translation,
                // translationX becomes 60, which moves the text's left edge to the centered
                // offset.
                sellOutPriceTxt.translationX = if (EnvManager.isRtl(pop.context)) {
                    sellOutPriceParentCenterX - sellOutPriceTx
                } else {
                    sellOutPriceParentCenterX - sellOutPriceTx
                }

                val popData: NewCustomerPopData = pop.popData
                val salesPriceTextVal = DetailNewCustomerPop.parsePriceAndUnit(popData.salesPriceText)
                val salesPriceFloat = salesPriceTextVal.first.toFloat()
                val salesPriceUnit = salesPriceTextVal.second

                val getItPriceTextVal = DetailNewCustomerPop.parsePriceAndUnit(popData.getItPriceText)
                val getItPriceFloat = getItPriceTextVal.first.toFloat()
                // If the get-it text has no unit, the sales price unit is used.
                val getItPriceUnit = getItPriceTextVal.second.ifEmpty { salesPriceUnit }

                // Each price is truncated to an int, so 19.99 animates as 19. The count runs from
                // the sales price to the get-it price.
                val animator = ValueAnimator.ofInt(salesPriceFloat.toInt(), getItPriceFloat.toInt())
                animator.duration = 1500L
                animator.interpolator = DecelerateInterpolator()

                // On every frame the listener gets the current int value and shows it with the
                // chosen unit.
                animator.addUpdateListener(PriceRollListener(pop, getItPriceUnit))

                animator.addListener(PopAnimatorListener(pop, 1))
                animator.start()
            }
            24 -> {
                val gestureView = b as UucGestureView
                gestureView.slideOut()
                // When the preference is missing, null is passed on to the parser.
                val json = AppCacheHelper.getStringPref(
                    AppContext.getApplication(),
                    "Push_Guide_Pop_Show_Record",
                    null
                )
                val record = PushGuideUtils.parseGuideRecord(json)

                // A read-modify-write of the stored record that adds one to its show count.
                val increase = record.increaseShowCount(1)
                AppCacheHelper.putStringPref(
                    AppContext.getApplication(),
                    "Push_Guide_Pop_Show_Record",
                    PushGuideUtils.toJson(increase)
                )

            }

            25 -> {
                val scanActivity = b as ScanActivity
                // The activity may have finished before this runs, so analysis is re-enabled only
                // when it is still alive. A null fragment or camera scan skips the call.
                if (ActivityStack.isActivityAlive(scanActivity)) {
                    scanActivity.scanFragment?.cameraScan?.setAnalyzeImage(true)
                }
            }
            26 -> {
                (b as MarqueeIntAnimator).run {
                    // Clearing the delay makes the scroll start at once. When scrollAnimator is
                    // null, nothing happens.
                    scrollAnimator?.startDelay = 0
                    scrollAnimator?.start()
                }
            }
            // The callback runs only if one has been set.
            27 -> (b as UucCountDownView).onFinish?.invoke()
            28 -> (b as RecyclerView).smoothScrollToPosition(0)
            else -> {
                (b as Pager).run {
                    // Reports the page name, the current time and fps. When the client is null,
                    // nothing is reported.
                    NbClient.client?.onPageDisappear(pageName, System.currentTimeMillis(), fps)
                }
            }
        }
    }
}
