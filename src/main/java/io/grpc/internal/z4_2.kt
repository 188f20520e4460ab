package io.grpc.internal

import android.content.Context
import android.os.Bundle
import com.renvovia.business.bean.goods.GoodsModelParams
import com.renvovia.goods.search.fragment.TextSearchResultFragment
import com.xiaojinzi.component.support.Action
import jp.RouterHelper
import java.util.UUID

/**
 * Device uid, the text search result page and the shipping address page.
 */
object z4_2 {

    /** A new random device uid. */
    @JvmStatic
    fun m(context: Context): String = UUID.randomUUID().toString()

    /**
     * The result fragment for [query]: the input type, the category filter parsed from the route
     * and the goods to show first.
     */
    @JvmStatic
    fun M(
        query: String,
        searchInputType: Int,
        categoryFilter: Map<Int, String>,
        topGoods: GoodsModelParams?
    ): TextSearchResultFragment {
        val fragment = TextSearchResultFragment()
        val args = Bundle()
        args.putString("search_content", query)
        args.putInt("search_input_type", searchInputType)
        args.putSerializable("category_filter", HashMap(categoryFilter))
        args.putSerializable("search_top_goods_ids", topGoods)
        fragment.arguments = args
        return fragment
    }

    /** Opens the shipping address list; [afterStart] gets the context and the path once it has started. */
    @JvmStatic
    fun h(context: Context, afterStart: ((Context, String) -> Unit)?) {
        RouterHelper.navigate(context, ADDRESS_PATH, action2 = afterStart?.let { Action { it(context, ADDRESS_PATH) } })
    }

    private const val ADDRESS_PATH = "/account/address"
}
