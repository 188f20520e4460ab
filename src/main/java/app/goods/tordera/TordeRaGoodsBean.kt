/*
 * Holds the display data for one goods item: name, image, wish flag, price texts, VIP flags, price
 * icon and big-sale pricing. Only goodsId must be given, and it is non-null. Every other field is
 * mutable and defaults to null or false.
 */
package app.goods.tordera

import com.renvovia.business.body.common.BigSalesPrice
import com.renvovia.business.body.common.MediaCommonBody

data class TordeRaGoodsBean(
    val goodsId:Int,
    var goodsName:String?=null,
    var image:String?=null,
    var isWish:Boolean=false,
    var discountValue:String?=null,
    var salePriceText:String?=null,
    var originalPriceText:String?=null,
    var isVipGuide:Boolean?=null,
    var isVipPrice:Boolean?=null,
    var priceIcon:MediaCommonBody?=null,
    var colorId:Int?=null,
    var skcPGs:String?=null,
    var itemTrack:String?=null,
    //是否处于大促活动
    var hitBigSaleEvent:Boolean = false,
    var discountValueText:String?=null,
    var bigSalesPrice: BigSalesPrice? = null// 大促价格
)
