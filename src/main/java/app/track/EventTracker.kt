/*
 * Builds NbEventBean tracking events for click, callback and show actions and routes them to the
 * tracking library. Three helpers dispatch through NbClient against a Pager, and trackBackClick
 * goes through NBManager's instance. navBarClickEvent only returns the bean for the caller to
 * send. trackShow hands its event to ExposeHelper, bound to a view, instead of sending it at once.
 * trackSearch reports one search click twice: once through the aliased albedor tracker and once
 * through sendClick.
 */
package app.track

import android.view.View

import albedor.EventTracker as BeeManagerEvent

import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.home.ShadingWordBean
import com.renvovia.library.bean.NbEventBean

object EventTracker {
    /**
     * Stamps the event with the current time in milliseconds; no other method here passes a
     * timestamp.
     */
    @JvmStatic
    fun navBarClickEvent(targetType: String?, code: String): NbEventBean {
        return NbEventBean(
            "click",
            System.currentTimeMillis(),
            targetType = targetType,
            scene = "navBar",
            code = code
        )
    }

    @JvmStatic
    fun trackBackClick(pager: Pager) {
        // Target, scene and code are all fixed, so every back click reports the same event for the
        // given pager.
        val eventBean: NbEventBean = NbEventBean(
            "click",
            targetType = "btn:back",
            scene = "navBar",
            code = "app-a7a487ba"
        )
        NBManager.getInstance().dispatchEvent(pager, eventBean)
    }

    //点击搜索框
    @JvmStatic
    fun trackSearch(pager: Pager, data: ShadingWordBean) {
        val params: Map<String, Any?>?
        val id: String?
        val spm: String
        val sceneType: String
        val button: String
        val scene = "input:search"
        // The default word uses the generic search ids and sends no item id or extra params. Any
        // other word goes into the button name, and both the word and itemTrack go into extend.
        // For example, the word shoes gives button:search:shoes.
        if (data.isDefault) {
            sceneType = "HOME:search"
            button = "button:search"
            spm = "app-8077237e"
            id = null
            params = null
        } else {
            sceneType = "HOME:search:keyword"
            button = "button:search:" + data.word
            spm = "app-0f54e74b"
            id = data.itemTrack
            params = mapOf("word" to data.word, "itemTrack" to data.itemTrack)
        }

        // This is sent before sendClick. sceneType and button reach only this call; sendClick
        // carries the fixed input:search target under the navBar scene.
        BeeManagerEvent.trackAction("click", sceneType, button, id) // 并且需要sClick

        sendClick(
            pager,
            targetType = scene,
            scene = "navBar",
            code = spm,
            extend = params,
        )
    }

    /**
     *
     * @param scene String?
     * @param sceneType String?
     * @param code String?
     * @param goodsId String?
     * @param callbackSuccess Boolean? 点击调用方法执行回调，回调结果 true=成功，false=失败，注：结果判断地方，不进行通用判断，有业务进行自己判断
     * @param extend Map<String, Any?>?
     */
    @JvmStatic
    fun sendCallback(
        pager: Pager,
        targetType: String? = null,
        scene: String? = null,
        sceneType: String? = null,
        sceneId: String? = null,
        nicheId: String? =null,
        goodsId: String? = null,
        index: Int?= null,
        bizId: String? = null,
        code: String?,
        callbackSuccess: Boolean? = null,
        extend: Map<String, Any?>? = null
    ) {

        // The bean starts with a null target, scene and code, and every field is then assigned in
        // apply. Each argument, including a null one, therefore overwrites the constructor's
        // value.
        val eventBean: NbEventBean = NbEventBean("callback", targetType = null, scene = null, code = null).apply {
            this.targetType = targetType
            this.scene = scene
            this.sceneType = sceneType
            this.sceneId = sceneId
            this.nicheId = nicheId
            this.goodsId = goodsId
            this.index = index
            this.bizId = bizId
            this.code = code
            this.callbackSuccess = callbackSuccess
            this.extend = extend
        }
        NbClient.dispatchEvent(pager, eventBean)
    }

    /**
     * 点击事件
     * @param pager Pager
     * @param targetType String?
     * @param scene String?
     * @param goodsId String?
     * @param code String?
     * @param extend Map<String, Any?>?
     */
    @JvmStatic
    fun sendClick(
        pager: Pager,
        targetType: String? = null,
        scene: String? = null,
        goodsId: String? = null,
        code: String?,
        extend: Map<String, Any?>? = null,
    ) {
        // Scene type, scene id, niche id, index and biz id are cleared to null explicitly;
        // callbackSuccess is left as the constructor sets it.
        val eventBean: NbEventBean = NbEventBean("click", targetType = null, scene = null, code = null).apply {
            this.targetType = targetType
            this.scene = scene
            this.sceneType = null
            this.sceneId = null
            this.nicheId = null
            this.goodsId = goodsId
            this.index = null
            this.bizId = null
            this.code = code
            this.extend = extend
        }
        NbClient.dispatchEvent(pager, eventBean)
    }

    /**
     * 点击事件，带回调参数
     * @param pager Pager
     * @param targetType String?
     * @param scene String?
     * @param callbackSuccess Boolean? 回调结果 true=成功，false=失败
     * @param code String?
     * @param extend LinkedHashMap<String, Any?>?
     */
    @JvmStatic
    fun sendClickWithResult(
        pager: Pager,
        targetType: String? = null,
        scene: String? = null,
        callbackSuccess: Boolean? = null,
        code: String?,
        extend: LinkedHashMap<String, Any?>? = null,
    ) {
        // Works like sendClick but carries callbackSuccess and always clears goodsId. extend must
        // be a LinkedHashMap, so its entries keep their insertion order.
        val eventBean: NbEventBean = NbEventBean("click", targetType = null, scene = null, code = null).apply {
            this.targetType = targetType
            this.scene = scene
            this.sceneType = null
            this.sceneId = null
            this.nicheId = null
            this.goodsId = null
            this.index = null
            this.bizId = null
            this.callbackSuccess = callbackSuccess
            this.code = code
            this.extend = extend
        }
        NbClient.dispatchEvent(pager, eventBean)
    }

    /**
     * 曝光事件
     */
    @JvmStatic
     fun trackShow(
        view: View,
        pager: Pager,
        targetType: String? = null,
        scene: String? = null,
        goodsId: String? = null,
        bizId: String? = null,
        code: String?,
        extend: Map<String, Any?>? = null
    ) {
        // Built like sendClick with bizId added, but with the event type show.
        val eventBean: NbEventBean = NbEventBean("show", targetType = null, scene = null, code = null).apply {
            this.targetType = targetType
            this.scene = scene
            this.sceneType = null
            this.sceneId = null
            this.nicheId = null
            this.goodsId = goodsId
            this.index = null
            this.bizId = bizId
            this.code = code
            this.extend = extend
        }
        // The event is not dispatched here; ExposeHelper binds it to the view with the default
        // expose config, and reporting is left to it.
        ExposeHelper.bindExpose(view, pager, eventBean, ExposeConfig.defaultConfig())
    }
}
