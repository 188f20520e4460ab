package com.renvovia.android.infrastructure.component.biz.goods.card

/**
 * 商品卡的扩充属性，和业务相关
 */
data class GoodsCardExtend(val isShowRightLine: Boolean, val span: Int = 6, val sizeType: String = "")
