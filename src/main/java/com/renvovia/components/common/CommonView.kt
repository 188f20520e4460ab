/*
 * Lays out a two-sided row from a CommonBean parsed from the JSON string, filling four
 * LinearLayouts: a left and a right row, plus an "orig" left and an "orig" right row. Each row
 * gets one TextView or ImageView per item through createTextView and createImageView. Every bind
 * first clears all four rows, drops the layout listeners from the last bind and resets gravity and
 * gap, so nothing carries over. When an orig row has items, its partner row is hidden but keeps
 * its place in the layout. A leftAnimation or rightAnimation flag of "true" then slides the orig
 * row out while the partner row slides in, once.
 */
package com.renvovia.components.common

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.animation.doOnEnd
import com.renvovia.components.bean.common.CommonBean
import com.renvovia.components.databinding.CompCommonBinding
import com.renvovia.loki.lopt.component.DomBlock

class CommonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonBaseView<CompCommonBinding>(context, attrs, defStyleAttr) {
    /**
     * Holds the last parsed bean; it is null when the string failed to parse, and its animation
     * flags are rewritten to "false" once the check has run.
     */
    var commonBean: CommonBean? = null
    /**
     * Kept so the next bind can detach a listener that never fired; otherwise a stale listener
     * could animate the rows of the new content.
     */
    private var rightLayoutListener: View.OnLayoutChangeListener? = null
    private var leftLayoutListener: View.OnLayoutChangeListener? = null
    override fun applyDomBlock(domBlock: DomBlock?, extendStr: String?, index: Int) {
        super.applyDomBlock(domBlock, extendStr, index)
        binding.llLeftSpace.removeAllViews()
        binding.llRightSpace.removeAllViews()
        binding.llOrigLeftSpace.removeAllViews()
        binding.llOrigRightSpace.removeAllViews()
        rightLayoutListener?.let { binding.llRightSpace.removeOnLayoutChangeListener(it) }
        leftLayoutListener?.let { binding.llLeftSpace.removeOnLayoutChangeListener(it) }
        binding.spaceView.minimumWidth = 0
        binding.llLeftSpace.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        binding.llRightSpace.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        binding.llOrigLeftSpace.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        binding.llOrigRightSpace.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        commonBean = try {
            getGson.fromJson(extendStr, CommonBean::class.java)
        } catch (e: Exception) {
            null
        }
        // The side's horizontal edge is always kept and the result of toGravity is OR-ed onto it;
        // each orig row always gets the same gravity as its partner row.
        commonBean?.leftAlignItem?.data?.let {
            binding.llLeftSpace.gravity = Gravity.START or toGravity(it)
            binding.llOrigLeftSpace.gravity = Gravity.START or toGravity(it)
        }
        commonBean?.rightAlignItem?.data?.let {
            binding.llRightSpace.gravity = Gravity.END or toGravity(it)
            binding.llOrigRightSpace.gravity = Gravity.END or toGravity(it)
        }
        commonBean?.gap?.data?.let {
            // A gap that is not an integer string, such as "12.5" or "12dp", makes toInt throw and
            // runCatching drops it, leaving the width at the 0 set above; "12" gives a minimum
            // width of 12.
            runCatching {
                binding.spaceView.minimumWidth = it.toInt()
            }
        }
        if (!commonBean?.left.isNullOrEmpty()) {
            binding.llLeftSpace.visibility = View.VISIBLE
            commonBean?.left?.forEach { leftItem ->
                leftItem.text?.let {
                    binding.llLeftSpace.addView(createTextView(it))
                }
                leftItem.pic?.let { picBean ->
                    binding.llLeftSpace.addView(createImageView(picBean))
                }
            }
        }
        if (!commonBean?.origLeft.isNullOrEmpty()) {
            binding.llOrigLeftSpace.visibility = View.VISIBLE
            commonBean?.origLeft?.forEach { leftItem ->
                leftItem.text?.let {
                    binding.llOrigLeftSpace.addView(createTextView(it))
                }
                leftItem.pic?.let { picBean ->
                    binding.llOrigLeftSpace.addView(createImageView(picBean))
                }
            }
            // INVISIBLE rather than GONE keeps the row's size in the layout, so its height is
            // known when the slide measures it.
            binding.llLeftSpace.visibility =   View.INVISIBLE
        }
        if (!commonBean?.right.isNullOrEmpty()) {
            binding.llRightSpace.visibility = View.VISIBLE
            commonBean?.right?.forEach {
                it.text?.let { rightItemBean ->
                    binding.llRightSpace.addView(
                        createTextView(rightItemBean)
                    )
                }
                it.pic?.let { picBean ->
                    binding.llRightSpace.addView(createImageView(picBean))
                }
            }
        }
        if (!commonBean?.origRight.isNullOrEmpty()) {
            binding.llOrigRightSpace.visibility = View.VISIBLE
            commonBean?.origRight?.forEach {
                it.text?.let { rightItemBean ->
                    binding.llOrigRightSpace.addView(
                        createTextView(rightItemBean)
                    )
                }
                it.pic?.let { picBean ->
                    binding.llOrigRightSpace.addView(createImageView(picBean))
                }
            }
            binding.llRightSpace.visibility = View.INVISIBLE
        }
        commonBean?.rightAnimation?.let {
            // Heights are only valid after a finished layout pass. animateSpaces slides by the
            // incoming row's height, which is 0 before layout, so in that case the check waits for
            // the next layout change.
            if (binding.llRightSpace.isLaidOut && !binding.llRightSpace.isLayoutRequested) {
                if (it.data == "true") {
                    animateSpaces(
                        this,
                        binding.llOrigRightSpace,
                        binding.llRightSpace
                    )
                }
                // The flag is set to "false" after the first run so later layout passes do not
                // replay the animation; the listener removes itself after its first run.
                it.data = "false"
            } else {
                // Removing itself on the first callback makes the check run at most once per bind,
                // even though the row lays out again later.
                rightLayoutListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                    v.removeOnLayoutChangeListener(rightLayoutListener)
                    if (it.data == "true") {
                        animateSpaces(
                            this,
                            binding.llOrigRightSpace,
                            binding.llRightSpace
                        )
                    }
                    it.data = "false"
                }
                binding.llRightSpace.addOnLayoutChangeListener(rightLayoutListener)
            }
        }
        // Same handling as the right side, using the left rows and leftLayoutListener.
        commonBean?.leftAnimation?.let {
            if (binding.llLeftSpace.isLaidOut && !binding.llLeftSpace.isLayoutRequested) {
                if (it.data == "true") {
                    animateSpaces(
                        this,
                        binding.llOrigLeftSpace,
                        binding.llLeftSpace
                    )
                }
                it.data = "false"
            } else {
                leftLayoutListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                    v.removeOnLayoutChangeListener(leftLayoutListener)
                    if (it.data == "true") {
                        animateSpaces(
                            this,
                            binding.llOrigLeftSpace,
                            binding.llLeftSpace
                        )
                    }
                    it.data = "false"
                }
                binding.llLeftSpace.addOnLayoutChangeListener(leftLayoutListener)
            }
        }
    }

    companion object{
  /**
   * leftSpace is the row sliding out and rightSpace the row sliding in; both move by rightSpace's
   * height over 1000 ms. With a height of 48 px, leftSpace goes from 0 to -48 while rightSpace
   * goes from 48 to 0, so the new row takes the place of the old one.
   */
  fun animateSpaces(view: CommonView,
                                   leftSpace: LinearLayout, rightSpace: LinearLayout) {
    if (view.binding == null)return
        // Make both views visible before animating
        leftSpace.visibility = View.VISIBLE
        rightSpace.visibility = View.VISIBLE

        // Animate translationY for leftSpace
        ObjectAnimator.ofFloat(leftSpace, "translationY", 0f, -rightSpace.height.toFloat()).apply {
            duration = 1000
            doOnEnd {
                // When the slide ends the row that slid out is GONE and the row that slid in stays.
                leftSpace.visibility = View.GONE
                rightSpace.visibility = View.VISIBLE
                // Resetting the translation lets the GONE row appear in its normal place if a
                // later bind shows it again.
                leftSpace.translationY = 0f
            }
            start()
        }

        // Animate translationY for rightSpace
        ObjectAnimator.ofFloat(rightSpace, "translationY", rightSpace.height.toFloat(), 0f).apply {
            duration = 1000
            start()
        }
    }}
}
