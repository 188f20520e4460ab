/*
 * Runnable that shows the push-permission guide as a banner over the top activity. It logs and
 * returns early unless the app is in the foreground, no guide has been shown yet, the current page
 * matches a configured show page and is active, and a top activity exists that is not finishing.
 * Otherwise it wraps the configured image in a UucGestureView, loads the image, dispatches a
 * "show" event and marks the guide as shown. It then moves the cached view into the new activity's
 * content and posts a delayed task after durationTimeMillis.
 */
package com.renvovia.android.infrastructure.component.biz.push

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.camera2.internal.compat.r_2
import androidx.media3.common.e0_2
import app.clicks.ClickHandler
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.bumptech.glide.d_2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.component.ui.widget.UucGestureView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.common.util.ActivityStack
import com.renvovia.log.utils.LogUtil
import app.device.EnvManager
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.imageload2.GlideImageLoader
import java.lang.ref.WeakReference

class PushGuideRunnable(
    private val config: UbcPushPermissionMgr.PushRemoteConfig,
) : Runnable {
    override fun run() {
        // The first call registers the shared lifecycle tracker if none exists yet.
        if (!PushGuideManager.ensureLifecycleCallbacks().isForeground) {
            LogUtil.d("UbcPushPermissionMgr", "app is in background, skip show push guide")
            return
        }
        if (PushGuideManager.isGuideShown) {
            LogUtil.d("UbcPushPermissionMgr", "push guide is showed, skip show push guide")
            return
        }
        // A set pagerOverride takes priority over the regular pager for the page check, the event
        // dispatch and the click and swipe handlers.
        val targetPager = PageManager.pagerOverride ?: PageManager.pager
        // When showPages is null the safe call yields null, and null != true, so a missing list
        // blocks the guide just like a list with no match.
        if (config.showPages?.any { d_2.m(targetPager.pageName, it) } != true) {
            LogUtil.d("UbcPushPermissionMgr", "not in show pages")
            return
        }
        if (!targetPager.exposeEnabled) {
            LogUtil.d("UbcPushPermissionMgr", "page is not active")
            return
        }
        // Returns without logging when the stack has no top activity.
        val activity = ActivityStack.getTopActivity() ?: return
        if (activity.isFinishing) {
            LogUtil.d("UbcPushPermissionMgr", "activity is finishing, skip show push guide")
            return
        }
        val imageView =
            ImageView(activity).apply {
                val imageWidth = b_2.l()
                // The height keeps the resource's aspect ratio at the width from b_2.l(): a width
                // of 1080 with a 750x300 resource gives 1080*300/750 = 432. The 1f forces float
                // math before the division. A null resource throws here.
                val imageHeight = (imageWidth * 1f * config.resource!!.height / config.resource!!.width).toInt()
                val marginParams = ViewGroup.MarginLayoutParams(imageWidth, imageHeight)
                // Despite its name, this holds a resource id, not a height; getIdentifier returns
                // 0 when the dimen is not found.
                val statusBarHeight =
                    activity.resources.getIdentifier(
                        "status_bar_height",
                        "dimen",
                        "android",
                    )
                // A found id is turned into pixels for the top margin; otherwise the margin is 0.
                marginParams.topMargin =
                    if (statusBarHeight > 0) {
                        activity.resources.getDimensionPixelOffset(statusBarHeight)
                    } else {
                        0
                    }
                layoutParams = marginParams
            }

        val gestureView =
            UucGestureView(activity).apply {
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                setFlagBit()
                setOnClickListener(
                    ClickHandler(
                        19,
                        targetPager,
                        config,
                    ),
                )
                // The image is the gesture view's child, so the gesture view's click and swipe
                // handling covers the banner.
                addView(imageView)
            }
        val loadParams = GlideLoadParams()
        loadParams.imageView = imageView
        loadParams.url = config.resource?.url
        loadParams.transition = GravityConfig(0, 2, 0)
        loadParams.format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
        val request = ImageRequest(loadParams)
        MultiDelegate.getInstance().loadImage(imageView.context, request)
        gestureView.slideIn()
        NBManager.getInstance().dispatchEvent(
            targetPager,
            PushGuideManager.buildEvent("show", config),
        )
        gestureView.setSwipeListener(
            ShowPushGuideCloseCallback(
                targetPager,
                config,
            )
        )
        gestureView.setDismissListener(ShowPushGuideDismissAction)
        // Set only after all setup, so later runs stop at the isGuideShown check.
        PushGuideManager.isGuideShown = true
        TrackInstrument.trackViewOnClick(AppCacheHelper::class.java, gestureView)
        // detach the previously shown view from its activity
        (AppCacheHelper.gestureViewRef?.get() as? Activity)?.let { shownActivity ->
            AppCacheHelper.gestureView?.let { shownView ->
                val content = shownActivity.window.decorView.findViewById<View>(android.R.id.content)
                (content as ViewGroup).removeView(shownView)
            }
        }
        // The view is held strongly in AppCacheHelper, while the activity is only held through a
        // WeakReference.
        AppCacheHelper.gestureView = gestureView
        AppCacheHelper.gestureViewRef = WeakReference(activity)
        // attach the new view to the tracked activity's content
        (AppCacheHelper.gestureViewRef?.get() as? Activity)?.let { shownActivity ->
            AppCacheHelper.gestureView?.let { shownView ->
                val content =
                    shownActivity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
                (shownView.parent as ViewGroup?)?.removeView(shownView)
                // The removeView just before this is needed because ViewGroup.addView throws
                // IllegalStateException for a child that already has a parent.
                content.addView(shownView)
            }
        }
        // The delay comes from config.durationTimeMillis, and the task runs on
        // EnvManager.mainHandler.
        EnvManager.mainHandler.postDelayed(
            r_2(gestureView, 24),
            config.durationTimeMillis,
        )
    }
}
