/*
 * Shows one knowledge base article inside a WebView. An article id is taken from the navigation
 * arguments, or from the hosting activity's intent extras, and passed to the view model. The view
 * model publishes the article, loading errors and open-in-browser events as LiveData, which the
 * fragment observes for as long as its view exists. Toolbar menu items open the article in a
 * browser, go to search or close the activity. The WebView client hands every tapped link to an
 * outside app.
 */
package com.kustomer.ui.ui.kb.articles

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kustomer.core.KustomerCore
import com.kustomer.core.models.KusResult
import com.kustomer.core.utils.log.KusLog
import com.kustomer.ui.Kustomer
import com.kustomer.ui.R
import com.kustomer.ui.databinding.KusFragmentArticleBinding
import com.kustomer.ui.model.KusEvent
import com.kustomer.ui.model.KusUIKbArticle
import com.kustomer.ui.utils.extensions.hide
import com.kustomer.ui.utils.extensions.show
import com.kustomer.ui.utils.extensions.showToast

@Suppress("DEPRECATION")
internal class KusArticleFragment : Fragment() {
    /**
     * Fields not in the navigation bundle take the defaults in KusArticleFragmentArgs, so
     * articleId is "invalid_page" when absent.
     */
    private val safeArgs: KusArticleFragmentArgs by navArgs()
    /**
     * Built lazily on first access, which happens in onCreateView; the three argument values are
     * fixed for the life of the view model.
     */
    private val viewModel: KusArticleViewModel by viewModels {
        KusArticleViewModelFactory(
            KustomerCore.instance.kusKbProvider(),
            safeArgs.knowledgeBaseId,
            safeArgs.articleUrl,
            safeArgs.articleEmbeddedUrl
        )
    }

    /**
     * Set in onViewCreated from the activity's bottom navigation bar before the observers are
     * registered, and read in handleArticleResult to pick the bottom padding.
     */
    private var navBarIsVisible = false

    /**
     * Holds the binding only between onCreateView and onDestroyView; binding throws if read
     * outside that window.
     */
    private var _binding: KusFragmentArticleBinding? = null
    private val binding
        get() = _binding!!

