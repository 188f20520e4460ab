/*
 * Reports a click on a cart goods row to EventTracker, choosing the event by the action code given
 * at construction. Codes 0, 2, 3 and 4 and the fallback branch label the event with the goods and
 * sku ids plus a button name. Codes 3 and 4 are both sent as delete. Code 1 instead sends the
 * goods id with its group sort and item sort.
 */
package com.renvovia.components.common

import android.view.View
import com.renvovia.components.bean.common.CommonGoodsItemBean
import albedor.EventTracker

class GoodsItemClickListener(
    private val goodsItem: CommonGoodsItemBean,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {//点击check
                EventTracker.trackClick(
                    "BAG:goods:${goodsItem.goodsInfo?.goodsId?.data}:skuId:${goodsItem.goodsInfo?.skuId?.data}",
                    "button:check"
                )
            }

            1 -> {
                // Unlike the other branches, this one asserts that goodsInfo is non-null and
                // throws if it is missing.
                EventTracker.trackClick(
                    "BAG:goods",
                    "goods:${goodsItem.goodsInfo!!.goodsId?.data}:${goodsItem.goodsInfo!!.groupSort?.data}:${goodsItem.goodsInfo!!.itemSort?.data}",
                )
            }

            2 -> {//点击number add
                EventTracker.trackClick(
                    "BAG:goods:${goodsItem.goodsInfo?.goodsId?.data}:skuId:${goodsItem.goodsInfo?.skuId?.data}",
                    "button:plusNumber"
                )
            }

            3 -> {
                EventTracker.trackClick(
                    "BAG:goods:${goodsItem.goodsInfo?.goodsId?.data}:skuId:${goodsItem.goodsInfo?.skuId?.data}",
                    "button:delete"
                )
            }

            4 -> {//点击删除按钮
                EventTracker.trackClick(
                    "BAG:goods:${goodsItem.goodsInfo?.goodsId?.data}:skuId:${goodsItem.goodsInfo?.skuId?.data}",
                    "button:delete"
                )
            }

            else -> {//点击减数量

                // The current count decides between minus and delete, and a missing count counts
                // as 1. For example, a count of 3 reports minusNumber, while a count of 1 reports
                // delete.
                val count = goodsItem.skuCnt?.count?.data?.toInt() ?: 1
                if (count > 1) {
                    EventTracker.trackClick(
                        "BAG:goods:${goodsItem.goodsInfo?.goodsId?.data}:skuId:${goodsItem.goodsInfo?.skuId?.data}",
                        "button:minusNumber"
                    )
                } else {
                    EventTracker.trackClick(
                        "BAG:goods:${goodsItem.goodsInfo?.goodsId?.data}:skuId:${goodsItem.goodsInfo?.skuId?.data}",
                        "button:delete"
                    )
                }
            }
        }
    }

}
