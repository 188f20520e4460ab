/*
 * Runs the search entry screen: a search bar with placeholder text, suggestion, recent, top and
 * trending lists, shortcut buttons and a camera entry. Intent extras read in handleIntent set
 * runningWord and defaultWord, which choose the placeholder, the hot-word query sent to the view
 * model, and the fallback target of an empty search. initData wires views and adapters, and
 * initViewObservable then routes view model flows and LiveData into those adapters and view
 * visibilities. performSearch is reached from the keyboard search action and the bar's right
 * button; it records history, sends tracking events, and either routes to the result page or opens
 * a link.
 */
package com.renvovia.goods.search.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.credentials.f_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.b0_2
import app.annotation.CacheKey
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.infrastructure.component.ui.widget.ButtonSpec
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.body.home.ShadingWordBean
import com.renvovia.goods.databinding.SearchActivityBinding
import com.renvovia.goods.search.adapter.BrandSearchRecentTypeAdapter
import com.renvovia.goods.search.adapter.BrandSearchTopTypeAdapter
import com.renvovia.goods.search.adapter.BrandTrendingSearchTypeAdapter
import com.renvovia.goods.search.adapter.SearchSuggestionAdapter
import com.renvovia.goods.search.viewmodel.SearchViewModel
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import util.DensityUtils
import helper.FontFileUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import albedor.EventTracker
import app.tracking.EventTracker as ClickTracker
import ui.SearchHistoryManager
import app.context.ToastUtils.openUrl
import app.context.ToastUtils.showToast

@RouterAnno(host = "feature_goods", path = "search_activity")
@CacheKey("search")
class SearchActivity : RenvoviaBizActivity<SearchViewModel, SearchActivityBinding>() {

    /**
     * Set only by handleIntent; when it is not a default word, its word wins the placeholder and
     * an empty search can open its jumpUrl.
     */
    private var runningWord: ShadingWordBean? = null
    /**
     * Second choice for the placeholder and for the hot-word query when runningWord is absent.
     */
    private var defaultWord: String? = null

    /**
     * Each adapter starts with an empty list; the observers in initViewObservable replace its
     * contents through setNewData.
     */
    private val recentAdapter = BrandSearchRecentTypeAdapter(pager, mutableListOf())
    val topAdapter = BrandSearchTopTypeAdapter(pager, mutableListOf())
    val trendingAdapter = BrandTrendingSearchTypeAdapter(pager, mutableListOf())
    private val suggestionAdapter = SearchSuggestionAdapter(pager)

    /** Searches the typed keyword, or opens the running word's link when nothing was typed. */
    fun performSearch() {
        if (binding == null) return
        val word = binding.searchBar.searchContent

        // With blank input, the running word's link opens only if the word is not a default, has a
        // non-empty jumpUrl and is still the visible hint. Any other case falls through to the
        // empty-content toast.
        if (word.isNullOrBlank()) {
            runningWord?.let { sw ->
                if (!sw.isDefault) {
                    val w = sw.word
                    // The hint check stops the link from opening once the searchWord flow has
                    // replaced the hint with a different word.
                    if (!sw.jumpUrl.isNullOrEmpty() && binding.searchBar.searchHint == w) {
                        val eventTitle = "button:search:$w:${sw.jumpUrl}"
                        EventTracker.trackAction("click", "SEARCH:keyword", eventTitle, sw.itemTrack)
                        w?.let {
                            // trackSearch gets the jumpUrl here, so this path reports the link
                            // variant of the event code.
                            trackSearch(it, sw.itemTrack, sw.jumpUrl)
                            SearchHistoryManager.getInstance().add(it)
                        }
                        openUrl(this, sw.jumpUrl)
                        // Returns so the toast below is skipped after the link opens.
                        return
                    }
                }
            }
            showToast(com.renvovia.android.infrastructure.i18n.R.string.ubc_reminder_search_content_empty)
            return
        }

        val keyword = word
        EventTracker.trackClick("SEARCH", "button:search:$keyword")

        // Typed keywords are stored in history before routing, so the last-keyword hint fallback
        // can offer them later.
        SearchHistoryManager.getInstance().add(keyword)
        trackSearch(keyword, null, null)

        // The result page receives the keyword under the same extra key that onNewIntent reads,
        // plus an input type of 3.
        Router.with(this).host("feature_goods").path("search_result_activity")
            .putString(EXTRA_SEARCH_CONTENT, keyword).putInt("search_input_type", 3).forward()
    }

