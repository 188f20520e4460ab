/*
 * Shows a member's level card from a UserInfo: the level icon, a progress bar and, when at least
 * two levels are listed, a row of level names above a row of colored dots. setMemberInfoData fills
 * or hides each part from the given data on every call, and the private extensions build the
 * per-level name labels and wrapped dot views it adds to the rows. Any part whose data is null or
 * too short is hidden, not left showing older content.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.view.isVisible
import app.image2.MultiDelegate
import com.google.firebase.b_2
import com.renvovia.android.domain.me.dto.UserInfo
import com.renvovia.goods.search.view.ConnectAction
import com.renvovia.me.R
import com.renvovia.me.databinding.ViewMemberLevelLayoutBinding

/**
 * 会员等级
 */
class MeLevelInfoView : FrameLayout {


    /**
     * The layout is inflated and attached on the first access, which happens in setMemberInfoData,
     * not in the constructors.
     */
    private val binding by lazy {
        ViewMemberLevelLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setMemberInfoData(userInfo: UserInfo) {
        MultiDelegate.getInstance().loadImageWithPlaceholderAndProgress(binding.igMemberLevel, userInfo.vipCardIcon, 6, ConnectAction(this, 6))
        userInfo.vipTotalPercent?.let {
            binding.progressBarLevel.isVisible = true
            // The value is multiplied by 100 and truncated, so 0.35 becomes progress 35, and 0.999
            // becomes 99.
            binding.progressBarLevel.progress = (it * 100).toInt()//100x
        } ?: kotlin.run {
            binding.progressBarLevel.isVisible = false
        }

        //设置进度条颜色
        userInfo.vipLevelColor?.let {
            if (it.isNotEmpty()) {
                // An empty color string is skipped, so the bar keeps its current tint.
                val colorStateList = ColorStateList.valueOf(Color.parseColor(userInfo.vipLevelColor))
                binding.progressBarLevel.progressTintList = colorStateList
            }
        }

        //设置等级序列
        userInfo.vipDesc?.let {
            // At least two levels are needed, because the last level is drawn on its own and the
            // rest fill the rows; a single level hides both rows.
            if (it.isNotEmpty() && it.size > 1) {
                binding.rlRootLevelName.isVisible = true
                binding.llRootLevelDot.isVisible = true
                //设置最后一个等级
                val currentLevel = it[it.size - 1]
                // The last entry in vipDesc is shown as a separate oval dot with its own label.
                val shape = ShapeDrawable(OvalShape())
                shape.paint.color = Color.parseColor(currentLevel.color)
                binding.igLastLevel.background = shape
                // The level whose name equals the member's vipName is drawn in the dark color, and
                // every other level in the light color.
                if (userInfo.vipName != null && currentLevel.name != null && currentLevel.name == userInfo.vipName) {
                    binding.tvLastLevel.setTextColor(Color.parseColor("#131415"))
                }else binding.tvLastLevel.setTextColor(Color.parseColor("#E6E6E6"))
                binding.tvLastLevel.text = currentLevel.name
                //设置等级名
                binding.llLevelName.removeAllViews()
                binding.llLevelDot.removeAllViews()

                //设置除了最后一个等级之外的其它等级
                it.subList(0, it.size - 1).forEach { item ->
                    val levelName = item.name
                    // With four levels, this loop adds three name labels, plus three dots each
                    // followed by a spacer, and the fourth level is the separate last-level view.
                    val textColor = if (userInfo.vipName != null && item.name != null && item.name == userInfo.vipName) {
                        "#131415"
                    }else "#E6E6E6"
                    binding.llLevelName.addView(levelName.newTextView(textColor))
                    binding.llLevelDot.addView(item.color.newDotView())
                    // The zero-width spacer has weight 1, so the leftover width is shared equally
                    // between the gaps after each dot.
                    binding.llLevelDot.addView(Space(context).apply {
                        layoutParams = LinearLayout.LayoutParams(0, b_2.h(context, 2)).apply {
                            weight = 1f
                        }
                    })
                }
            } else {
                binding.rlRootLevelName.isVisible = false
                binding.llRootLevelDot.isVisible = false
            }
        }?:kotlin.run {
            binding.rlRootLevelName.isVisible = false
            binding.llRootLevelDot.isVisible = false
        }
    }

    /**
     * Builds a square image whose oval background takes the receiver string as its color, then
     * wraps it through newChild.
     */
    private fun String?.newDotView() =
        ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(b_2.h(context, 4), b_2.h(context, 4))
            val shape = ShapeDrawable(OvalShape())
            shape.paint.color = Color.parseColor(this@newDotView)
            background = shape
        }.newChild(b_2.g(context, 1f))

    /**
     * Wraps the view in a white frame with equal start and end padding.
     */
    private fun View.newChild(px:Int) =
        FrameLayout(context).apply {
            setPaddingRelative(px, 0, px, 0)
            setBackgroundColor(Color.WHITE)
            addView(this@newChild)
        }

    private fun String?.newTextView(colorStr:String): TextView {
        return TextView(context).apply {
            // Zero width with weight 1 gives each name an equal share of the row's width.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
                gravity = Gravity.CENTER
            }
            text = this@newTextView
            textSize = 10f
            setTextAppearance(R.style.thm_text_medium)
            setTextColor(Color.parseColor(colorStr))
        }
    }

}
