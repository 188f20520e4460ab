package cart

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.renvovia.android.domain.cart.impl.CartDomainImpl
import com.renvovia.android.infrastructure.component.biz.cart.CartEntranceView
import com.renvovia.android.library.bee.NBClient
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.util.BitmapCacheUtils
import com.renvovia.library.bean.NbEventBean
import jp.RouterHelper
import kotlinx.coroutines.launch

/**
 * The cart entrance of a page toolbar: a 42dp square cart icon that shows the cart count and opens
 * the cart.
 */
object CartEntrance {

    @JvmStatic
    fun createCartView(context: Context, pager: Pager): CartEntranceView? {
        val view = CartEntranceView(context)
        val size = com.google.firebase.b_2.g(context, 42f)
        view.layoutParams = ViewGroup.LayoutParams(size, size)
        view.setOnClickListener {
            RouterHelper.navigate(context, "/cart")
            NBClient.dispatchEvent(
                pager,
                NbEventBean(
                    eventType = "click",
                    extend = mapOf<String, Any?>("eventUri" to "btn:bag", "containerUri" to "navBar")
                )
            )
        }
        // The count follows the cart for as long as the page lives; none or zero hides the text.
        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            CartDomainImpl.cartCountFlow.collect { count ->
                if (count != null && count > 0) {
                    view.showCartNum(BitmapCacheUtils.formatBadgeCount(count, false))
                } else {
                    view.hideCartTexts()
                }
            }
        }
        return view
    }
}
