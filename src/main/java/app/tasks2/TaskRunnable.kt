/*
 * Runs one of several unrelated actions on target, picked by type. target must be an instance of
 * the class its branch casts to, or run throws. Only type 12 accepts null, and type values without
 * a branch do nothing.
 */
package app.tasks2

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import androidx.camera.lifecycle.LifecycleCamera
import app.compat.ActivityRecreator
import app.popup.PopupColors
import app.timing.PageTimingReporter
import app.vessel.web2.VesselWebUtils
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.lzf.easyfloat.permission.PermissionFragment
import com.pubnub.api.eventengine.EffectDispatcher
import com.pubnub.api.eventengine.EventEngine
import com.pubnub.extension.a
import com.renvovia.task.bean.TackingActionBean
import com.renvovia.theme.ThemeHolder
import com.renvovia.theme.view.ThmGoodsImgCard
import com.renvovia.theme.view.ThmPlaceholderView
import com.renvovia.vessel.view.SystemWebView
import albedor.EventTracker
import java.util.concurrent.CountDownLatch

/**
 * 通用 Runnable，根据 type 执行不同逻辑。
 */
class TaskRunnable(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as PendingWork).execute()
            2 -> {
                val popup = target as InputConfirmPopupView
                // Skipped until the view is measured, since both backgrounds are built from its
                // measured width.
                if (popup.e.measuredWidth > 0) {
                    val normalBg = com.lxj.xpopup.util.a_2.b(popup.resources, popup.e.measuredWidth, Color.parseColor("#888888"))
                    val focusBg = com.lxj.xpopup.util.a_2.b(popup.resources, popup.e.measuredWidth, PopupColors.primaryColor)
                    val inputView = popup.e
                    val stateBg = StateListDrawable()
                    // The focused entry must precede the empty state set: StateListDrawable uses
                    // the first match and an empty set matches every state, so if reversed, the
                    // primary colour would never show.
                    stateBg.addState(intArrayOf(android.R.attr.state_focused), focusBg)
                    stateBg.addState(IntArray(0), normalBg)
                    inputView.setBackgroundDrawable(stateBg)
                }
            }
            // Releases one count; threads awaiting the latch proceed when it reaches zero.
            6 -> (target as CountDownLatch).countDown()
            9 -> EventTracker.enqueue(target as TackingActionBean)
            10 -> {
                val fragment = target as PermissionFragment
                // Does nothing once the fragment has no activity.
                fragment.activity?.let { act ->
                    val hasOverlayPermission = VesselWebUtils.hasOverlayPermission(act)
                    "PermissionFragment onActivityResult: $hasOverlayPermission"
                    PermissionFragment.a_4?.let { listener ->
                        if (hasOverlayPermission) listener.onGranted()
                        else listener.onDenied("No permission exception. You need to turn on overlay permissions.")
                    }
                    // Cleared after notifying so a later run reports nothing; the commit allows
                    // state loss so it doesn't throw after the activity saved its state.
                    PermissionFragment.a_4 = null
                    fragment.fragmentManager!!.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }
            11 -> {
                val reporter = target as PageTimingReporter
                // The completer is completed with null, then cleared so a later run does nothing.
                val completer = reporter.picSize as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>?
                if (completer != null) {
                    completer.set(null)
                    reporter.picSize = null
                }
            }
            12 -> {
                val lifecycleCamera = target as LifecycleCamera?
                if (lifecycleCamera != null) {
                    lifecycleCamera.cameraControl.enableTorch(false)
                }
            }
            15 -> (target as SystemWebView).reload()
            16 -> {
                val activity = target as Activity
                // Finishing activities are left alone; activity.recreate runs only when
                // ActivityRecreator.recreate returns false.
                if (!activity.isFinishing && !ActivityRecreator.recreate(activity)) activity.recreate()
            }
            17 -> {
                // Used through its ThmPlaceholderView type, the card gets a fixed placeholder
                // colour and a drawable from the brand theme's image style.
                val themeView: ThmPlaceholderView = target as ThmGoodsImgCard
                themeView.setPlaceholderBackgroundColor(Color.parseColor("#FFF4F4F4"))
                themeView.setPlaceholderDrawable(ThemeHolder.brandTheme.imageStyle.createService())
            }
            19 -> EffectDispatcher.a(target as EffectDispatcher)
            20 -> EventEngine.a(target as EventEngine)
            24 -> a(target as Function0<Unit>)
        }
    }
}
