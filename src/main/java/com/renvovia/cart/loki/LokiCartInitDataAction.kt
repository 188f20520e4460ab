/*
 * Handles the cart's init-data action. Once the host activity is confirmed alive, it dismisses and
 * forgets any popup stored under "bottom_sku". Without action parameters, it reloads the cart
 * through loadLopt with the stored edit type. With parameters, it requests the given URL by get or
 * post inside the fragment's lifecycle scope on the main dispatcher, then renders the response or
 * shows a toast.
 */
package com.renvovia.cart.loki

import androidx.lifecycle.lifecycleScope
import app.context.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.cart.loki.vm.LokiCartViewModel
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.util.LokiComponentUtil
import com.renvovia.loki.lopt.component.bean.ComponentBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LokiCartInitDataAction(private val fragment: LokiCartFragment) : ((ComponentBean.ActionBean?) -> Unit) {
    override fun invoke(bean: ComponentBean.ActionBean?) {
        val activity = fragment.activity
        if (activity != null && activity.isFinishing) return
        // A null activity passes both checks, so the action still runs without an attached
        // activity.
        if (fragment.activity?.isDestroyed == true) return
        val view = fragment.lokiContext.extend["bottom_sku"]
        if (view is BasePopupView) {
            if (view.isShow) {
                view.dismiss()
            }
        }
        // The entry is removed even when it is not a popup view, so the value never outlives this
        // action.
        fragment.lokiContext.extend.remove("bottom_sku")
        if (bean?.actionParam == null) {
            // 检查当前编辑模式
            val editType = fragment.lokiContext.extend["KEY_CART_EDIT_TYPE"]?.toString() ?: "0"
            fragment.viewModel.loadLopt(editType, fragment.previewTime, false)
            return
        }
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // 6 and 7 are the loading and finished states of the load view
            fragment.showLoadingStatus(6)
            val resp = runCatching {
                val path = bean?.actionParam?.url ?: return@runCatching null
                val params: Map<String, Any?> = buildMap {
                    putAll(LokiComponentUtil.resolveMapValues(fragment.lokiContext, bean.actionParam?.params))
                    // This key is added after the resolved parameters, so it overrides any same
                    // key coming from the action.
                    put("renvoviaSwitch", "true")
                }
                val vm: LokiViewModel = fragment.viewModel

               val retry = bean.actionParam?.retryOnNetworkError

                // The comparison is exact and case-sensitive, so "GET", null or any other method
                // is sent as post.
                if (bean.actionParam?.method == "get") {
                    vm.get<String>(path, params, retry)
                } else {
                    vm.post<String>(path, params, retry)
                }
            }.onFailure { it.printStackTrace() }.getOrNull()
            if (resp != null && resp.isSuccess) {
                fragment.renderCart(resp.data, false)
            } else {
                ToastUtils.showToast(1, resp?.message)
            }
            // This runs on success and on failure alike, so the loading state is always cleared.
            fragment.showLoadingStatus(7)
        }
    }
}
