/*
 * parseSites reads the JSON string in d_2.a, takes its sites array and, for each entry, appends
 * the country to countryList and stores each of that site's settings in a map keyed by the
 * country. Nested JSON strings become beans or lists through Gson. parseSites only adds to the
 * list and maps, so they must already exist; SiteConfigHolder creates them. The two
 * isSingleCountry checks then read countryList and supportLanguages to tell whether the list holds
 * one country with one language or with several.
 */
package com.renvovia.android.site;

import com.bumptech.glide.d_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvovia.android.site.bean.CurrencyBean;
import com.renvovia.android.site.bean.Domain;
import com.renvovia.android.site.bean.LangItem;
import com.renvovia.android.site.bean.UbConfigBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SiteConfig {
    public ArrayList<String> countryList;
    public HashMap<String, List<LangItem>> supportLanguages;
    public HashMap<String, String> language_code_map;
    public HashMap domainMap;
    public HashMap countryFlagResMap;
    public HashMap countryPhonePrefixMap;
    public HashMap countryPhonePrefixToCountryMap;
    public HashMap countryIsAutoPlayMap;
    public HashMap beeTrackingBaseUrl;
    public HashMap trackingBaseUrl;
    public HashMap countryLocalizedLiteral;
    public HashMap currencyInfo;
    public HashMap defaultSize;
    public HashMap enableClearCookies;
    public HashMap loginPageTemplate;
    public HashMap<String, String> armsId;
    public HashMap ubConfigMap;
    public HashMap imageDomains;

    public void parseSites() {
        try {
            Gson gson = new Gson();
            JSONObject sitesConfig = new JSONObject(d_2.a);
            // getJSONArray throws JSONException when sites is missing, which ends parsing with
            // nothing added.
            JSONArray sites = sitesConfig.getJSONArray("sites");
            for (int i = 0; i < sites.length(); i++) {
                JSONObject jsonObject = sites.getJSONObject(i);
                // optString never returns null here, so entries lacking country all share one key:
                // later ones overwrite earlier map values, while countryList gets a duplicate.
                String country = jsonObject.optString("country");
                countryList.add(country);

                Type type = new TypeToken<List<LangItem>>() {
                }.getType();
                // languageList is read as a string and parsed by Gson with the TypeToken's generic
                // type, so each element becomes a LangItem rather than a generic map.
                supportLanguages.put(country, gson.fromJson(jsonObject.optString("languageList"), type));
                language_code_map.put(country, jsonObject.optString("defaultLanguage"));

                countryFlagResMap.put(country, jsonObject.optString("countryFlagRes"));
                countryPhonePrefixMap.put(country, jsonObject.optString("countryPhonePrefix"));
                // Reverse map from phone prefix to country; if two sites share a prefix, the later
                // site wins.
                countryPhonePrefixToCountryMap.put(jsonObject.optString("countryPhonePrefix"), country);
                // optBoolean gives false when the key is absent.
                countryIsAutoPlayMap.put(country, jsonObject.optBoolean("countryIsAutoPlayMap"));
                beeTrackingBaseUrl.put(country, jsonObject.optString("beeTrackingBaseUrl"));
                trackingBaseUrl.put(country, jsonObject.optString("trackingBaseUrl"));
                countryLocalizedLiteral.put(country, jsonObject.optString("countryLocalizedLiteral"));
                domainMap.put(country, gson.fromJson(jsonObject.optString("domain"), Domain.class));
                currencyInfo.put(country, gson.fromJson(jsonObject.optString("currency"), CurrencyBean.class));
                defaultSize.put(country, jsonObject.optString("defaultSizeUnit"));
                enableClearCookies.put(country, jsonObject.optBoolean("enableClearCookies"));
                // optInt gives 0 when loginPageTemplate is absent, so every country gets an
                // Integer entry.
                loginPageTemplate.put(country, jsonObject.optInt("loginPageTemplate"));
                armsId.put(country, jsonObject.optString("armsId"));
                // Unlike the other fields, ubConfig uses getString, so a missing ubConfig throws
                // JSONException and stops the loop: earlier sites stay fully stored, while this
                // site keeps only its country and the maps filled above.
                ubConfigMap.put(country, gson.fromJson(jsonObject.getString("ubConfig"), UbConfigBean.class));
                imageDomains.put(country, gson.fromJson(jsonObject.optString("imageDomains"), new TypeToken<List<String>>() {
                }.getType()));
            }
        } catch (JSONException e) {
            // a malformed site config leaves the maps as far as they were filled
        }
    }

    public boolean isSingleCountrySingleLanguage() {
        // True only when exactly one country is listed and its language list has exactly one
        // entry; one country with two languages gives false here and true in
        // isSingleCountryMultiLanguage.
        return countryList.size() == 1 && ((List) supportLanguages.get(countryList.get(0))).size() == 1;
    }

    public boolean isSingleCountryMultiLanguage() {
        return countryList.size() == 1 && ((List) supportLanguages.get(countryList.get(0))).size() > 1;
    }

    @Override
    public String toString() {
        // ubConfigMap and imageDomains are not included in this text.
        return "SiteConfig{" + "countryList=" + countryList +
                ", supportLanguages=" + supportLanguages +
                ", language_code_map=" + language_code_map +
                ", domainMap=" + domainMap +
                ", countryFlagResMap=" + countryFlagResMap +
                ", countryPhonePrefixMap=" + countryPhonePrefixMap +
                ", countryPhonePrefixToCountryMap=" + countryPhonePrefixToCountryMap +
                ", countryIsAutoPlayMap=" + countryIsAutoPlayMap +
                ", beeTrackingBaseUrl=" + beeTrackingBaseUrl +
                ", trackingBaseUrl=" + trackingBaseUrl +
                ", countryLocalizedLiteral=" + countryLocalizedLiteral +
                ", currencyInfo=" + currencyInfo +
                ", defaultSize=" + defaultSize +
                ", enableClearCookies=" + enableClearCookies +
                ", loginPageTemplate=" + loginPageTemplate +
                ", armsId=" + armsId +
                '}';
    }
}
