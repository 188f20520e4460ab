/*
 * Handles clicks on review rows in one of two modes fixed at construction. Mode 1 flips a comment
 * between its two display states and redraws its text and action label. Mode 2 passes the row's
 * current position and comment to the adapter's listener.
 */
package com.renvovia.details.upgrade.adapter

import android.view.View
import android.widget.TextView
import com.renvovia.android.domain.goods.dto.CommentItem
import com.renvovia.details.databinding.DetailsReviewItemBinding
import com.renvovia.details.upgrade.util.DetailsUtil

/**
 * One listener serves two click sources. The mode decides how target, owner and extra are cast,
 * and a mismatched type throws ClassCastException.
 */
class ActionClickListener : View.OnClickListener {
    val mode: Int
    val target: Any?
    val owner: Any?
    val extra: Any?

    constructor(target: Any?, variant: Int, owner: Any?, node: Any?) {
        this.mode = variant
        this.target = target
        this.owner = owner
        this.extra = node
    }
// 模式1：评论展开/收起按钮点击
// 模式2：评论点击 (ReviewItemAdapterV2)

    override fun onClick(view: View) {
        when (mode) {
            1 -> {
                // 评论展开/收起 - 点击事件
                val viewHolder = owner as DetailsReviewItemBinding
                val tvAction = extra as TextView
                val item = target as CommentItem
                // Only 0 becomes 1; any other value becomes 0, so a state of 2 ends up as 0 after
                // one click.
                if (item.currentState == 0) {
                    item.currentState = 1
                } else {
                    item.currentState = 0
                }
                // The state is changed before this call, so the content is redrawn from the new
                // state.
                DetailsUtil.bindCommentContent(
                    item,
                    viewHolder.detailsReviewContent,
                    tvAction
                )
            }
            2 ->{ // 二代设计
                val adapter = target as ReviewItemAdapterV2
                val viewHolder = owner as ReviewItemAdapterV2.ReviewItemViewHolder
                // Adapters of any other type take no action on click.
                if (adapter.type == 1){
                    // This is read at click time rather than at bind time, so the position stays
                    // correct after rows shift. It is -1 while the holder is not bound to a
                    // position.
                    val variationPos = viewHolder.adapterPosition
                    val wrapper = extra as CommentItem
                    adapter.listener?.invoke(variationPos, wrapper)
                }
            }

        }
    }
}