    /**
     * Builds and dispatches one click event for a search. The event code depends only on whether
     * url is empty, so a typed search (url null) and a link search carry different codes.
     */
    private fun trackSearch(keyword: String?, itemTrack: String?, url: String?) {
        val bean = NbEventBean("click", targetType = null, scene = null, code = null)
        bean.targetType = "btn:search"
        bean.scene = "keyboard"
        bean.bizId = keyword
        val code = if (url.isNullOrEmpty()) {
            "app-87153639"
        } else {
            "app-97f9a2ec"
        }
        bean.code = code
        // Null values stay in the map as entries. For a typed search both itemTrack and url are
        // null.
        bean.extend = mapOf("keyword" to keyword, "itemTrack" to itemTrack, "url" to url)
        NBManager.getInstance().dispatchEvent(pager, bean)
    }

    /**
     * Adjust height of the recent searches list based on the line count:
     * 0 -> zero height; 1 -> single line; else -> wrap content.
     */
    fun updateRecentHeight(itemCount: Int) {
        val heightPx = when {
            itemCount <= 0 -> 0
            // One line gets a fixed 40 dp, converted to pixels for the current density.
            itemCount == 1 -> DensityUtils.dp2px(this, 40f)

            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.recyclerViewRecentSearch.apply {
            // The new height is set on the existing layout params, and requestLayout applies it.
            layoutParams.height = heightPx
            requestLayout()
        }
    }

    /** Picks the placeholder: running word, default word, last searched keyword, then the fallback text. */
    fun updateSearchHint() {
        // The branches are checked in order, and the first non-empty source wins. For example,
        // with no running word, a null defaultWord and a last keyword "shoes", the hint becomes
        // "shoes".
        val actual = when {
            runningWord != null && !runningWord!!.isDefault -> runningWord?.word
            !defaultWord.isNullOrEmpty() -> defaultWord
            !SearchHistoryManager.getInstance().lastKeyword().isNullOrEmpty() -> SearchHistoryManager.getInstance().lastKeyword()
            else -> getString(com.renvovia.android.infrastructure.i18n.R.string.search_crop_photosearch_button_search)
        }

        // This hint can later be replaced by the searchWord collector while the screen is resumed.
        binding.searchBar.setHint(actual)
    }

    override fun setupImmersionBar() {
        val statusBar = binding.statusBar
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(statusBar)
            .statusBarDarkFont(true)
            .navigationBarColor(com.renvovia.common.R.color.common_white)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launch extra can open the camera right after creation.
        if (intent.getBooleanExtra(EXTRA_OPEN_CAMERA, false)) {
            FontFileUtils.openCamera(this, pager)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra(EXTRA_OPEN_CAMERA, false)) {
            FontFileUtils.openCamera(this, pager)
        }
        // A re-delivered intent fills the bar with the given text and focuses it; a null string
        // leaves the bar unchanged.
        if (intent.hasExtra(EXTRA_SEARCH_CONTENT)) {
            val word = intent.getStringExtra(EXTRA_SEARCH_CONTENT)
            word?.let {
                binding.searchBar.setContent(it)
                binding.searchBar.requestFocus()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        f_2.l(this)
    }

    override fun onResume() {
        super.onResume()
        // Initial data is reloaded on every resume, not only on the first start.
        viewModel.loadInitialData()
    }

    override fun handleIntent(intent: Intent) {
        // The cast allows null, so a missing extra clears runningWord instead of throwing.
        runningWord = intent.getSerializableExtra(EXTRA_SEARCH_WORD) as ShadingWordBean?
        defaultWord = intent.getStringExtra(EXTRA_DEFAULT_WORD)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Suggestions
        binding.suggestionRv.apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = suggestionAdapter
            // Suggestions stay hidden until an observer in initViewObservable receives non-empty
            // data.
            visibility = View.GONE
        }

        // Recent searches
        updateRecentHeight(1)
        binding.recyclerViewRecentSearch.apply {
            layoutManager = FlexboxLayoutManager(this@SearchActivity)
            adapter = recentAdapter
        }
        // Tapping the filter recomputes the height from the current item count; with more than one
        // item this switches the list to wrap content.
        binding.filterRecentSearch.setOnClickListener {
            updateRecentHeight(recentAdapter.itemCount)
        }

        // Every layout change of the list recalculates its height from the adapter's item count.
        binding.recyclerViewRecentSearch.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateRecentHeight(recentAdapter.itemCount)
        }

        // Top searches
        binding.recyclerViewTopSearch.apply {
            layoutManager = FlexboxLayoutManager(this@SearchActivity).apply {
                flexDirection = FlexDirection.ROW
            }
            adapter = topAdapter
        }

        // Trending searches
        binding.recyclerViewTrendingSearch.apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = trendingAdapter
        }

        // Search input
        binding.searchBar.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            performSearch()
            true
        }
        // The input starts empty, so a search with no typing goes through the running-word or
        // toast branch.
        binding.searchBar.setContent("")
        binding.searchBar.setCameraEnabled(true)

