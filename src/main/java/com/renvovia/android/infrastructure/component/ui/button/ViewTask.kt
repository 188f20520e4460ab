package com.renvovia.android.infrastructure.component.ui.button

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.animation.AnimatorDispatcher
import app.context.AppContext
import app.home.HomeMultiTypeBean
import com.airbnb.lottie.LottieDrawable as v_2
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.details.widget.GoodsDetailTitleViewV2
import com.renvovia.home.binder.HomeCountDownBinder
import com.renvovia.log.utils.LogUtil
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.loki.protocol.RenderComponent
import page.BackHandler
import page.BizPage

/**
 * 视图任务类，用于封装不同类型的视图更新操作。
 * 使用 Runnable 接口，可以在任务队列或 Handler 中执行。
 *
 * @param owner 任务的持有者，通常是与任务相关的视图或管理器。
 * @param payload 任务执行所需的主要数据，具体类型由任务类型决定。
 * @param extra 额外的附加数据，具体类型由任务类型决定。
 * @param position 任务相关的位置索引或计数。
 * @param taskType 任务类型，区分具体的操作类型。
 */
class ViewTask(
    val owner: Any?,
    val payload: Any?,
    val extra: Any?,
    val position: Int,
    val taskType: Int
) : Runnable {

    /**
     * This builds a taskType 3 task: the view is the owner, eventName the payload and tagText the
     * extra.
     */
    constructor(
        view: View,
        position: Int,
        eventName: String,
        tagText: String
    ) : this(view, eventName, tagText, position, 3)

    /**
     * This builds a taskType 1 task, with animKey carried in position and the helper in extra.
     */
    constructor(
        view: GoodsDetailTitleViewV2,
        shareType: String,
        animKey: Int,
        helper: v_2
    ) : this(view, shareType, helper, animKey, 1)

    /**
     * 任务执行的入口方法，在 Runnable 中运行。
     * 根据任务类型执行相应的逻辑。
     */
    override fun run() {
        val ownerClazz = owner
        val pageName = payload
        val ivIndex = position
        val extraParams = extra
        // Each branch casts owner, payload and extra to the types its constructor stored, and a
        // mismatch throws ClassCastException.
        when (taskType) {
            // Task 0: 倒计时逻辑
            0 -> {
                val button: RenvoviaPrimaryButton = ownerClazz as RenvoviaPrimaryButton // 将 owner 转换为 RenvoviaPrimaryButton 类型
                // position carries the current count, so 5 starts the countdown from 4.
                val count = ivIndex - 1 // 计数减一
                val prefix = pageName as String // payload 强制转换为前缀文本
                val suffix = extraParams as String // extra 强制转换为后缀文本
                button.startCountdown(count, prefix, suffix) // 启动倒计时
            }

            // Task 1: 动画更新逻辑
            // 适用于动画效果，通知 GoodsDetailTitleViewV2 播放和管理动画
            1 -> {
                val view: GoodsDetailTitleViewV2 = ownerClazz as GoodsDetailTitleViewV2 // 将 owner 转换为 GoodsDetailTitleViewV2 类型
                val anim = extraParams as v_2 // 动画对象
                // The view's context must be an AppCompatActivity, or this cast throws.
                val activity = view.context as AppCompatActivity // 获取上下文中的 AppCompatActivity

                // 检查 Activity 状态，仅在满足条件时播放动画
                if (activity !is BizPage ||
                    (activity as RenvoviaBizActivity<*, *>).isResumed
                ) {
                    // This is reached only when the activity is not a BizPage or is resumed, and
                    // any BizPage here must also be a RenvoviaBizActivity. Any isBlocked() result
                    // other than true lets the animation run.
                    if (activity !is BackHandler || (activity as BackHandler).isBlocked() != true) {
                        // 如果上下文不是 BackHandler 或不满足条件，执行动画逻辑
                        val application: Application = AppContext.getApplication()
                        val animKey = "details_share_anim_${pageName as String}"
                        // This stores position + 1 under a key built from the share type, so
                        // shareType "x" with animKey 2 writes 3 under "details_share_anim_x".
                        AppCacheHelper.putIntPref(application, animKey, ivIndex + 1)

                        // 显示动画视图
                        view.lottieImageView?.let {
                            it.visibility = View.VISIBLE // 显示动画视图
                        }
                        view.detailsShareIcon.visibility = View.GONE // 隐藏分享图标
                        anim.start() // 开始播放动画

                        // A new listener is added to anim.b on every run of this task, after the
                        // animation has started.
                        val animatorListener = AnimatorDispatcher(view, 9)
                        // 为动画添加监听器
                        anim.addAnimatorListener(animatorListener)
                    }
                }
            }

            2 -> { // 刷新倒计时
                val binder = ownerClazz as HomeCountDownBinder
                val holder = pageName as BaseViewHolder
                val data = extraParams as HomeMultiTypeBean
                LogUtil.d("ItemBinderHomeCountDown", "refreshTask position");
                binder.bindCountDown(holder, data, ivIndex)
            }

            // 默认逻辑
            else -> {
                // Every taskType other than 0, 1 and 2 lands here, including 3 from the view
                // constructor.
                val eventName = pageName as String
                val tagText = extraParams as String
                // A list shows the error on its row at ivIndex, once that row is laid out.
                val view = ownerClazz as View
                val row = if (view is RecyclerView) view.layoutManager?.findViewByPosition(ivIndex) else view
                if (row is RenderComponent) row.showError(eventName, tagText)
            }
        }
    }
}
