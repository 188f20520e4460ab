/*
 * Immutable bundle of one image string and four price or discount text strings.
 */
package goods

data class NewCustomerPopData(
    val goodsImage: String,
    val salesPriceText: String,
    val getItPriceText: String,
    val discountValueFromSalePriceText: String,
    val discountAmountFromSalePriceText: String
)
