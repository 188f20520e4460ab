/*
 * Builds the goods detail title bar and exposes its child views as properties. It sets up the
 * search entrance with one placeholder hot word, shows a cart badge through setCartCount, and
 * sends searches to the search page through openSearch. openSearch reads defaultSearchWord when it
 * runs, so that value must be set beforehand to reach the search page.
 */
package com.renvovia.details.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.widget.UucSearchEntranceView
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.home.ShadingWordBean
import com.renvovia.details.databinding.DetailsTitleLayoutBinding
import com.renvovia.business.util.BitmapCacheUtils
import app.home.recommend.WordTextSupplier
import jp.RouterHelper
import app.track.EventTracker as SearchEventTracker
import com.renvovia.android.infrastructure.component.ui.R as UiR

class GoodsDetailTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = DetailsTitleLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These non-null properties have no initializers because init assigns each one from the
     * binding.
     */
    var detailsLeftIcon: ImageView
    var detailsSearchEntrance: UucSearchEntranceView<*>
    var detailsShareIcon: ImageView
    var detailsRightIcon: ImageView
    var detailsRightText: TextView
    /**
     * These getters read the binding on every access rather than keeping stored copies.
     */
    val rlCustomerService get() = binding.rlCustomerService
    val ivCustomerService get() = binding.ivCustomerService
    val ivCustomerUnreadDot get() = binding.ivCustomerUnreadDot

    /**
     * Put into the search bundle as is, so a null value is passed on as null.
     */
    var defaultSearchWord: String? = null

    init {
        binding.detailsSearchEntrance.binding.ivCamera.isVisible = false
        // Margins are cleared on the entrance's inner root, but the height is set on the entrance
        // view itself. Both happen only when that root has margin params, and requestLayout
        // applies the new height.
        binding.detailsSearchEntrance.run {
            (this.binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = 0
                bottomMargin = 0
                marginStart = 0
                marginEnd = 0
                this@run.layoutParams.height = b_2.h(this@run.context, 36)
                this@run.requestLayout()
            }
        }
        this.detailsLeftIcon = binding.detailsLeftIcon
        this.detailsSearchEntrance = binding.detailsSearchEntrance
        this.detailsShareIcon = binding.detailsShareIcon
        this.detailsRightIcon = binding.detailsRightIcon
        this.detailsRightText = binding.detailsRightText

        // The generated binding exposes the raw type; the hot word callbacks need the element type
        @Suppress("UNCHECKED_CAST")
        val searchEntrance = binding.detailsSearchEntrance as UucSearchEntranceView<WordTextSupplier>
        // Seeds the entrance with a single word taken from the default placeholder string; the
        // other fields of the word bean are left null.
        searchEntrance.setHotWords(
            listOf(
                WordTextSupplier(
                    ShadingWordBean(
                        context.getString(R.string.search_home_searchbox_placeholder_default),
                        null,
                        null,
                        null
                    )
                )
            )
        )
        searchEntrance.setOnClickListener(
            DetailClickListener(1, this, searchEntrance)
        )
        // The hot word callback ignores the index and opens search with the tapped word.
        searchEntrance.listener = { data, index ->
            openSearch(data)
        }

        binding.detailsShareIcon.isVisible = true
        // The share icon is forced visible, and the right icon always shows the bag drawable.
        binding.detailsRightIcon.setImageResource(UiR.drawable.ui_component_icon_bag)
    }


    /**
     * Shows the cart count as a badge on the bag icon; no count, or a count of 0 or less, hides it.
     */
    fun setCartCount(count: Int?) {
        if (count != null && count > 0) {
            detailsRightText.visibility = VISIBLE
            detailsRightText.text = BitmapCacheUtils.formatBadgeCount(count, false)
        } else {
            detailsRightText.visibility = GONE
        }
    }

    fun openSearch(wordBean: WordTextSupplier?) {
        val bundle = Bundle().apply {
            putString("search_default_word", defaultSearchWord)
            putBoolean("search_open_camera", false)
            // The running word is added only when a word was given.
            wordBean?.let { putSerializable("search_running_word", wordBean.wordBean) }
        }
        RouterHelper.navigate(context, "/search", bundle)
        // Search tracking happens after navigation and only when a word was given; an
        // openSearch(null) call navigates without tracking.
        wordBean?.let {
            SearchEventTracker.trackSearch(PageManager.pager, wordBean.wordBean)
        }


    }

    companion object {

    }

}
