/*
 * On construction, one AssetPathHandler is registered for the "/assets/" path on a fixed domain.
 * The entries are wrapped in a d_2 loader, and an AssetWebViewClient is installed so every request
 * passes through that loader.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.core.util.Pair
import com.renvovia.theme.ThemeHolder
import io.grpc.okhttp.internal.d_2
import me.jessyan.autosize.AutoSize
import webasset.AssetLoaderEntry
import webasset.AssetPathHandler

class UucWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    init {
        val asserts = arrayListOf<Pair<String, AssetPathHandler>>()
        asserts.add(Pair("/assets/", AssetPathHandler(context)))
        val entries = arrayListOf<AssetLoaderEntry>()
        asserts.forEach {
            entries.add(
                AssetLoaderEntry(
                    "m.shop.example", it.first, true, it.second
                )
            )
        }
        val assetLoader = d_2(entries)
        webViewClient = AssetWebViewClient(assetLoader)
    }

    /**
     * Always returns the same font file, because the when expression has only an else branch.
     */
    private val font: String
        get() {
            return when (ThemeHolder.brandTheme.config) {
                else -> "macan_trial_regular.otf"
            }
        }

    override fun setOverScrollMode(mode: Int) {
        super.setOverScrollMode(mode)
        // Reapplies AutoSize's global density on every call. The cast throws ClassCastException
        // unless the context is an Activity.
        AutoSize.autoConvertDensityOfGlobal(context as Activity)
    }
}
