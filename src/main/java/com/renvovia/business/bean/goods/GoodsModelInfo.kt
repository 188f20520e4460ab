package com.renvovia.business.bean.goods

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

/**
 * A goods pinned to the top of a list (and its colour, skcPGs), as the page link names it.
 */
data class GoodsModelInfo(
    val goodsId: String? = null,
    val skcPGs: String? = null,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L

        /**
         * Reads the pinned goods from a page link: "topGoodsList" (a JSON array of goods ids or of
         * {"goodsId", "skcPGs"} objects), else "topGoodsId" (comma separated), with "pgType".
         * Null when the link pins nothing.
         */
        @JvmStatic
        fun parseTopGoodsInfo(url: String?): GoodsModelParams? {
            if (url.isNullOrBlank()) return null
            val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return null
            if (uri.isOpaque) return null
            val list = fromJsonList(uri.getQueryParameter("topGoodsList"))
                ?: uri.getQueryParameter("topGoodsId")?.split(",")
                    ?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }
                    ?.map { GoodsModelInfo(goodsId = it) }
            if (list.isNullOrEmpty()) return null
            return GoodsModelParams(uri.getQueryParameter("pgType"), list)
        }

        private fun fromJsonList(json: String?): List<GoodsModelInfo>? {
            if (json.isNullOrBlank()) return null
            return runCatching {
                val array = JSONArray(json)
                (0 until array.length()).map { index ->
                    when (val item = array.get(index)) {
                        is JSONObject -> GoodsModelInfo(
                            goodsId = item.optString("goodsId").takeIf { it.isNotEmpty() },
                            skcPGs = item.optString("skcPGs").takeIf { it.isNotEmpty() },
                        )
                        else -> GoodsModelInfo(goodsId = item.toString())
                    }
                }
            }.getOrNull()
        }
    }
}
