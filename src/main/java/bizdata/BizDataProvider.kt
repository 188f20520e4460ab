package bizdata

import com.google.gson.Gson
import com.renvovia.android.infrastructure.component.biz.cs.UbcCsManager
import com.renvovia.business.bean.WishFunctionBean
import util.DensityUtils

/**
 * Business settings that the remote config hands the home screen.
 */
object BizDataProvider {

    val chatConfig: UbcCsManager.ChatConfig?
        get() = DensityUtils.chatConfig

    fun isSwitchOn(key: String): Boolean = DensityUtils.isSwitchOn(key)

    /** The discover tab for visitors and users, or null while the config holds none. */
    fun getWishFunction(): WishFunctionBean? = runCatching {
        Gson().fromJson(DensityUtils.getString("wish_function"), WishFunctionBean::class.java)
    }.getOrNull()
}
