/*
 * Handles a finished language-pack download by writing the patch version into version_file and
 * then reapplying the language, so LanguageInitTask compares against the new version.
 */
package com.renvovia.android.domain.home

import android.content.Context
import com.renvovia.android.infrastructure.i18n.bean.LanguageItem
import com.renvovia.common.net.download.DownloadListener2
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import java.io.File

class LanguageDownloadCallback(private val context: Context, private val langTag: String, private val langItemRef: Ref.ObjectRef<LanguageItem?>, path: String) : DownloadListener2(path, "strings") {
    override fun onData(data: Any) {
                val v = data as ResponseBody
                val versionFile = File(LanguageCache.getLanguageDir(context, langTag), "version_file")
                versionFile.createNewFile()
                // LanguagePatchObserver sets the ref before starting the download; the cast above
                // throws if data is not a ResponseBody.
                versionFile.writeText(langItemRef.element!!.version)
        LanguageCache.applyLanguage(context, langTag)
    }
}
