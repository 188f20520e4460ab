/*
 * A goods item with scene settings. Columns default to 6 and the title defaults to empty. The
 * scene tag can only be set by useSceneListTag.
 */
package app.goods

import com.renvovia.business.bean.goods.GoodsItemBean

class GoodsSceneBean : GoodsItemBean() {
    var columns: Int = 6
    var title: String = ""
    var sceneTag: String? = null
        private set
    /**
     * These three flags are read-only and are always true.
     */
    val enabled: Boolean = true
    val visible: Boolean = true
    val showPrice: Boolean = true
    var selected: Boolean = false

    var sceneName: String? = null
    var trackingId: String? = null

    fun getColumnCount(): Int {
        return columns
    }

    fun useSceneListTag() {
        sceneTag = "scene:list"
    }
}