        // Buttons
        val strCat = getString(com.renvovia.android.infrastructure.i18n.R.string.search_activation_entrance_category)
        val strCat1 = AppCompatResources.getDrawable(this, com.renvovia.goods.R.drawable.search_icon_category)
        val strGoodId = getString(com.renvovia.android.infrastructure.i18n.R.string.search_activation_entrance_goodsid)
        val drableGoodId = AppCompatResources.getDrawable(this, com.renvovia.goods.R.drawable.search_icon_goods_id)

        binding.entriesButtons.setButtons(
            listOf(
                ButtonSpec(strCat, strCat1),
                ButtonSpec(strGoodId, drableGoodId),
            )
        )

        // Index 0 and 1 match the order of the two ButtonSpecs set just above; the !! relies on
        // that list.
        val btCategory = binding.entriesButtons.getButtonAt(0)!!
        var trackBean = ClickTracker.buildEvent("button:category", "body", "app-73b1ccf4")
        ClickTracker.bindClick(btCategory, pager, trackBean) {
            // Index 0 is passed to SearchClickListener for the category button and index 1 for the
            // goods-id button.
            SearchClickListener(this, 0).onClick(btCategory)
        }

        val btCategory2 = binding.entriesButtons.getButtonAt(1)!!
        trackBean = ClickTracker.buildEvent("button:goodsId", "body", "app-1c16249e")
        ClickTracker.bindClick(btCategory2, pager, trackBean) {
            SearchClickListener(this, 1).onClick(btCategory2)
        }

        // Runs after handleIntent has filled runningWord and defaultWord.
        updateSearchHint()

        binding.searchBar.setSearchFocusable(false)

        binding.searchBar.rightText.apply {
            // This show event uses the same code as a typed search's click event in trackSearch.
            val trackBean = NbEventBean("show", System.currentTimeMillis(), null, "btn:search", "navBar", code = "app-87153639")
            ExposeHelper.bindExpose(this, pager, ExposeEvent(trackBean, null), ExposeConfig.defaultConfig())
        }
        pager.reportDataStart()

