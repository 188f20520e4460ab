/*
 * Runs one of many small UI and app tasks as a Runnable, so each task can be posted to a thread or
 * handler and run later. The integer tag chosen at construction picks the task when run() is
 * called. The target is cast inside that branch to the type the task needs, and the task then
 * works on it. The object keeps no state between runs besides the target and the tag, so running
 * it again repeats the same task on the same target.
 */
package com.renvovia.android.library.bee.runner.upload

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.database.Cursor
import android.graphics.Rect
import android.graphics.RectF
import android.provider.MediaStore
import android.view.TouchDelegate
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.GridLayoutManager
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.base.test.EnvironmentSwitchActivity
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.jsbridge.BridgeHost
import com.renvovia.business.jsbridge.CommonVesselInterface
import com.renvovia.business.log.helper.ExposureHelper
import com.renvovia.business.widget.PhotoPickerAdapterListener
import com.renvovia.business.widget.PhotoPickerView
import com.renvovia.business.widget.adapter.AlbumAdapter
import com.renvovia.business.widget.media.SimpleVideoView
import com.renvovia.business.widget.webview.CommonWebContainerActivity
import com.renvovia.components.common.CommonGoodsItem
import com.renvovia.components.cart.CheckoutBar
import com.renvovia.components.order.preview.OrderPreviewPaymentOption
import com.renvovia.components.order.preview.OrderPreviewVpaInputArea
import com.renvovia.components.order.preview.OrderPreviewVpaV2InputArea
import com.renvovia.components.view.LokiCountDownView
import com.renvovia.details.widget.SkuSizeViewV2
import com.renvovia.dynamic.image.search.widget.CropFrameSettleListener
import com.renvovia.dynamic.image.search.widget.CropFrameUpdateListener
import com.renvovia.dynamic.image.search.widget.CropFrameView
import com.renvovia.goods.activity.ActivityPageActivity
import com.renvovia.goods.search.fragment.TextSearchResultFragment
import com.renvovia.goods.search.view.GoodsIdSearchActivity
import com.renvovia.goods.search.view.SearchActivity
import com.renvovia.order.loki.LokiOrderPreviewActivity
import com.renvovia.vessel.bean.VesselPreloadBean
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import thread.MainThread
import app.context.AppContext
import app.context.ToastUtils
import app.vessel.web2.VesselWebUtils
import kotlin.jvm.internal.Ref
import java.io.IOException

