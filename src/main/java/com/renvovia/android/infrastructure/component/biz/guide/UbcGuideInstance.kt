/*
 * Shows a first-use guide as a dialog for one pager, then a small floating icon inside the given
 * FrameLayout that can reopen the guide. showGuide hides the icon, builds the dialog and registers
 * a callback that runs animateFloatFromView. That method flies the icon from the dialog's top
 * image back to its resting place, or simply shows it when no source image is available.
 * configInfo is the shared state: each show call stores the latest guide config, and the icon's
 * click listener reads it to reopen the same guide. The icon view is created lazily on first use
 * and added to the parent only once.
 */
package com.renvovia.android.infrastructure.component.biz.guide

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.AnimatorDispatcher
import com.google.firebase.b_2
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.ui.R as UiR
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.android.library.bee.page.Pager
import tracking.EventTracker

/**
 * 保存新人引导的悬浮按钮
 */
class UbcGuideInstance(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    @get:JvmName("getPagerValue") val pager: Pager,
    private val bizName: String,
    private val floatImageViewParent: FrameLayout
) {
    /**
     * Last config passed to showGuide or showFloatView. While it is null, a click on the icon does
     * nothing because showGuide returns early.
     */
    var configInfo: GuideConfigInfo? = null
    val floatViewSize: Int by lazy { context.resources.getDimensionPixelSize(R.dimen.dp_45) }
    /**
     * Kept as a Lazy rather than a delegated property so hideFloatView can check isInitialized and
     * avoid creating the view only to hide it.
     */
    val floatViewDelegate = lazy {
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(R.drawable.biz_component_guide_icon)
            elevation = b_2.h(context, 4).toFloat()
            layoutParams = FrameLayout.LayoutParams(
                floatViewSize,
                floatViewSize
            )
            setOnClickListener { showGuide(configInfo) }
        }
    }
    private val scrollViewListener by lazy { GuideScrollListener(this) }
    var popupView: BasePopupView? = null

    /**
     * Turning off clipping on the parent and grandparent lets the icon draw outside their bounds
     * while it is translated and scaled during the fly-in. The cast requires the parent to already
     * be attached to a ViewGroup, otherwise construction throws.
     */
    init {
        floatImageViewParent.clipChildren = false
        floatImageViewParent.clipToPadding = false

        (floatImageViewParent.parent as ViewGroup).let { rootView ->
            rootView.clipChildren = false
            rootView.clipToPadding = false
        }
    }

    /**
     * The property getter is renamed to getPagerValue because otherwise it and this function would
     * share the JVM signature getPager().
     */
    fun getPager(): Pager = pager

    fun getBizName(): String = bizName

    fun getFloatImageView(): ImageView = floatViewDelegate.value

    fun showGuide(guideConfigInfo: GuideConfigInfo?) {
        guideConfigInfo ?: return
        configInfo = guideConfigInfo
        hideFloatView()
        popupView = DialogBuilder(context).apply {
            iconResId = R.drawable.biz_component_guide_icon
            title = guideConfigInfo.popText
            // The row holds a "no" and a "yes" button of equal weight, separated by a 10dp spacer.
            // Each tracked click goes to a GuideClickListener, with 0 for no and 1 for yes.
            customView = LinearLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, b_2.h(context, 42))
                val gap10 = b_2.h(context, 10)
                val radius = gap10.toFloat()
                val noButton = Button(context).apply {
                    setText(I18nR.string.new_user_guide_no)
                    textSize = 13f
                    gravity = Gravity.CENTER
                    background = GradientDrawable().apply {
                        cornerRadius = radius
                        // ARGB with alpha 0x33, so the grey fill is mostly transparent.
                        setColor(0x338B8B8B)
                    }
                }
                addView(noButton, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
                EventTracker.setTrackClick(
                    noButton,
                    pager,
                    EventTracker.createEvent(3, null, null, "app-026a6f42"),
                    GuideClickListener(this@UbcGuideInstance, guideConfigInfo, 0)
                )
                addView(Space(context), LinearLayout.LayoutParams(b_2.h(context, 10), ViewGroup.LayoutParams.MATCH_PARENT))
                val yesButton = Button(context).apply {
                    setText(I18nR.string.new_user_guide_yes)
                    textSize = 13f
                    gravity = Gravity.CENTER
                    background = GradientDrawable().apply {
                        cornerRadius = radius
                        // As a literal this value exceeds Int range and is typed Long, so toInt()
                        // is needed to pass the opaque colour to setColor.
                        setColor(0xFFFFB623.toInt())
                    }
                }
                EventTracker.setTrackClick(
                    yesButton,
                    pager,
                    EventTracker.createEvent(3, null, null, "app-76e8b18b"),
                    GuideClickListener(this@UbcGuideInstance, guideConfigInfo, 1)
                )
                addView(yesButton, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
            cancelable = true
            enableTouchOutside = false
            enableBackPress = false
            setCallback { animateFloatFromView(guideConfigInfo) }
        }.show()
    }

    /**
     * Makes the icon visible at its resting place with no animation. It is also the fallback of
     * animateFloatFromView.
     */
    fun showFloatView(guideConfigInfo: GuideConfigInfo?) {
        guideConfigInfo ?: return
        configInfo = guideConfigInfo
        // Adding a view that already has a parent throws, so the icon is only added the first
        // time.
        if (getFloatImageView().getParent() == null) {
            floatImageViewParent.addView(getFloatImageView())
        }
        getFloatImageView().visibility = View.VISIBLE
        floatImageViewParent.visibility = View.VISIBLE
        // Resets any translation and scale left by an earlier or interrupted fly-in, so the icon
        // sits at full size in its layout position.
        getFloatImageView().run {
            translationX = 0f
            translationY = 0f
            scaleX = 1f
            scaleY = 1f
            this.layoutParams.width = floatViewSize
            this.layoutParams.height = floatViewSize
            requestLayout()
        }
    }

    /**
     * Hides the whole parent as well, so anything else inside it disappears too.
     */
    fun hideFloatView() {
        if (floatViewDelegate.isInitialized()) {
            getFloatImageView().visibility = View.GONE
        }
        floatImageViewParent.visibility = View.GONE
    }

    fun animateFloatFromView(guideConfigInfo: GuideConfigInfo?) {
        // Only a popup that is still showing can supply the start position; otherwise the icon
        // simply appears.
        val sourceView = popupView?.takeIf { it.isShow }?.popupContentView?.findViewById<ImageView>(UiR.id.top_image)
        sourceView ?: run {
            showFloatView(guideConfigInfo)
            return
        }
        if (getFloatImageView().getParent() == null) {
            floatImageViewParent.addView(getFloatImageView())
        }
        getFloatImageView().visibility = View.VISIBLE
        floatImageViewParent.visibility = View.VISIBLE
        if (!floatImageViewParent.isLaidOut || floatImageViewParent.isLayoutRequested) {
            // positions are only valid after the parent has been laid out
            floatImageViewParent.addOnLayoutChangeListener(GuideLayoutListener(0, sourceView, this))
            return
        }
        val imageLocation = IntArray(2)
        val floatLocation = IntArray(2)
        sourceView.getLocationOnScreen(imageLocation)
        getFloatImageView().getLocationOnScreen(floatLocation)
        // The icon starts offset from its own screen position toward the source image's centre and
        // animates back to zero. Example: a source at x=100 with width 80 and the icon at x=300
        // give translationX = 100 - 300 + 40 = -160.
        getFloatImageView().translationX = (imageLocation[0] - floatLocation[0] + sourceView.width / 2).toFloat()
        getFloatImageView().translationY = (imageLocation[1] - floatLocation[1] + sourceView.height / 2).toFloat()
        // The starting scale matches the source width. For example, a 90px source over a 135px
        // icon gives 0.67, which grows to 1 over 400ms.
        val scale = sourceView.width.toFloat() / floatViewSize
        getFloatImageView().scaleX = scale
        getFloatImageView().scaleY = scale
        getFloatImageView().animate()
            .translationX(0f)
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(400)
            .setInterpolator(AccelerateInterpolator())
            .setListener(AnimatorDispatcher(this, 5))
            .start()
    }

    /**
     * Does nothing when no dialog has been built yet.
     */
    fun dismissPopup() {
        popupView?.let {
            it.dismiss()
        }
    }

    /**
     * Removing first means repeated calls on the same RecyclerView never register the shared
     * listener twice.
     */
    fun attachScrollListener(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollViewListener)
        recyclerView.addOnScrollListener(scrollViewListener)
    }
}
