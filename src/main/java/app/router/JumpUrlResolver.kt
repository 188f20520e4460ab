package app.router

import android.net.Uri
import com.renvovia.android.domain.home.dto.HomeModule

/**
 * Builds the link a home resource opens. The goods shown on the resource go along as
 * "topGoodsId" (comma separated), which the landing list pins to its top, unless the link
 * already pins goods itself.
 */
object JumpUrlResolver {

    @JvmStatic
    fun resolve(url: String?, module: HomeModule?, goodsIds: List<String>?): String? {
        if (url.isNullOrEmpty() || goodsIds.isNullOrEmpty()) return url
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return url
        if (uri.isOpaque || uri.getQueryParameter("topGoodsId") != null || uri.getQueryParameter("topGoodsList") != null) {
            return url
        }
        return uri.buildUpon().appendQueryParameter("topGoodsId", goodsIds.joinToString(",")).build().toString()
    }

    @JvmStatic
    fun buildJumpUrl(url: String?, module: HomeModule?, goodsIds: List<String>?): String? = resolve(url, module, goodsIds)
}