/**
 * The tag picks the task, and each branch casts target to its own type, so a target of any other
 * type throws ClassCastException. Any tag outside 0 to 26 does nothing.
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val tag: Int) : Runnable {

    /**
     * This constructor fixes the tag to 1, so run() resets the given adapter. Only the adapter is
     * kept as the target.
     */
    constructor(adapter: ArrayAdapter<*>, spinner: Spinner) : this(adapter, 1)

    // The tag selects which task is run against the target.
    override fun run() {
        // No branch handles 24 or 26, so those tags also do nothing.
        when(tag){
            0 -> (target as ExecutorScheduleUploader).upload()

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val view = target as ArrayAdapter<EnvironmentSwitchActivity.TestEnvItem>

                // Clearing before adding leaves the adapter holding exactly one entry, the item
                // built by newNone().
                view.clear()
                val testEnvItem = EnvironmentSwitchActivity.TestEnvItem.newNone()
                view.addAll(ArrayList<EnvironmentSwitchActivity.TestEnvItem>().apply {
                    add(testEnvItem)
                })
            }

            2 -> {
                // The toast shows the HTTP status message from the OkHttp response.
                ToastUtils.show((target as Response).message)
            }
            3 -> {
                // The exception message can be null, and the toast gets it as it is.
                ToastUtils.show((target as IOException).message)
            }

            4 -> {
                // The cast happens first, so a target of the wrong type throws before openKustomer
                // is called.
                val bridgeResponder = target as BridgeResponder
                EntranceHelper.userMainInfo
                EntranceHelper.openKustomer(null)
                // The bridge caller gets a successful result only after openKustomer(null) has
                // returned.
                bridgeResponder.complete(CommonVesselInterface.Result(true).toString())
            }

            /**
             * [PhotoPickerView]
             * */
            5 -> {
                // This label is always the first album in the list, ahead of any bucket found in
                // MediaStore.
                val def = "All Pictures"
                val pickerView = target as PhotoPickerView
                pickerView.apply {
                    // The grid's column count is taken from the view's spacing value.
                    binding.pictureListRv.layoutManager =
                        GridLayoutManager(context, spacing)
                    val adapter = AlbumAdapter(
                        context,
                        arrayListOf<String>().apply {
                            add(def)
                            val columns = arrayOf(
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media.BUCKET_ID
                            )
                            // The query asks only for bucket columns and passes no selection or
                            // sort order, so bucket names arrive in whatever order the provider
                            // returns them.
                            val cursor: Cursor? = context.contentResolver.query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                columns,
                                null,
                                null,
                                null
                            )
                            // A null cursor or an empty result skips the loop, which leaves only
                            // the default label.
                            if (cursor != null && cursor.moveToFirst()) {
                                val count = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                                do {
                                    val name = cursor.getString(count)
                                    // A bucket name is added only once and only if it is non-null
                                    // and non-empty, so several images in one bucket give one
                                    // album.
                                    if (!contains(name) && name != null && name.isNotEmpty()) {
                                        add(name)
                                    }
                                } while (cursor.moveToNext())
                            }
                            // The cursor is closed after the list is built, before the adapter
                            // gets it.
                            cursor?.close()
                        },
                        fromSource
                    ).apply {
                        setOnAlbumChangeListener(PhotoPickerAdapterListener(pickerView))
                    }
                    binding.pictureListRv.adapter = adapter
                    // The list fades in to full opacity over 100 ms.
                    binding.pictureListRv.animate().alpha(1.0f).setDuration(100L)
                    updateAlbumSortView()
                }
            }

            /**
             * [SimpleVideoView]
             * */
            6 -> {
                (target as SimpleVideoView).apply {
                    // Nothing is updated while the player is null.
                    player?.apply {
                        // With integer operands, multiplying before dividing keeps the fraction:
                        // a position of 3 and a duration of 12 give 3 * 10000 / 12 = 2500, where
                        // 3 / 12 * 10000 would be 0.
                        progressBar.progress =
                            (currentPosition * 10000 / duration).toInt()
                    }
                }
            }

            7 -> {
                (target as CommonWebContainerActivity).finish()
            }

            8 -> {
                // The bean is posted on the default EventBus, so every subscriber registered for
                // its type receives it.
                EventBus.getDefault().post(target as VesselPreloadBean)
            }

            9 -> {
                VesselWebUtils.injectVesselMeta(target as BridgeHost)
            }

            10 -> {
                (target as Map.Entry<*, *>).let {
                    // Only the entry's key is posted, and its value is ignored.
                    EventBus.getDefault().post(it.key)
                }
            }

            11 -> {
                (target as CheckoutBar).apply {
                    // The price block takes taps again after this runs.
                    binding.llPricesBlock.isClickable = true
                }
            }
            12 -> {
                (target as CommonGoodsItem).apply {
                    // The swipe opens with animation to show the hidden actions as a guide.
                    binding.cartGoodsItemSwipe.open(true)
                    // The shown guide is recorded twice, once in preferences and once in the
                    // static flag on CommonGoodsItem.
                    AppCacheHelper.putBooleanPref(AppContext.get(), "cart_item_swipe_guide", true)
                    CommonGoodsItem.swipeGuideShown = true
                    // The guide swipe closes again 1200 ms later.
                    MainThread.handler.postDelayed(
                        { binding.cartGoodsItemSwipe.close(true) },
                        1200L
                    )
                }
            }
            13 -> {
                (target as OrderPreviewPaymentOption).apply {
                    val touchArea = Rect()
                    // The hit rect is in the parent's coordinates, which is what TouchDelegate
                    // expects.
                    binding.tvAction.getHitRect(touchArea)
                    touchArea.apply {
                        // Each side grows by 30 pixels, so a 100 by 40 button gets a 160 by 100
                        // touch area.
                        top -= 30
                        left -= 30
                        right += 30
                        bottom += 30
                    }
                    (binding.tvAction.parent as View).touchDelegate =
                        TouchDelegate(touchArea, binding.tvAction)
                }
            }
            14 -> {
                (target as OrderPreviewVpaInputArea).let {
                    // The !! throws if the text input layout has no EditText.
                    it.binding.tilVpa.editText!!.clearFocus()
                }
            }
            15 -> {
                (target as OrderPreviewVpaV2InputArea).apply {
                    binding?.let {
                        // Nothing happens while binding is null.
                        it.tilVpa.editText!!.run {
                            requestFocus()
                            // Setting the selection to the text length puts the cursor at the end
                            // of the existing text.
                            setSelection(this.length())
                            androidx.credentials.f_2.y(this)
                        }
                    }
                }
            }
            16 -> {
                (target as LokiCountDownView).let {
                    // The countdown text is refreshed once per run.
                    it.updateCountdownText()
                }
            }
            17 -> {
                (target as Ref.ObjectRef<*>).let{
                    (it.element as View).performClick()
                }
            }
            18 -> {
                (target as SkuSizeViewV2).apply {
                    val skuSizeRemindLayout = binding.skuSizeRemindLayout
                    // The shake distance comes from a helper called with the context and 12.
                    val offset = com.google.firebase.b_2.h(context, 12).toFloat()
                    // The keyframes swing left and right with amplitudes of 1, 0.8 and 0.6 times
                    // the offset, so the shake dies away and ends at rest.
                    val animator = ObjectAnimator.ofFloat(
                        skuSizeRemindLayout,
                        "translationX",
                        0.0f, -offset, offset, -0.8f * offset, 0.8f * offset, -0.6f * offset, 0.6f * offset, 0.0f
                    )
                    // All eight keyframes run within 500 ms.
                    animator.duration = 500L
                    animator.start()
                }
            }
            19 -> {
                (target as CropFrameView).apply {
                    val startRect = RectF()
                    val endRect = RectF()
                    val frame = mCropViewRect
                    // The animation starts from a copy of the current crop rect, so the live frame
                    // is not changed here.
                    startRect.set(frame)
                    if (autoFitSize) {
                        // The frame's own aspect ratio becomes the target ratio, and the frame is
                        // refit to the content area at that ratio.
                        val ratio = frame.width() / frame.height()
                        targetAspectRatio = ratio
                        val availableWidth = contentWidth
                        val fittedHeight = (availableWidth / ratio).toInt()
                        val availableHeight = contentHeight
                        // For a 400 by 300 frame, the ratio is 1.333. A content width of 900 then
                        // gives a fitted height of 675, which is more than a content height of
                        // 600, so the width shrinks to 800 and offsetX is 50.
                        if (fittedHeight > availableHeight) {
                            val fittedWidth = (availableHeight * ratio).toInt()
                            val offsetX = (availableWidth - fittedWidth) / 2
                            endRect.set(
                                (paddingStart + offsetX).toFloat(),
                                paddingTop.toFloat(),
                                (paddingStart + fittedWidth + offsetX).toFloat(),
                                (paddingTop + contentHeight).toFloat()
                            )
                        } else {
                            // The fitted height is less than the content height here, so the frame
                            // spans the full content width and is centred vertically. A height of
                            // 800 and a fitted height of 675 give an integer offsetY of 62.
                            val offsetY = (availableHeight - fittedHeight) / 2
                            endRect.set(
                                paddingStart.toFloat(),
                                (paddingTop + offsetY).toFloat(),
                                (paddingStart + contentWidth).toFloat(),
                                (paddingTop + fittedHeight + offsetY).toFloat()
                            )
                        }
                    } else {
                        // Without autoFitSize the frame animates onto itself, so only the mask
                        // colour visibly changes.
                        endRect.set(startRect)
                    }
                    val animatorSet = AnimatorSet()
                    val reuseRectF = RectF()
                    val rectEvaluator = com.google.android.material.internal.x_2(2)
                    // The evaluator gets its own RectF before the animator is built on it.
                    rectEvaluator.b = reuseRectF
                    val frameAnimator = ValueAnimator.ofObject(rectEvaluator, startRect, endRect)
                    frameAnimator.addUpdateListener(CropFrameUpdateListener(this, 1))
                    // The mask colour moves from its current value to the highlight colour.
                    // ArgbEvaluator blends each colour channel separately.
                    val colorAnimator = ValueAnimator.ofInt(maskColor, CropFrameView.highlightMaskColor)
                    colorAnimator.setEvaluator(ArgbEvaluator())
                    colorAnimator.addUpdateListener(CropFrameUpdateListener(this, 2))
                    animatorSet.setDuration(300L)
                    // Both animators share the set's 300 ms duration and run together, and the
                    // settle listener is notified of the set's lifecycle.
                    animatorSet.playTogether(colorAnimator, frameAnimator)
                    animatorSet.addListener(CropFrameSettleListener(this))
                    animatorSet.start()
                }
            }
            20 -> {
                (target as ActivityPageActivity).finish()
            }
            21 -> {
                (target as TextSearchResultFragment).apply {
                    // If the fragment is not attached, activity is null and nothing happens.
                    activity?.finish()
                    // Passing 0 for both resources turns off the exit transition animation.
                    activity?.overridePendingTransition(0, 0)
                }
            }
            22 -> {
                (target as GoodsIdSearchActivity).apply {
                    // Skipped while finishing, so focus is not set on a screen that is closing.
                    if (!isFinishing) {
                        binding.searchBar.setSearchFocusable(true)
                    }
                }
            }
            23 -> {
                (target as SearchActivity).apply {
                    if (!isFinishing) {
                        binding?.let {
                            // Visible when selected or when the adapter has more items than
                            // laid-out children. For example, 10 items with 6 children shows the
                            // filter.
                            val filterRecentSearch = it.filterRecentSearch
                            // Visible when selected or when not all recent searches are laid out.
                            filterRecentSearch.visibility =
                                if (it.filterRecentSearch.isSelected ||
                                    (it.recyclerViewRecentSearch.adapter?.itemCount ?: 0) > it.recyclerViewRecentSearch.childCount
                                ) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
            25 -> {
                (target as LokiOrderPreviewActivity).apply {
                    val exposureHelper = ExposureHelper()
                    val myContent = binding.myContent
                    // The exposure helper is bound to the content view together with a value from
                    // a helper called with 12.
                    exposureHelper.bindChild(myContent, com.lzf.easyfloat.utils.a_2(12))
                }
            }

        }
    }

}
