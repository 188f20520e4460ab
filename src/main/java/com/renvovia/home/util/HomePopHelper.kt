/*
 * Shows one image pop in the given ConstraintLayout, but only when a remote JSON config enables it
 * and today's shown count is below the config's threshold. load is the entry point: it either runs
 * handlePopConfig at once or parks a LoadListener in popListener that runs it on state 2. The
 * attach-state callback from init adds and removes that parked listener as the container enters
 * and leaves the window. Every listener registration is skipped unless DensityUtils.enabled is
 * true. handlePopConfig replaces the container's children with the image and binds an exposure
 * event and a click listener to it.
 */
package com.renvovia.home.util

import android.app.Activity
import android.content.MutableContextWrapper
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.a_2
import app.context.AppContext
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.renvovia.android.infrastructure.component.biz.filter.FilterItemClickListener
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.android.library.config.LoadListener
import com.renvovia.home.NewBrandHomeFragment
import com.renvovia.log.utils.LogUtil
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.imageload2.GlideImageLoader
import tracking.EventTracker
import util.DensityUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomePopHelper(
    private val fragment: NewBrandHomeFragment,
    val container: ConstraintLayout,
    private val pager: Pager
) {

    /**
     * Non-null only while a wait for config state 2 is pending. It is cleared when the wait
     * completes, so at most one listener is held at a time.
     */
    private var popListener: LoadListener<Any>? = null

    init {
        // Keep the pending config listener registered only while the container is on screen.
        container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // With no pending wait there is nothing to register.
                val pending = popListener ?: return
                if (DensityUtils.enabled) {
                    LibraryConfig.getDefaultInstance().addListener(pending)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                val pending = popListener ?: return
                if (DensityUtils.enabled) {
                    LibraryConfig.getDefaultInstance().removeListener(pending)
                }
            }
        })
    }

    fun handlePopConfig() {
        if (fragment.isDetached || fragment.isRemoving) {
            return
        }

        // Unwraps every MutableContextWrapper layer so the destroyed check sees the Activity
        // underneath rather than the wrapper.
        var context = container.context
        while (context is MutableContextWrapper) {
            context = context.baseContext
        }
        if (context is Activity && context.isDestroyed) {
            LogUtil.i("HomePopHelper", "handlePopConfig: activity is destroyed")
            return
        }

        // An empty string, whether from a missing value or from the DensityUtils.enabled gate,
        // means no pop.
        val configStr = if (DensityUtils.enabled) {
            a_2.h("home_float_pop_config", "key", "home_float_pop_config")?.value ?: ""
        } else ""
        LogUtil.d("HomePopHelper", "handlePopConfig: $configStr")
        if (configStr.isEmpty()) {
            return
        }

        val gson = GsonBuilder()
            .registerTypeAdapter(HomeFloatPopConfig::class.java, HomeFloatPopConfigDeserializer())
            .create()
        // A parse failure becomes null here and then stops at the next check, the same as a
        // disabled config.
        val config = runCatching {
            gson.fromJson(configStr, HomeFloatPopConfig::class.java)
        }.getOrNull()
        // Requires enable to be exactly true and the image url to be non-empty; the later !! on
        // resource relies on this check.
        if (config?.enable != true || config.resource?.url.isNullOrEmpty()) {
            return
        }

        // For example, a stored count of 3 today with threshold 3 stops here, while threshold 4
        // lets the pop show.
        val countToday = getShownCountToday()
        if (countToday >= config.threshold) {
            LogUtil.d(
                "HomePopHelper",
                "handlePopConfig: $countToday beyond threshold ${config.threshold}"
            )
            return
        }

        val resource = config.resource!!
        val threshold = config.threshold
        val scenario = "floatPop"

        LogUtil.d("HomePopHelper", "showPopResource: $resource")
        // Clearing first keeps repeated calls from stacking images.
        container.removeAllViews()

        val view = ImageView(container.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // Zero sizes with start and end constraints make the view span the container width. For
        // example, width 750 and height 300 give ratio "750:300", so the height is 0.4 of the
        // width. Without both sizes, adjustViewBounds sizes the view from the drawable instead.
        val layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            if (resource.width > 0 && resource.height > 0) {
                dimensionRatio = "${resource.width}:${resource.height}"
            } else {
                view.adjustViewBounds = true
            }
        }
        container.addView(view, layoutParams)
        container.visibility = View.VISIBLE

        val glideLoadParams = GlideLoadParams().apply {
            imageView = view
            url = resource.url
            transition = GravityConfig(0, 2, 0)
        }
        val request = ImageRequest(glideLoadParams)
        (MultiDelegate.getInstance().loader as GlideImageLoader).load(view.context, request)

        // 曝光追踪
        val exposureEvent = EventTracker.createEventBean(
            "img",
            scenario,
            "app-e61d9d92"
        )
        exposureEvent.extend = mapOf(
            "url" to resource.url,
            "jumpUrl" to resource.jumpUrl
        )
        // Ties the exposure event and click handling to the image view under this pager.
        EventTracker.bindEvent(
            view,
            pager,
            exposureEvent,
            FilterItemClickListener(this, resource, threshold, 4)
        )
    }

    fun load() {
        // A visible container means the pop is already shown, so nothing is done.
        if (container.visibility == View.VISIBLE) {
            return
        }
        // 2: the config value was delivered by a remote fetch
        if (FirebaseRemoteConfig.getInstance().h.d("home_float_pop_config").b == 2) {
            handlePopConfig()
        } else {
            // A listener is already waiting for the remote config.
            if (popListener != null) {
                return
            }
            // lateinit lets the listener's own body refer to it when removing itself.
            lateinit var listener: LoadListener<Any>
            listener = object : LoadListener<Any>() {
                override fun onDataStateUpdate(state: Int, data: Any?) {
                    // Only state 2 acts. The listener unregisters itself and clears popListener
                    // before calling handlePopConfig, so a later load can set up a fresh wait if
                    // the pop was not shown.
                    if (state == 2) {
                        if (DensityUtils.enabled) {
                            LibraryConfig.getDefaultInstance().removeListener(listener)
                        }
                        popListener = null
                        handlePopConfig()
                    }
                }
            }
            popListener = listener
            // When the container is off screen, the attach callback in init registers the listener
            // later.
            if (DensityUtils.enabled && container.isAttachedToWindow) {
                LibraryConfig.getDefaultInstance().addListener(listener)
            }
        }
    }

    companion object {
        /**
         * The preference is stored as "yyyyMMdd-count". A value stamped with today's date and
         * count 2 returns 2. Any other date, a null or empty value, or a non-numeric count returns
         * 0, so the count starts over each day.
         */
        fun getShownCountToday(): Int {
            val raw = AppCacheHelper.getStringPref(AppContext.getContext(), "home_pop_threshold", null)
            if (raw.isNullOrEmpty()) {
                return 0
            }
            val parts = raw.split("-")
            val date = parts[0]
            val count = parts[1]

            // Locale.ENGLISH keeps the digits ASCII so the string comparison matches the stored
            // stamp.
            val today = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
            return if (date == today) {
                count.toIntOrNull() ?: 0
            } else {
                0
            }
        }
    }
}
