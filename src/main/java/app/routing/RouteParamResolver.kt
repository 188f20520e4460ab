/*
 * Supplies placeholder values: "login" maps to the country variant's login activity path, "scheme"
 * to the component config's default scheme, and any other key to an empty string.
 */
package app.routing

import app.placeholder.PlaceholderResolver
import com.renvovia.business.body.country.CountryVariant
import com.xiaojinzi.component.Component

class RouteParamResolver : PlaceholderResolver {

    override fun getValue(key: String): String {
        return if (key == "login") {
            CountryVariant.getLoginActivityPathString()
        } else if(key=="scheme"){
            Component.getConfig().getDefaultScheme()
        }else{
            ""
        }
    }
}
