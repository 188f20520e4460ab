package app.routing

import app.placeholder.PlaceholderResolver
import com.renvovia.business.body.country.CountryVariant
import com.renvovia.business.router.UtmParamHandler

class RouteParamResolver : PlaceholderResolver {

    /**
     * Only "login" and "scheme" resolve. Any other key yields an empty string, never null.
     */
    override fun getValue(key: String): String {
        return if (key == "login") {
            CountryVariant.getLoginActivityPathString()
        } else if(key=="scheme"){
            UtmParamHandler.getLocalizedScheme()
        }else{
            ""
        }
    }
}
