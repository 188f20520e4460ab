package androidx.activity

import android.os.Bundle
import androidx.annotation.RequiresApi
import com.renvovia.business.bean.goods.GoodsModelParams

/**
 * Typed reads of the search result page's serializable arguments (API 33 and later).
 */
object o_2 {

    /** The top goods ids passed to the result page. */
    @JvmStatic
    @RequiresApi(33)
    fun x(bundle: Bundle): GoodsModelParams? =
        bundle.getSerializable("search_top_goods_ids", GoodsModelParams::class.java)

    /** The category filter passed to the result page. */
    @JvmStatic
    @RequiresApi(33)
    fun z(bundle: Bundle): HashMap<*, *>? =
        bundle.getSerializable("category_filter", HashMap::class.java)
}
