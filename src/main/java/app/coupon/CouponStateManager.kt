/*
 * Keeps per-scene flag holders for coupon display, clears them when a login or logout event
 * arrives, and builds coupon instances for a scene. Only HOME and GOODS_DETAIL have holders that
 * last; getScene gives any other scene a throwaway holder, so flags set on it are not kept.
 */
package app.coupon

import android.content.Context
import android.widget.FrameLayout
import com.renvovia.android.infrastructure.component.biz.coupon.UbcCouponEngine.Scene
import com.renvovia.android.infrastructure.component.biz.coupon.impl.UbcCouponInstanceImpl
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.bean.eventBus.EventBusLogin
import com.renvovia.common.mvvm.MvvmBaseFragment
import com.renvovia.common.net.interceptor.EventBusLogoutEvent
import org.greenrobot.eventbus.Subscribe

object CouponStateManager {

    @JvmField
    val sceneStates: Map<Scene, FlagHolder> = mapOf(
        Scene.HOME to FlagHolder(),
        Scene.GOODS_DETAIL to FlagHolder()
    )

    /**
     * Login and logout both clear every remembered scene's flags, so flags set before an account
     * change do not survive it.
     */
    @Subscribe
    fun onEventBusLogin(login: EventBusLogin?) {
        resetScenes()
    }

    @Subscribe
    fun onEventBusLogout(event: EventBusLogoutEvent?) {
        resetScenes()
    }

    @JvmStatic
    internal fun create(
        context: Context,
        lifecycleOwner: MvvmBaseFragment<*, *>,
        pager: Pager,
        scene: Scene,
        floatImageViewParent: FrameLayout,
        onHideFloatView: () -> Unit,
        callCreateFloatViewOnInit: Boolean
    ): UbcCouponInstanceImpl {
        // A new instance is built on each call; nothing here caches or tracks it.
        val ins = UbcCouponInstanceImpl(
            context,
            lifecycleOwner,
            pager,
            scene,
            floatImageViewParent,
            onHideFloatView,
            callCreateFloatViewOnInit,
        )
        return ins
    }

    /** The flags of the scene; a scene without remembered flags gets fresh, unset ones. */
    @JvmStatic
    fun getScene(scene: Scene): FlagHolder = sceneStates[scene] ?: FlagHolder()

    @JvmStatic
    fun resetScenes() {
        // Only the remembered holders are cleared; holders handed out for other scenes are
        // unaffected.
        for (scene in sceneStates.values) {
            scene.run {
                enabled = false
                pressed = false
                checked = false
            }
        }
    }

}
