/*
 * Describes one collocation entry with optional ids, text, image and tracking fields, plus its
 * goods list.
 */
package app.goods.tordera

data class TordeRaDataBean(
    val colorId: Int?,
    val title:String?,
    val subTitle:String?,
    val goodsCollocationId:String?,
    val mainSkuImage:String?,
    val itemTrack:String?,
    val goods: List<TordeRaGoodsBean>,
)
