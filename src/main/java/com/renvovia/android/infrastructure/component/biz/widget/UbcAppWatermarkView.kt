/*
 * Keeps a nearly invisible label with an ID of the current user. It shows the user ID after a plus
 * sign, or else the user number after a minus sign, and is hidden when both are empty. The text is
 * rebuilt on creation and each time the window becomes visible, so a login change shows up then.
 */
package com.renvovia.android.infrastructure.component.biz.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import login.LoginCache

/**
 * 隐形水印组件
 */
class UbcAppWatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    init {
        textSize = 16f // SP
        setTextColor(Color.BLACK)
        // 透明度极低，对人眼几乎不可见
        alpha = 0.01f

        refreshWatermark()
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun refreshWatermark() {
        val userId = LoginCache.getUserInfo()?.userId
        val prefix: String
        var displayInfo = userId ?: ""

        if (displayInfo.isNotEmpty()) {
            prefix = "+"
        } else {
            displayInfo = LoginCache.getUserNo()
            prefix = "-"
        }

        if (displayInfo.isEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            var processedStr = displayInfo

            // 纯数字 ID 以十六进制显示
            if (TextUtils.isDigitsOnly(processedStr)) {
                // Example: "255" becomes 255, then "ff", so the text reads "+ff"; keeping leading
                // zeros would give 16 hex digits. A digit string beyond Long's range makes toLong
                // throw.
                processedStr = processedStr.toLong().toHexString(HexFormat { this.number.removeLeadingZeros = true })
            }

            text = "$prefix$processedStr"
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            refreshWatermark()
        }
    }
}
