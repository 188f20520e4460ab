/*
 * Lays out children in wrapping rows around one TextView, baseTextView. Children before it flow
 * from the start edge and wrap to new rows. baseTextView is measured to fit the width left in its
 * row, and the children after it continue from the end of its last text line, hung from that line,
 * until one does not fit; from then on, plain wrapping resumes. The RTL branch, chosen by
 * EnvManager.isRtl, mirrors the LTR one by counting a right edge down. onMeasure and onLayout walk
 * children in index order with the same stage counter and must break rows at the same children,
 * and baseTextView must be assigned before any pass that has children.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.device.EnvManager
import kotlin.math.max

/**
 * 流式布局：baseTextView 之前的子元素按行横向排列，之后的子元素紧接 baseTextView 的最后一行继续排列。
 *
 * 处理了不同语言方向（RTL/LTR）下的布局边距问题。
 */
class TextFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  ViewGroup(context, attrs, defStyleAttr) {

  /**
   * 其后的子元素紧接其最后一行排列的文本控件
   */
  lateinit var baseTextView: TextView

  override fun generateDefaultLayoutParams(): LayoutParams {
    return CustomMarginLayoutParams(
      LayoutParams.WRAP_CONTENT,
      LayoutParams.MATCH_PARENT,
    )
  }

