package callbacks

import com.renvovia.android.infrastructure.component.biz.sku.BottomSkuPopupView
import com.renvovia.android.infrastructure.component.biz.sku.SkuEventListener
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean

/**
 * Colour row of the SKU pop-up: a picked colour refreshes which sizes are available, then selects
 * the attribute like any other.
 */
class EndIconClickListener(private val popup: BottomSkuPopupView, private val kind: Int) : SkuEventListener {

    override fun onSkuGroupSelected(skuGroupBean: SkuGroupBean) {
    }

    override fun onSkuItemSelected(bean: SkuItemAttributeBean) {
        popup.refreshSizeAvailability(bean.skuValueId)
        popup.onSkuAttributeSelected(bean)
    }
}
