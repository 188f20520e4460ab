/*
 * Reacts to the server's patch list for one language by picking the entry for langTag. With no
 * entry or no URL, it deletes the downloaded files and reapplies the language so the bundled texts
 * are used. Otherwise it downloads the pack through LanguageDownloadCallback.
 */
package com.renvovia.android.domain.home

import android.content.Context
import com.renvovia.android.infrastructure.i18n.bean.LanguageItem
import com.renvovia.android.infrastructure.i18n.bean.LanguagePatchBean
import com.renvovia.common.net.download.DownloadClient
import files.FileDeleter as FileUtils
import kotlin.jvm.internal.Ref
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import java.io.File

class LanguagePatchObserver(private val langTag: String, private val localVersion: String?, private val context: Context, errorHandler: ErrorHandlerHolder) : ErrorHandlingObserver<LanguagePatchBean>(errorHandler) {
    override fun onNext(bean: LanguagePatchBean) {
        bean.langPatches?.takeIf { it.isNotEmpty() } ?: return

        // This ref is shared with LanguageDownloadCallback, which reads the version from it after
        // the download.
        val langItemRef = Ref.ObjectRef<LanguageItem?>()
        bean.langPatches!!.find { it.lang == langTag }?.apply {
            langItemRef.element = this
        }

        // 已有本地版本时，仅在找到补丁且版本不同时才继续
        if (localVersion != null && (langItemRef.element == null || localVersion == langItemRef.element?.version)) return

        // Example: no local version and no entry for the tag lands here, while local "1.0" with a
        // patch "1.1" that has a URL goes to the download.
        if (langItemRef.element == null || langItemRef.element!!.url.isNullOrEmpty()) {
            FileUtils.delete(File(LanguageCache.getLanguageDir(context, langTag), "version_file"))
            FileUtils.delete(File(LanguageCache.getLanguageDir(context, langTag), "strings"))
            LanguageCache.applyLanguage(context, langTag)
        } else {
            DownloadClient
                .download2(langItemRef.element!!.url, LanguageDownloadCallback(context, langTag, langItemRef, LanguageCache.getLanguageDir(context, langTag)))
        }
    }
}