    /**
     * Forced dark rendering is switched on only when the configuration reports night mode and the
     * WebView supports FORCE_DARK; otherwise the settings are left as they are.
     */
    private fun enableDarkModeOnWebView() {
        val currentNightMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                val webSettings = binding.articleWebview.settings
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_ON)
            }
        }
    }

    private fun setupAppbar() {
        val navController = findNavController()
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        binding.toolbar.setupWithNavController(
            navController,
            appBarConfiguration
        )

        // The browser item shows only when options exist and hideKbArticleShare is false; with no
        // options set, it is hidden.
        binding.toolbar.menu.findItem(R.id.kb_open_browser).isVisible =
            Kustomer.kustomerOptions?.hideKbArticleShare == false

        binding.toolbar.setOnMenuItemClickListener {
            handleMenuItemClick(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = KusFragmentArticleBinding.inflate(inflater, container, false)
        val intentData = requireActivity().intent.extras
        // Only the default "invalid_page" sends the lookup to the activity extra
        // "openArticleWithId". If that extra is missing too, the elvis below falls back to
        // "invalid_page" itself. Example: args without articleId and an extra of "abc" open "abc".
        val articleId =
            if (safeArgs.articleId == "invalid_page")
                intentData?.getString("openArticleWithId")
            else
                safeArgs.articleId
        viewModel.openArticleById(articleId ?: safeArgs.articleId)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppbar()

        val navBar = requireActivity().findViewById<View>(R.id.kus_bottom_navigation_view)
                as BottomNavigationView

        navBarIsVisible = navBar.visibility == View.VISIBLE
        // Observers are bound to viewLifecycleOwner, so callbacks stop once the view is destroyed
        // and binding is null.
        viewModel.loadingError.observe(viewLifecycleOwner, ::handleLoadingError)
        viewModel.openInBrowserEvent.observe(viewLifecycleOwner, ::handleOpenInBrowserEvent)
        viewModel.article.observe(viewLifecycleOwner, ::handleArticleResult)

        binding.articleWebview.settings.javaScriptEnabled = true
        val webViewClient = ArticleWebViewClient()
        TrackInstrument.setWebViewClient(binding.articleWebview, webViewClient)
        binding.articleWebview.webViewClient = webViewClient
        val webChromeClient = WebChromeClient()
        TrackInstrument.setWebChromeClient(binding.articleWebview, webChromeClient)
        binding.articleWebview.webChromeClient = webChromeClient

        // Enable dark mode on the WebView when the system is in night mode
        enableDarkModeOnWebView()
    }

    private fun handleMenuItemClick(
        item: MenuItem
    ): Boolean {
        // Every item, matched or not, is reported as consumed.
        when (item.itemId) {
            R.id.kb_open_browser -> viewModel.openInBrowser()
            R.id.close_chat -> requireActivity().finish()
            R.id.kb_search -> {
                // navigate throws when the current destination has no such action; that is logged
                // rather than propagated.
                try {
                    val navController = findNavController()
                    navController.navigate(KusArticleFragmentDirections.actionOpenSearch())
                } catch (e: Exception) {
                    KusLog.kusLogInfo("Error while navigating to kb search from article", e)
                }
            }
        }
        return true
    }

    /**
     * True shows the error text and hides the article container; false does the reverse.
     */
    fun handleLoadingError(handled: Boolean) {
        if (handled) {
            binding.errorTextView.show()
            binding.scrollContainer.hide()
        } else {
            binding.errorTextView.hide()
            binding.scrollContainer.show()
        }
    }

    fun handleOpenInBrowserEvent(event: KusEvent<String>) {
        // Acts only when contentIfNotHandled yields a value, and reads the URL with peekContent.
        // If no installed app resolves ACTION_VIEW for it, a toast and an error log take the place
        // of the launch.
        event.contentIfNotHandled?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.peekContent()))
            if (intent.resolveActivity(requireContext().packageManager) == null) {
                requireContext().showToast(resources.getString(R.string.kus_something_went_wrong))
                KusLog.kusLogError("Error opening in browser: No Activity found to handle intent")
            } else {
                startActivity(intent)
            }
        }
    }

    /**
     * Results without data, or whose data isn't a KusUIKbArticle, are ignored and leave the page
     * as it is.
     */
    fun handleArticleResult(result: KusResult<KusUIKbArticle>) {
        val articleUI = result.dataOrNull as? KusUIKbArticle
        articleUI?.let {
            with(binding) {
                articleWebview.visibility = View.GONE
                TrackInstrument.loadUrl(articleWebview, it.articleEmbeddedUrl)
                articleWebview.loadUrl(it.articleEmbeddedUrl)
                articleWebview.reload()

                // The padding is 52 dp with the nav bar showing and 16 dp without, rounded to
                // pixels. At density 2.0, 52 dp gives (104 + 0.5).toInt() = 104 px; at 3.0, 16 dp
                // gives 48 px.
                val bottomPadding = if (navBarIsVisible) 52 else 16
                val scale = resources.displayMetrics.density
                val dpPixels = (bottomPadding * scale + 0.5f).toInt()
                scrollContainer.setPadding(0, 0, 0, dpPixels)
                articleWebview.visibility = View.VISIBLE
            }
        }
    }

    /**
     * As an inner class, it launches intents through the fragment's startActivity.
     */
    inner class ArticleWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Every branch returns true, so the WebView never follows a link itself. tel: links open
         * the dialer with ACTION_DIAL, and mailto: and all other URLs go out as ACTION_VIEW. A
         * null URL is dropped. If no app takes the intent, the ActivityNotFoundException is logged
         * and the link is still consumed.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return try { when {
                url == null -> true
                url.startsWith("tel:") -> {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                    true
                }

                url.startsWith("mailto:") -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    true
                }

                else -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    true
                }
            }
            } catch (e: ActivityNotFoundException) {
                KusLog.kusLogError("Error opening link: No Activity found to handle intent")
                true
            }
        }
    }
}
