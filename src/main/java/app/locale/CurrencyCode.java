/*
 * Resolves the currency code once, when the class is first used. It tries the cached
 * country_select_body preference first, then the site config entry for the current or default
 * country, and falls back to the empty string, so code is never null. Later changes to the
 * selected country do not alter it.
 */
package app.locale;

import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper;
import com.renvovia.android.site.SiteConfigHolder;
import com.renvovia.android.site.bean.CurrencyBean;
import com.renvovia.business.body.CountryProperties;
import com.renvovia.business.locale.CountryConfig;

import app.context.AppContext;

public final class CurrencyCode {
   public static final CurrencyCode INSTANCE = new CurrencyCode();
   public static final String code;

   public static String getCode() {
      return code;
   }

   static {
         CountryProperties bean = (CountryProperties) AppCacheHelper.getObjectPref(AppContext.getContext(), "country_select_body");
         CurrencyBean currencyBean = bean  != null ? bean.getCurrency() : null;
         if (currencyBean == null) {
            currencyBean = (CurrencyBean) SiteConfigHolder.config.currencyInfo.get(CountryConfig.getCountryOrDefault());
         }

         String currencyCode = currencyBean != null ?  currencyBean.getCode():null;
         if (currencyCode == null) {
            currencyCode = "";
         }
      code = currencyCode;
   }
}
