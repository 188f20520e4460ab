/*
 * Sets up process-wide configuration at the two earliest Android lifecycle hooks, then hands
 * control to MainApplication. attachBaseContext stores a JSON document describing four country
 * sites in the static field d_2.a and then lets the base class attach the context. onCreate
 * registers an EnvProvider on EnvManager and an AdjustEventToken on the ValueHolder instance, and
 * only then calls the base onCreate. Android calls attachBaseContext before onCreate, so the JSON
 * is set before either registration, and each value is set before the matching base method runs.
 */
package com.renvovia.multi

import android.content.Context
import app.device.EnvManager
import app.device.EnvProvider
import app.locale.AdjustEventToken
import app.locale.ValueHolder
import com.bumptech.glide.d_2
import com.renvovia.android.infrastructure.env.AndroidEnv
import com.renvovia.base.MainApplication

/**
 * Application subclass for the multi-country build that keeps no state of its own and writes only
 * to holders owned by other classes. It is declared open, so a subclass may override these
 * methods. An override that calls super keeps these assignments and their order, while one that
 * skips super also skips them and the base class calls.
 */
open class RenvoviaMultiApplication : MainApplication() {


    /**
     * The raw string below is not trimmed, so it starts with a newline and keeps its indentation,
     * which JSON treats as whitespace. Its "sites" array has four entries: BR, MX, US and UK. Each
     * entry has the same shape, including a "domain" object whose "prod", "pre" and "test" blocks
     * share seven keys, plus three host names, so a new country needs every key. In a Kotlin raw
     * string a bare dollar starts a template, so R${'$'} yields R$, ${'$'}MXN yields $MXN, and
     * ${"$"} yields $.
     */
    override fun attachBaseContext(context: Context) {
        // Site configuration for every supported country
        d_2.a =
            """
{
    "sites": [
        {
            "country": "BR",
            "defaultLanguage": "pt-BR",
            "languageList": [
                {
                    "languageTag": "pt-BR",
                    "dranebexLanguage": "pt",
                    "languageFilePath": "infrastruture/i18n/src/main/res/values-pt-rbr"
                }
            ],
            "countryFlagRes": "https://static.cdn.example/images/v/eed7065b017f8cdc9fa33c36eefe6375.png",
            "countryPhonePrefix": "+55",
            "countryIsAutoPlayMap": true,
            "beeTrackingBaseUrl": "https://stats.br.shop.example",
            "trackingBaseUrl": "https://stats.br.shop.example",
            "defaultSizeUnit": "CM",
            "domain": {
                "prod": {
                    "newDomain": "https://api-shop-br.shop.example",
                    "vAppDomain": "https://m.br.shop.example",
                    "vAppNewDomain": "https://www.shop.example/br",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/prod/shop/br/v1/manifest.json",
                    "shareLink": "https://sharebr.shop.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-br.shop.example/api/hammer/fetch",
                    "logAddressRemoteUrl": "https://api-hammer-br.shop.example/api/hammer/s3-sign"
                },
                "pre": {
                    "newDomain": "https://api-shop-prebr.shop.example",
                    "vAppDomain": "https://m-prebr.shop.example",
                    "vAppNewDomain": "https://www.shop.example/br",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/pre/shop/br/v1/manifest.json",
                    "shareLink": "https://sharebr.shop.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-br.shop.example/api/hammer/fetch",
                    "logAddressRemoteUrl": "https://api-hammer-br.shop.example/api/hammer/s3-sign"
                },
                "test": {
                    "newDomain": "https://api-br.shop-test.example",
                    "vAppDomain": "https://m-br.shop-test.example",
                    "vAppNewDomain": "https://www.shop-test.example/br",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/test/shop/br/v1/manifest.json",
                    "shareLink": "https://testbr-share.shop-cn.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-br.shop.example/api/hammer/fetch?env=testing",
                    "logAddressRemoteUrl": "https://api-hammer-br.shop.example/api/hammer/s3-sign"
                },
                "testHost": "api-br.shop-test.example",
                "proHost": "api.br.shop.example",
                "proHostNew": "api-shop-br.shop.example"
            },
            "currency": {
                "code": "BRL",
                "symbol": "R${'$'}",
                "scale": 2,
                "roundModel": 1
            },
            "enableClearCookies": false,
            "loginPageTemplate": 2,
            "armsId": "ARMS_APP_ID",
            "ubConfig": {
                "tenantId": 7,
                "groupId": 9
            },
            "imageDomains": []
        },
        {
            "country": "MX",
            "defaultLanguage": "es-MX",
            "languageList": [
                {
                    "languageTag": "es-MX",
                    "dranebexLanguage": "es",
                    "languageFilePath": "infrastruture/i18n/src/main/res/values-es-rmx"
                },
                {
                    "languageTag": "en-CA",
                    "dranebexLanguage": "en_ca",
                    "languageFilePath": "infrastruture/i18n/src/main/res/values-en-rca"
                }
            ],
            "countryFlagRes": "https://static.cdn.example/images/v/f64296d968ee2e8aafff02823b941a46.png",
            "countryPhonePrefix": "+52",
            "countryIsAutoPlayMap": false,
            "beeTrackingBaseUrl": "https://stats.mx.shop.example",
            "trackingBaseUrl": "https://stats.mx.shop.example",
            "defaultSizeUnit": "CM",
            "domain": {
                "prod": {
                    "newDomain": "https://api-shop-mx.shop.example",
                    "vAppDomain": "https://m.mx.shop.example",
                    "vAppNewDomain": "https://www.shop.example/mx",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/prod/shop/mx/v1/manifest.json",
                    "shareLink": "https://sharemx.shop.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-mx.shop.example/api/hammer/fetch",
                    "logAddressRemoteUrl": "https://api-hammer-mx.shop.example/api/hammer/s3-sign"
                },
                "pre": {
                    "newDomain": "https://api-shop-premx.shop.example",
                    "vAppDomain": "https://m-premx.shop.example",
                    "vAppNewDomain": "https://www.shop.example/mx",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/pre/shop/mx/v1/manifest.json",
                    "shareLink": "https://sharemx.shop.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-mx.shop.example/api/hammer/fetch",
                    "logAddressRemoteUrl": "https://api-hammer-mx.shop.example/api/hammer/s3-sign"
                },
                "test": {
                    "newDomain": "https://api-mx.shop-test.example",
                    "vAppDomain": "https://m-mx.shop-test.example",
                    "vAppNewDomain": "https://www.shop-test.example/mx",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/test/shop/mx/v1/manifest.json",
                    "shareLink": "https://testmx-share.shop-cn.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-mx.shop.example/api/hammer/fetch?env=testing",
                    "logAddressRemoteUrl": "https://api-hammer-mx.shop.example/api/hammer/s3-sign"
                },
                "testHost": "api-mx.shop-test.example",
                "proHost": "mx.shop.example",
                "proHostNew": "api-shop-mx.shop.example"
            },
            "currency": {
                "code": "MXN",
                "symbol": "${'$'}MXN",
                "scale": 2,
                "roundModel": 1
            },
            "enableClearCookies": false,
            "loginPageTemplate": 2,
            "armsId": "ARMS_APP_ID",
            "ubConfig": {
                "tenantId": 7,
                "groupId": 9
            },
            "imageDomains": []
        },
        {
            "country": "US",
            "defaultLanguage": "en-CA",
            "languageList": [
                {
                    "languageTag": "en-CA",
                    "dranebexLanguage": "en_ca",
                    "languageFilePath": "infrastruture/i18n/src/main/res/values-en-rca"
                },
                {
                    "languageTag": "es-MX",
                    "dranebexLanguage": "es",
                    "languageFilePath": "infrastruture/i18n/src/main/res/values-es-rmx"
                }
            ],
            "countryFlagRes": "https://static.cdn.example/up/image/cpi4gtzmn65bkub9m3cwhgn0-us.png",
            "countryPhonePrefix": "+1",
            "countryIsAutoPlayMap": true,
            "beeTrackingBaseUrl": "https://stats.mx.shop.example",
            "trackingBaseUrl": "https://stats.mx.shop.example",
            "defaultSizeUnit": "CM",
            "domain": {
                "prod": {
                    "newDomain": "https://api-shop-us.shop.example",
                    "vAppDomain": "https://m.us.shop.example",
                    "vAppNewDomain": "https://www.shop.example/us",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/prod/shop/us/v1/manifest.json",
                    "shareLink": "https://shareus.shop.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-us.shop.example/api/hammer/fetch",
                    "logAddressRemoteUrl": "https://api-hammer-us.shop.example/api/hammer/s3-sign"
                },
                "pre": {
                    "newDomain": "https://api-shop-preus.shop.example",
                    "vAppDomain": "https://m-preus.shop.example",
                    "vAppNewDomain": "https://www.shop.example/us",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/pre/shop/us/v1/manifest.json",
                    "shareLink": "https://shareus.shop.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-us.shop.example/api/hammer/fetch",
                    "logAddressRemoteUrl": "https://api-hammer-us.shop.example/api/hammer/s3-sign"
                },
                "test": {
                    "newDomain": "https://api-us.shop-test.example",
                    "vAppDomain": "https://m-us.shop-test.example",
                    "vAppNewDomain": "https://www.shop-test.example/us",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/test/shop/us/v1/manifest.json",
                    "shareLink": "https://testus-share.shop-cn.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-us.shop.example/api/hammer/fetch?env=testing",
                    "logAddressRemoteUrl": "https://api-hammer-us.shop.example/api/hammer/s3-sign"
                },
                "testHost": "api-us.shop-test.example",
                "proHost": "us.shop.example",
                "proHostNew": "api-shop-us.shop.example"
            },
            "currency": {
                "code": "USD",
                "symbol": "${"$"}",
                "scale": 2,
                "roundModel": 1
            },
            "enableClearCookies": false,
            "loginPageTemplate": 2,
            "armsId": "ARMS_APP_ID",
            "ubConfig": {
                "tenantId": 7,
                "groupId": 9
            },
            "imageDomains": []
        },
        {
            "country": "UK",
            "defaultLanguage": "en-GB",
            "languageList": [
                {
                    "languageTag": "en-GB",
                    "dranebexLanguage": "en_gb",
                    "languageFilePath": "infrastruture/i18n/src/main/res/values-en-rgb"
                }
            ],
            "countryFlagRes": "https://static.cdn.example/images/v/5376f4d3760a30b9eb73e6f252dbad09.png",
            "countryPhonePrefix": "+44",
            "countryIsAutoPlayMap": true,
            "beeTrackingBaseUrl": "https://stats.mx.shop.example",
            "trackingBaseUrl": "https://stats.mx.shop.example",
            "defaultSizeUnit": "IN",
            "domain": {
                "prod": {
                    "newDomain": "https://api-shop-uk.shop.example",
                    "vAppDomain": "https://m.uk.shop.example",
                    "vAppNewDomain": "https://www.shop.example/uk",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/prod/shop/uk/v1/manifest.json",
                    "shareLink": "https://shareuk.shop.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-uk.shop.example/api/hammer/fetch",
                    "logAddressRemoteUrl": "https://api-hammer-uk.shop.example/api/hammer/s3-sign"
                },
                "pre": {
                    "newDomain": "https://api-shop-preuk.shop.example",
                    "vAppDomain": "https://m-preuk.shop.example",
                    "vAppNewDomain": "https://www.shop.example/uk",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/pre/shop/uk/v1/manifest.json",
                    "shareLink": "https://shareuk.shop.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-uk.shop.example/api/hammer/fetch",
                    "logAddressRemoteUrl": "https://api-hammer-uk.shop.example/api/hammer/s3-sign"
                },
                "test": {
                    "newDomain": "https://api-uk.shop-test.example",
                    "vAppDomain": "https://m-uk.shop-test.example",
                    "vAppNewDomain": "https://www.shop-test.example/uk",
                    "vAppManifestDomain": "https://static.cdn.example/vapp/test/shop/uk/v1/manifest.json",
                    "shareLink": "https://testuk-share.shop-cn.example/",
                    "ubConfigRemoteUrl": "https://api-hammer-uk.shop.example/api/hammer/fetch?env=testing",
                    "logAddressRemoteUrl": "https://api-hammer-uk.shop.example/api/hammer/s3-sign"
                },
                "testHost": "api-uk.shop-test.example",
                "proHost": "uk.shop.example",
                "proHostNew": "api-shop-uk.shop.example"
            },
            "currency": {
                "code": "GBP",
                "symbol": "£",
                "scale": 2,
                "roundModel": 1
            },
            "enableClearCookies": true,
            "loginPageTemplate": 2,
            "armsId": "ARMS_APP_ID",
            "ubConfig": {
                "tenantId": 7,
                "groupId": 9
            },
            "imageDomains": []
        }
    ]
}
"""
        // The JSON is assigned before this call, so d_2.a already holds it while the base
        // attachBaseContext runs, along with anything that call sets off. Moving the assignment
        // after this line would leave the field at its earlier value for that span. The call
        // itself is required because Application is a ContextWrapper; without an attached base
        // context, calls such as getString in onCreate would have nothing to delegate to.
        super.attachBaseContext(context)
    }