        // The running word takes priority over the default word as the query; if both are null,
        // null is passed.
        val wordToQuery = runningWord?.word ?: defaultWord
        viewModel.getHotSearchWords(wordToQuery)
    }

    override fun initViewObservable() {
        // Top suggestions
        lifecycleScope.launch {
            // Collected for as long as lifecycleScope lives, without a lifecycle state bound. The
            // list is visible only while the latest emission is non-empty.
            viewModel.suggestions.collect { items ->
                val hasItems = items.isNotEmpty()
                binding.suggestionRv.isVisible = hasItems
                suggestionAdapter.setNewData(items)
            }
        }

        // Trending words
        lifecycleScope.launch {
            // Hot words go to the trending list and algorithmic hot words go to the top list, each
            // through its own collector.
            viewModel.hotWords.collect(TrendingSearchCollector(this@SearchActivity))
        }
        lifecycleScope.launch {
            viewModel.algHotWords.collect(TopSearchCollector(this@SearchActivity))
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Collected only while RESUMED. A shading word's word wins over the default word,
                // and null becomes an empty hint.
                viewModel.searchWord.collect { sw ->
                    binding.searchBar.setHint((sw.shadingWordBean?.word ?: sw.defaultWord).orEmpty())
                }
            }
        }

        // Recent searches
        viewModel.pageEvent.observe(this) { list ->
            binding.llRecentSearchTitle.visibility = if (!list.isNullOrEmpty()) View.VISIBLE else View.GONE
            // All three recent-search views share one rule: shown for a non-empty list, hidden for
            // null or empty.
            binding.containerRecentSearch.isVisible = !list.isNullOrEmpty()
            binding.recyclerViewRecentSearch.isVisible = !list.isNullOrEmpty()
            recentAdapter.setNewData(list)
            binding.recyclerViewRecentSearch.adapter = recentAdapter
        }

        // Suggestions preview
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest drops the handling of an older emission when a newer one arrives.
                // The list shows when the keyword is non-empty and either items exist or the list
                // is already visible; for example "shoe" with no items keeps a visible list open
                // but empty, and an empty keyword always hides it.
                viewModel.searchResults.collectLatest { (kw, items) ->
                    if (kw.isNotEmpty() && (binding.suggestionRv.isVisible || items.isNotEmpty())) {
                        binding.suggestionRv.visibility = View.VISIBLE
                        suggestionAdapter.keyword = kw
                        suggestionAdapter.setNewData(items)
                    } else {
                        binding.suggestionRv.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun initListener() {
        binding.searchBar.setLeftClickListener {
            finish()
        }
        binding.searchBar.setRightClickListener {
            performSearch()
        }
        // Every edit, including clearing the text, is sent to the view model as the current
        // keyword; a null text becomes "".
        binding.searchBar.searchView.addTextChangedListener { text ->
            viewModel.setKeyword(text?.toString().orEmpty())
        }

        binding.tvDeleteRecent.setOnClickListener {
            // The delete-recent action goes through SearchClickListener with index 5.
            SearchClickListener(this, 5).onClick(it)
        }

        binding.searchBar.cameraIcon.apply {
            val trackBean = NbEventBean(targetType = "button:camera", scene = "navBar", code = "app-4ddf075e")
            val onCameraClick = View.OnClickListener { FontFileUtils.openCamera(this@SearchActivity, pager) }
            val converter = ExposeConfig.defaultConverter()
            // The camera opens first, and then the click event is dispatched with the same bean
            // used for exposure below.
            setOnClickListener { v ->
                onCameraClick.onClick(v)
                NBManager.getInstance().dispatchEvent(pager, trackBean)
            }
            // Registers the camera icon for exposure tracking
            b0_2.b(this, pager, ExposeEvent(trackBean, null), converter, null)
        }
    }

    companion object {
        /**
         * Intent extra keys: the first two are read in handleIntent, the camera key in onCreate
         * and onNewIntent, and the content key in onNewIntent and when routing to results.
         */
        private const val EXTRA_SEARCH_WORD = "search_running_word"
        private const val EXTRA_DEFAULT_WORD = "search_default_word"
        private const val EXTRA_OPEN_CAMERA = "search_open_camera"
        private const val EXTRA_SEARCH_CONTENT = "search_content"

        const val defaultPosition = 0
    }
}
