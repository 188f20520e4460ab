/*
 * Shows a goods item's colours as a horizontal strip, using an image adapter when the first colour
 * has an image URL and a text adapter otherwise. Adapters are cached as tags on the caller's
 * targetView and reused across setData calls. Each call attaches a fresh click handler with the
 * current bean and callback, and records the bound adapter in colorAdapter.
 */
package com.renvovia.android.infrastructure.component.biz.goods.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.android.infrastructure.component.biz.goods.adapter.GoodsCardColorImageAdapterNew
import com.renvovia.android.infrastructure.component.biz.goods.adapter.GoodsCardColorTextAdapter
import com.renvovia.business.R
import com.renvovia.business.bean.goods.GoodsItemBean
import app.bgfull.ViewCallbacks

class GoodsCardColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Holds the adapter from the latest setData call. It is null before the first call, or when
     * the cached tag had an unexpected type.
     */
    var colorAdapter: ViewCallbacks? = null
        private set

    init {
        isNestedScrollingEnabled = false
        post{
            onFinishInflate()
        }


        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        setHasFixedSize(true)
    }

    fun setData(
        goodsItemBean: GoodsItemBean?,
        targetView: View,
        goneOnEmpty: Boolean,
        colorSelectCallBlock: (colorBean: GoodsItemBean.ColorBean, position: Int) -> Unit
    ) {
        // A colour counts if its image URL or its name is non-blank. When nothing counts,
        // goneOnEmpty chooses GONE, which frees the space, over INVISIBLE, which keeps it.
        val hasValidColor = goodsItemBean?.colorBeanList?.any { color ->
            !color.colorImageUrl.isNullOrBlank() || !color.colorName.isNullOrBlank()
        } ?: false
        if (!hasValidColor) {
            visibility = if (goneOnEmpty) GONE else INVISIBLE
            return
        }

        val colorImgUrl = goodsItemBean?.colorBeanList?.firstOrNull()?.colorImageUrl
        val colorName = goodsItemBean?.colorBeanList?.firstOrNull()?.colorName
        // Only the first colour is checked here. With colours [no image, no name] then [name Red],
        // the any-colour check above passes, yet the view is still hidden.
        if (TextUtils.isEmpty(colorImgUrl) && colorName.isNullOrBlank()) {
            visibility = if (goneOnEmpty) GONE else INVISIBLE
            return
        }
        visibility = VISIBLE

        // This cannot be null here, because a null bean makes hasValidColor false and returns
        // early.
        val colorBeans = goodsItemBean!!.colorBeanList
        val isRenderColorImg = !colorBeans?.firstOrNull()?.colorImageUrl.isNullOrBlank()

        var adapterCheck: ViewCallbacks? = null
        // 在 targetView 上按类型缓存 Adapter，复用 Adapter
        if (isRenderColorImg) {
            val tagView = targetView.getTag(R.id.tag_recycler_view_extra_object_03)
            if (tagView == null) {
                adapterCheck = GoodsCardColorImageAdapterNew(
                    com.renvovia.android.infrastructure.component.biz.R.layout.base_module_card_color_image_new,
                    colorBeans
                )
                targetView.setTag(R.id.tag_recycler_view_extra_object_03, adapterCheck)
            } else if (tagView is ViewCallbacks) {
                adapterCheck = tagView
                // A reused adapter gets a copied list of the new colours. A tag of any other type
                // leaves adapterCheck null, so whatever adapter is already attached stays in
                // place.
                adapterCheck.setItems(colorBeans.orEmpty().toMutableList<Any?>())
            }
        } else {
            val tagView = targetView.getTag(R.id.tag_recycler_view_extra_object_02)
            if (tagView == null) {
                adapterCheck = GoodsCardColorTextAdapter(colorBeans)
                targetView.setTag(R.id.tag_recycler_view_extra_object_02, adapterCheck)
            } else if (tagView is GoodsCardColorTextAdapter) {
                adapterCheck = tagView
                tagView.setItems(colorBeans.orEmpty().toMutableList<Any?>())
            }
        }

        colorAdapter = adapterCheck

        adapterCheck?.let {
            adapter = it as Adapter<*>
            // The handler is rebuilt on every call, so a reused adapter reports clicks for the
            // current bean rather than the one it was created with.
            it.setOnClickListener(GoodsCardColorSelectHandler(goodsItemBean, colorSelectCallBlock, this))
            it.setRenderer(null)
        }
    }



    companion object {
        const val defaultStyleValue = 0
    }
}
