package com.renvovia.details.upgrade.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.renvovia.android.domain.goods.bean.GetItDiscountItem
import com.renvovia.android.domain.goods.dto.CommentItem
import com.renvovia.details.databinding.DetailsReviewItemBinding
import com.renvovia.details.upgrade.util.DetailsUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import login.LoginCache

/**
 * One listener serves three click sources. The mode decides how target, owner and extra are cast,
 * and a mismatched type throws ClassCastException.
 */
class ActionClickListener : View.OnClickListener {
    val mode: Int
    val target: Any?
    val owner: Any?
    val extra: Any?

    constructor(target: Any?, variant: Int, owner: Any?, node: Any?) {
        // The constructor takes target first, then variant, which becomes mode.
        this.mode = variant
        this.target = target
        this.owner = owner
        this.extra = node
    }
// 模式0：领取优惠券按钮点击 (GetItDiscountAdapter)
// 模式1：评论展开/收起按钮点击
// 模式2：评论点击 (ReviewItemAdapterV2)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // GetItDiscountAdapter 领取优惠券按钮点击
                val item = target as GetItDiscountItem
                val adapter = owner as GetItDiscountAdapter
                val holder = extra as GetItDiscountViewHolder
                
                // Items without an actionType ignore the click.
                if (item.actionType.isNullOrEmpty())return

                // 处理登录按钮点击
                if (adapter.loginActionType == item.actionType) {
                    // When already logged in, the login button does nothing. Otherwise the pending
                    // body is cleared so no earlier coupon action is kept.
                    if (LoginCache.isLoggedIn())return
                    // 未登录，跳转到登录页面
                    adapter.navigateToLogin()
                    // 不保存 actionBody
                    adapter.pendingActionBody = null
                    return
                }

                // 已登录接口
                if (adapter.receiveCouponType == item.actionType) {
                    // A logged-out user is sent to login, and the coupon's actionBody is kept in
                    // pendingActionBody.
                    if (!LoginCache.isLoggedIn()) {
                        // 未登录，跳转到登录页面
                        adapter.navigateToLogin()
                        // 保存 actionBody
                        adapter.pendingActionBody = item.actionBody
                    } else {
                        // The context must be an AppCompatActivity. The coroutine is cancelled
                        // when that activity's lifecycle is destroyed.
                        val activity =  adapter.context as AppCompatActivity
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            onGetItDiscountAction(item, holder)
                        }
                    }
                    // Any other actionType has no effect.
                    return
                }
            }
            1 -> {
                // 评论展开/收起 - 点击事件
                val viewHolder = owner as DetailsReviewItemBinding
                val tvAction = extra as TextView
                val item = target as CommentItem
                // This toggles between 0 and 1; any other value becomes 0. The content and action
                // text are then rebound.
                if (item.currentState == 0) {
                    item.currentState = 1
                } else {
                    item.currentState = 0
                }
                DetailsUtil.bindCommentContent(
                    item,
                    viewHolder.detailsReviewContent,
                    tvAction
                )
            }
            2 ->{ // 二代设计
                val adapter = target as ReviewItemAdapterV2
                val viewHolder = owner as ReviewItemAdapterV2.ReviewItemViewHolder
                // Only type 1 forwards clicks. adapterPosition is read at click time and may be -1
                // (NO_POSITION) if the holder was removed.
                if (adapter.type == 1){
                    val variationPos = viewHolder.adapterPosition
                    val wrapper = extra as CommentItem
                    adapter.listener?.invoke(variationPos, wrapper)
                }
            }

        }
    }
}
