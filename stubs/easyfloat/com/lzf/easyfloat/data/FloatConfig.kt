// Stand-in for EasyFloat's FloatConfig (com.lzf.easyfloat.data, not served): the settings of one
// float window (tag, layout, where it shows and sticks, its place on screen, its callbacks) and
// whether it is animating.
package com.lzf.easyfloat.data

import android.view.Gravity
import android.view.View
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import lambdas.BlockPair

class FloatConfig {
    var floatTag: String? = null
    var layoutId: Int? = null
    var layoutView: View? = null
    var invokeView: Any? = null
    var showPattern: ShowPattern = ShowPattern.CURRENT_ACTIVITY
    var sidePattern: SidePattern = SidePattern.DEFAULT
    var gravity: Int = Gravity.START or Gravity.TOP
    var offsetPair: Pair<Int, Int> = Pair(0, 0)
    var isAnim: Boolean = false
    var floatAnimator: Any? = null
    var callbacks: Any? = null
    var floatCallbacks: BlockPair? = null
}