  override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
    return CustomMarginLayoutParams(context, attrs)
  }

  override fun generateLayoutParams(p: LayoutParams): LayoutParams {
    return CustomMarginLayoutParams(p)
  }

  /**
   * Places children from the sizes set in onMeasure, including the narrowed width of baseTextView,
   * relative to this view's own origin; left and right serve only to get the row width.
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    // 根据布局方向计算对应的margin
    if (EnvManager.isRtl(context)) {
      // RTL：baseTextView 半行布局,其他子元素支持横向布局
      val layoutWidth = right - left
      // Right edge of the next free slot, moving leftwards as children are placed.
      var mRight = layoutWidth
      var mTop = 0
      var lineHeight = 0
      // 0 before baseTextView, 1 at it, 2 for children continuing its last line, 3 after the first
      // of those wraps; 0 and 3 both go to the plain flow branch.
      var stage = 0 // 当前布局阶段
      for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child == baseTextView) {
          stage = 1 // baseTextView 布局阶段
        }
        // 下一个子元素的起始位置和所在行顶部
        val nextRight: Int
        var nextTop = mTop
        when (stage) {
          1 -> {
            // baseTextView 半行布局
            nextRight = mRight - getLastLineExtent(baseTextView)
            lineHeight = max(getChildHeightWithMargins(child), lineHeight)
            stage = 2 // 切换到其他子元素布局阶段
          }

          2 -> {
            // 其他子元素支持横向布局
            if ((mRight - getChildWidthWithMargins(child)) < 0) {
              mTop += lineHeight
              nextTop = mTop
              lineHeight = getChildHeightWithMargins(child)
              mRight = layoutWidth
              nextRight = layoutWidth - getChildWidthWithMargins(child)
              stage = 3 // 切换到最后一行布局阶段
            } else {
              nextRight = mRight - getChildWidthWithMargins(child)
              // 对齐底部：计算基线的Y坐标
              val baselineY = mTop + getChildHeightWithMargins(baseTextView) -
                  (baseTextView.layoutParams as MarginLayoutParams).bottomMargin -
                  baseTextView.lineHeight -
                  baseTextView.paddingBottom

              // The row must reach the bottom of the child hung from baselineY, which may lie
              // below baseTextView.
              lineHeight = max(lineHeight, baselineY - mTop + getChildHeightWithMargins(child))
              // 仅当前子元素按基线对齐，行顶部不变
              mTop = baselineY
            }
          }

          else -> {
            // 未进入 baseTextView 布局阶段  横向布局
            if ((mRight - getChildWidthWithMargins(child)) < 0) {
              mTop += lineHeight
              nextTop = mTop
              lineHeight = getChildHeightWithMargins(child)
              mRight = layoutWidth
              nextRight = layoutWidth - getChildWidthWithMargins(child)
            } else {
              nextRight = mRight - getChildWidthWithMargins(child)
              lineHeight = max(getChildHeightWithMargins(child), lineHeight)
            }
          }
        }

        // Children whose params are not MarginLayoutParams are placed with zero margins, as the
        // companion helpers assume; baseTextView's params, however, are cast without a check.
        val layoutParams: MarginLayoutParams? = child.layoutParams as? MarginLayoutParams

        // In RTL the start margin lies on the right, so the right edge is inset by marginStart and
        // the left edge by marginEnd.
        child.layout(
          mRight - getChildWidthWithMargins(child) + (layoutParams?.marginEnd ?: 0),
          mTop + (layoutParams?.topMargin ?: 0),
          mRight - (layoutParams?.marginStart ?: 0),
          mTop + getChildHeightWithMargins(child) - (layoutParams?.bottomMargin ?: 0)
        )
        // Restoring mTop from nextTop undoes the stage 2 shift, so each following child on that
        // line computes baselineY from the row top again.
        mRight = nextRight
        mTop = nextTop
      }
    } else {
      val layoutWidth = right - left
      var mLeft = 0
      var mTop = 0
      var lineHeight = 0
      var stage = 0 // 当前布局阶段
      for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child == baseTextView) {
          stage = 1 // baseTextView 布局阶段
        }
        // 下一个子元素的起始位置和所在行顶部
        val nextLeft: Int
        var nextTop = mTop
        when (stage) {
          1 -> {
            // baseTextView 占半行布局
            nextLeft = mLeft + getLastLineExtent(baseTextView)
            lineHeight = max(getChildHeightWithMargins(child), lineHeight)
            stage = 2 // 切换到其他子元素布局阶段
          }

          2 -> {
            // 其他子元素横向布局
            if ((mLeft + getChildWidthWithMargins(child)) > layoutWidth) {
              mTop += lineHeight
              nextTop = mTop
              lineHeight = getChildHeightWithMargins(child)
              mLeft = 0 // 重置左边距，准备新行
              nextLeft = getChildWidthWithMargins(child)
              stage = 3 // 切换到最后一行布局阶段
            } else {
              // Example: row top 0, base height 90 with margins, bottomMargin 0, lineHeight 30 and
              // paddingBottom 0 give baselineY 60, so a 30-high child spans 60 to 90 and the row
              // stays 90 high.
              nextLeft = mLeft + getChildWidthWithMargins(child)
              // 对齐底部：计算基线的Y坐标
              val baselineY = mTop + getChildHeightWithMargins(baseTextView) -
                  (baseTextView.layoutParams as MarginLayoutParams).bottomMargin -
                  baseTextView.lineHeight -
                  baseTextView.paddingBottom
              lineHeight = max(lineHeight, baselineY - mTop + getChildHeightWithMargins(child))
              // 仅当前子元素按基线对齐，行顶部不变
              mTop = baselineY
            }
          }

          else -> {
            // 未进入 baseTextView 布局阶段  横向布局
            if ((mLeft + getChildWidthWithMargins(child)) > layoutWidth) {
              mTop += lineHeight
              nextTop = mTop
              lineHeight = getChildHeightWithMargins(child)
              mLeft = 0
              nextLeft = getChildWidthWithMargins(child)
            } else {
              nextLeft = mLeft + getChildWidthWithMargins(child)
              lineHeight = max(getChildHeightWithMargins(child), lineHeight)
            }
          }
        }

        val layoutParams: MarginLayoutParams? = child.layoutParams as? MarginLayoutParams
        child.layout(
          mLeft + (layoutParams?.marginStart ?: 0),
          mTop + (layoutParams?.topMargin ?: 0),
          mLeft + getChildWidthWithMargins(child) - (layoutParams?.marginEnd ?: 0),
          mTop + getChildHeightWithMargins(child) - (layoutParams?.bottomMargin ?: 0)
        )
        mLeft = nextLeft
        mTop = nextTop
      }
    }
  }

  /**
   * Height is the sum of row heights under the same stage rules as onLayout; width is the spec
   * size whatever its mode.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    MeasureSpec.getSize(heightMeasureSpec)
    // All children are first measured against the full spec; baseTextView is measured again below
    // with a narrower width.
    measureChildren(widthMeasureSpec, heightMeasureSpec)

    var lineWidth = widthSize // 当前行剩余宽度
    var totalHeight = 0
    var lineHeight = 0
    var stage = 0

    for (i in 0 until childCount) {
      val child = getChildAt(i)
      if (child == baseTextView) {
        var horizontalMargin = 0
        val layoutParams = baseTextView.layoutParams
        if (layoutParams is MarginLayoutParams) {
          horizontalMargin = layoutParams.marginStart + layoutParams.marginEnd
        }
        // Capping the base at the width left in its row, minus its own margins, makes its text
        // wrap inside the column after the preceding children; e.g. width 300 after a 100-wide
        // child allows at most 200 minus margins.
        measureChild(
          child,
          MeasureSpec.makeMeasureSpec(lineWidth - horizontalMargin, MeasureSpec.AT_MOST),
          heightMeasureSpec
        )
        stage = 1
      }

      when (stage) {
        0, 3 -> {
          // 横向布局，判断横向的剩余位置是否足以放下，不足则换行
          if (lineWidth >= getChildWidthWithMargins(child)) {
            lineWidth -= getChildWidthWithMargins(child)
            lineHeight = max(getChildHeightWithMargins(child), lineHeight)
          } else {
            lineWidth = widthSize - getChildWidthWithMargins(child)
            totalHeight += lineHeight
            lineHeight = getChildHeightWithMargins(child)
          }
        }

        1 -> {
          // baseTextView 占半行布局
          lineWidth -= getLastLineExtent(baseTextView)
          lineHeight = max(getChildHeightWithMargins(child), lineHeight)
          stage = 2
        }

        2 -> {
          if (lineWidth >= getChildWidthWithMargins(child)) {
            lineWidth -= getChildWidthWithMargins(child)
            val baseTextViewHeight = getChildHeightWithMargins(baseTextView)
            // Distance from the row top at which a following child is hung from the base's last
            // line, so the row height reaches that child's bottom.
            val baselineAdjustment = baseTextViewHeight - (baseTextView.layoutParams as MarginLayoutParams).bottomMargin - baseTextView.lineHeight
            lineHeight = max(getChildHeightWithMargins(child) + baselineAdjustment,lineHeight)
          } else {
            lineWidth = widthSize - getChildWidthWithMargins(child)
            totalHeight += lineHeight
            lineHeight = getChildHeightWithMargins(child)
            stage = 3
          }
        }
      }
    }

    // The last row is never closed inside the loop, so its height is added here; with no children
    // the height is 0.
    totalHeight += lineHeight
    setMeasuredDimension(widthSize, totalHeight)
  }

  companion object {
    @JvmStatic
    fun getChildWidthWithMargins(view: View): Int {
      val layoutParams = view.layoutParams
      val measuredWidth: Int
      if (layoutParams is MarginLayoutParams) {
        measuredWidth = view.measuredWidth +
            layoutParams.marginStart + layoutParams.marginEnd
      } else {
        measuredWidth = view.measuredWidth
      }
      return measuredWidth
    }

    @JvmStatic
    fun getChildHeightWithMargins(view: View): Int {
      val layoutParams = view.layoutParams
      val measuredHeight: Int
      if (layoutParams is MarginLayoutParams) {
        measuredHeight = view.measuredHeight +
            layoutParams.topMargin + layoutParams.bottomMargin
      } else {
        measuredHeight = view.measuredHeight
      }
      return measuredHeight
    }

    @JvmStatic
    fun getLastLineExtent(view: TextView): Int {
      // 若仅在单行就计算带边距的整个宽度
      if (view.lineCount <= 1) {
        // A TextView with no laid-out lines (lineCount 0) also counts at its full width.
        return getChildWidthWithMargins(view)
      }
      if (view.layoutParams is MarginLayoutParams) {
        return view.paddingStart + view.layout.getLineWidth(view.lineCount - 1).toInt() +
            (view.layoutParams as MarginLayoutParams).marginStart
      }
      return view.paddingStart + view.layout.getLineWidth(view.lineCount - 1).toInt()
    }
  }
}
