package detailsmodel

import androidx.activity.result.j_2
import app.detail.model.AboutProductItemBean
import app.detail.model.ActivityModuleItemBean
import app.detail.model.CareInstructionItemBean
import app.detail.model.DeliveryInfoItemBean
import app.detail.model.ProductSizeItemBean
import app.detail.model.SellingPointItemBean
import app.detail.model.SimilarModuleItemBean
import app.goods.CopyableItemBean
import app.goods.tordera.GoodsTordeRaData
import com.renvovia.details.upgrade.bean.ServiceAndPolicyItemBean

/**
 * One row of the goods detail list. itemType picks the provider (701 service and policy, 702 about
 * product, 704 reviews, 705 wear with, 706 care guide, 707 delivery, 709 similar, 710 activity,
 * 1000 error); only the module of that type is set.
 */
class DetailsItem(itemType: Int) : CopyableItemBean(itemType) {
    var goodsId: Int? = null
    var errorInfo: j_2? = null
    var loadState: Int = 1
    var serviceAndPolicy: ServiceAndPolicyItemBean? = null
    var aboutProduct: AboutProductItemBean? = null
    var commentOverview: CommentOverviewData? = null
    var tordeRa: GoodsTordeRaData? = null
    var careGuide: CareInstructionItemBean? = null
    var deliveryInfo: DeliveryInfoItemBean? = null
    var sellingPoint: SellingPointItemBean? = null
    var similar: SimilarModuleItemBean? = null
    var activity: ActivityModuleItemBean? = null
    var measurement: ProductSizeItemBean? = null
    /** Lines of the about-product text shown once the section opens; null shows all of it. */
    var maxLines: Int? = null

    // The same rows under the names the other row providers read them by.
    var servicePolicy: ServiceAndPolicyItemBean?
        get() = serviceAndPolicy
        set(value) {
            serviceAndPolicy = value
        }
    var collocations: GoodsTordeRaData?
        get() = tordeRa
        set(value) {
            tordeRa = value
        }
    val careInstruction: CareInstructionItemBean?
        get() = careGuide
    val commonInfo: AboutProductItemBean?
        get() = aboutProduct
    val productItem: AboutProductItemBean?
        get() = aboutProduct
    val overview: CommentOverviewData?
        get() = commentOverview
    val sizeChartInfo: ProductSizeItemBean?
        get() = measurement
}
