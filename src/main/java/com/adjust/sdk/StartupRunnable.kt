/*
 * Runs one of two startup tasks on whatever thread executes this runnable, chosen by the mode
 * passed to the constructor. The language-patch mode loads the cached language versions, reads the
 * local version for the current language tag, and, only if the cache holds versions, requests
 * patches on the IO scheduler and hands the result to a LanguagePatchObserver. Any other mode
 * delegates to MainStartup.start.
 */
package com.adjust.sdk

import android.content.Context
import app.context.AppContext
import app.device.EnvManager
import com.renvovia.android.domain.home.LanguageCache
import com.renvovia.android.domain.home.LanguagePatchObserver
import com.renvovia.android.domain.home.PreloadCallback
import com.renvovia.android.domain.home.api.NewHomeApi
import com.renvovia.android.domain.home.impl.HomeDomainImpl
import com.renvovia.android.infrastructure.i18n.bean.LanguagePatchBean
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.startup.MainStartup
import io.reactivex.rxjava3.schedulers.Schedulers

class StartupRunnable(
    @JvmField val context: Context,
    @JvmField val mode: Int
) : Runnable {
    override fun run() {
        // Any mode other than MODE_LANGUAGE_PATCH runs the main startup.
        when (mode) {
            MODE_LANGUAGE_PATCH -> {
                // The versions must be loaded into LanguageCache before they are read, because
                // both the local version lookup and the non-empty check below depend on that
                // cache.
                LanguageCache.loadLanguageVersions(context)
                val lang = CountryConfig.getLanguageTag()
                val localVersion = LanguageCache.getLanguageVersion(context, lang)
                
                val versions = LanguageCache.languageVersions
                // With no cached versions, no request is sent and nothing else happens.
                if (versions.isNotEmpty()) {
                    val params = mutableMapOf<String, Any>()
                    EnvManager.isDebug()
                    // The build environment is a fixed constant compared against the test environment
                    params["env"] = if ("env_pro" == "env_test") "test" else "prod"
                    params["langVersion"] = versions
                    
                    // The check time is stamped before the request starts, so it is recorded even
                    // when the request later fails.
                    LanguageCache.lastUpdateCheckTime = System.currentTimeMillis()
                    
                    // Makes sure the lazily created home repository exists before the request
                    HomeDomainImpl.homeRepository
                    // A failed request is turned into LanguagePatchBean(null) by onErrorReturn, so
                    // the observer gets a value rather than an error signal.
                    GreyConfigManager.repositoryManager.create(NewHomeApi::class.java).getLangPatches(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()) 
                        .map(PreloadCallback.INSTANCE)
                        .onErrorReturn { LanguagePatchBean(null) }
                        .subscribe(
                            LanguagePatchObserver(
                                lang,
                                localVersion,
                                context,
                                AppContext.getErrorHandlerHolder()
                            )
                        )
                }
            }
            else -> {
                MainStartup.start(context)
            }
        }
    }

    private companion object {
        /**
         * Value of mode that selects the language-patch branch in run.
         */
        const val MODE_LANGUAGE_PATCH = 1
    }
}