    /**
     * Runs once per application process, after attachBaseContext has stored the site JSON. Each
     * new process runs it again and builds its own copies of these static and singleton values, so
     * nothing set here carries over between processes or restarts. Both registrations come before
     * super.onCreate on purpose, so the base class's startup code reads the values set here rather
     * than earlier ones. A new registration that base startup code depends on also belongs above
     * that call.
     */
    override fun onCreate() {
        // getString and getPackageName work here because the base context was attached in
        // attachBaseContext before onCreate. The provider pairs this build's app name and package
        // with the fixed site SITE_RENVOVIA, whatever the country chosen from the JSON.
        EnvManager.provider = EnvProvider(
            getString(R.string.app_name),
            getPackageName(),
            site = AndroidEnv.Site.SITE_RENVOVIA
        )
        // Replaces whatever value the ValueHolder instance held before with one AdjustEventToken.
        // It carries seven named strings, one for each event kind: view content, place order, add
        // to cart, initiate checkout, add payment info, purchase and add to wish list. Named
        // arguments tie each string to its parameter by name. As a result, reordering these lines
        // or the constructor's parameters cannot swap two event tokens, and renaming a parameter
        // fails to compile here instead.
        ValueHolder.getInstance().value = AdjustEventToken(
            viewContentEventToken = "VIEW_CONTENT_EVENT_TOKEN",
            placeOrderEventToken = "PLACE_ORDER_EVENT_TOKEN",
            addToCartEventToken = "ADD_TO_CART_EVENT_TOKEN",
            initiateCheckoutEventToken = "INITIATE_CHECKOUT_EVENT_TOKEN",
            addPaymentInfoEventToken = "ADD_PAYMENT_INFO_EVENT_TOKEN",
            purchaseEventToken = "PURCHASE_EVENT_TOKEN",
            addToWishListEventToken = "ADD_TO_WISH_LIST_EVENT_TOKEN"
        )
        // Called last, so MainApplication.onCreate runs with EnvManager.provider, the ValueHolder
        // value and the site JSON from attachBaseContext all set. Calling it first would let base
        // startup code run while the provider and token holder still held their earlier values.
        super.onCreate()
    }
}
