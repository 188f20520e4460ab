package skuprice

import com.renvovia.business.bean.sku.SkuPriceBeanV2

/** A SKU price view that shows one price bean. */
interface SkuPriceBindable {
    fun bind(priceBean: SkuPriceBeanV2, exposeEvent: Boolean, hideTax: Boolean)
}
