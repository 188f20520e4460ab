/*
 * A search bar of fixed height, derived from 48 through b_2.h. Its inflated layout holds a camera
 * icon and a vertical banner that cycles hot words of type T, where each word produces its own
 * text. setHotWords installs a new adapter and forwards taps to listener. currentHotWord reads the
 * word on the visible page, or null when there is none.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentUucSearchEntranceBinding
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.transformer.AlphaPageTransformer
import kotlin.Function0
import kotlin.Function2

class UucSearchEntranceView<T : Function0<CharSequence>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: UiComponentUucSearchEntranceBinding

    /**
     * Called with the tapped word and its position; while this is null, taps do nothing.
     */
    var listener: Function2<T, Int, Unit>? = null

    fun addOnPageChangeListener(pageListener: OnPageChangeListener) {
        binding.bannerHotWord.addOnPageChangeListener(pageListener)
    }

    fun getCameraView(): ImageView = binding.ivCamera

    val currentHotWord: T?
        get() {
            val bannerHotWord = binding.bannerHotWord
            val adapter = bannerHotWord.adapter
            val currentIndex = bannerHotWord.currentItem
            // Returns null for a negative index or when the real position is at or past the real
            // count.
            if (currentIndex < 0 || adapter.realCount <= bannerHotWord.adapter.getRealPosition(
                    bannerHotWord.currentItem
                )
            ) return null
            // Any exception from the adapter becomes null; the result is an unchecked cast to T.
            return runCatching { adapter.getRealData(currentIndex) }.getOrNull() as T?
        }

    init {
        // heightPx sets both the view's height and, below, the inner margins.
        val heightPx = b_2.h(context, 48)
        layoutParams = ViewGroup.MarginLayoutParams(
            LayoutParams.MATCH_PARENT, heightPx
        )
        // Inflated without attaching, so it can be added with the explicit layout params below.
        binding = UiComponentUucSearchEntranceBinding.inflate(
            LayoutInflater.from(context), this, false
        )
        addView(binding.root, FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
            // For example, a heightPx of 144 gives start and end margins of 36 and top and bottom
            // margins of 18.
            val edge = heightPx / 4
            marginStart = edge
            marginEnd = edge
            (heightPx / 8).also { topMargin = it }.also { bottomMargin = it }
        })
    }

    fun setHotWords(wordList: List<T>) {
        (binding.bannerHotWord as Banner<T, BannerAdapter<T, TopLineHolder>>).apply {
            // Each call replaces the previous adapter and word list.
            setAdapter(HotWordAdapter(wordList))
            setOrientation(Banner.VERTICAL)
            // Swiping is disabled, so the user cannot change pages by hand.
            setUserInputEnabled(false)
            setPageTransformer(AlphaPageTransformer())
            setOnBannerListener { data, position ->
                this@UucSearchEntranceView.listener?.invoke(data, position)
            }
        }
    }

    companion object {
        const val DEFAULT = 0
    }
}
