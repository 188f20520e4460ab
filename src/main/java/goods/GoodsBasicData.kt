package goods

import com.renvovia.android.domain.goods.bean.GetItForBean
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuViewMainBean
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.body.share.ShareDialogBean

/**
 * The basic goods data the detail page header shows: goods info, images, the get-it-for prices,
 * the SKU panel, share entries, wish state and price.
 */
class GoodsBasicData(
    val goodsInfo: GoodsItemBean,
    val images: List<DetailsGoodsImage>,
    val getItForBean: GetItForBean,
    val skuViewMain: SkuViewMainBean,
    val shareDialogBeanList: ArrayList<ShareDialogBean>?,
    var wish: Boolean,
    val price: Float,
)
