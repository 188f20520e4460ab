/*
 * Hosts the text search result fragment. handleIntent stores the query, input type and origin URL,
 * and initData relies on those fields. If the query is missing, the screen closes; otherwise a
 * fragment from z4_2.M, built with parameters and top-goods info parsed from the origin URL, is
 * placed in fragment_container.
 */
package com.renvovia.goods.search.view

import android.content.Intent
import android.os.Bundle
import app.annotation.CacheKey
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.bean.goods.GoodsModelInfo
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.goods.R
import com.renvovia.goods.databinding.ActivityTextSearchResultBinding
import com.xiaojinzi.component.anno.RouterAnno
import io.grpc.internal.z4_2
import viewmodel.CategoryListViewModel

@RouterAnno(path = "search_result_activity", host = "feature_goods")
@CacheKey("search/result")
class TextSearchResultActivity : RenvoviaBizActivity<MvvmBaseViewModel<CategoryListViewModel>, ActivityTextSearchResultBinding>() {

    var searchContent: String? = null
    var searchInputType: Int = 0
    var originUrl: String? = null

    override fun shouldTrackPage() = false

    override fun handleIntent(intent: Intent) {
        searchContent = intent.getStringExtra("search_content")
        // Falls back to 3 when the extra is absent.
        searchInputType = intent.getIntExtra("search_input_type", 3)
        originUrl = intent.getStringExtra("router_origin_url")
    }

    override fun initData(bundle: Bundle?) {
        val query = searchContent
        // A null or empty query closes the screen, and the return stops any fragment from being
        // created.
        if (query.isNullOrEmpty()) {
            finish()
            return
        }
        // Both values are parsed from the same originUrl, which may be null.
        val queryParams = CommonUtils.parseQueryIntParams(originUrl)
        val topGoods = GoodsModelInfo.parseTopGoodsInfo(originUrl)
        val fragment = z4_2.M(query, searchInputType, queryParams, topGoods)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }
}
