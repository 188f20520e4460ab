package com.renvovia.android.domain.home.dto

import androidx.annotation.Keep

/**
 * One module of the home page as the backend sends it: its code (BULLETIN, BANNER, COUNTDOWN or
 * a resource list), theme, texts, background and banner, its image materials and its goods.
 */
@Keep
data class HomeModule(
    val id: String? = null,
    val type: String? = null,
    val code: String? = null,
    val setId: String? = null,
    val theme: Theme? = null,
    val extend: Extend? = null,
    val displayBackground: ResourceImageData? = null,
    val displayBanner: ResourceImageData? = null,
    var materialList: List<ResourceImageData>? = null,
    val dataList: List<ResourceGoodsData>? = null,
    var fromCache: Boolean = false
) {
    /** When the module's links were last sent for preloading, in ms; not part of the reply. */
    @Transient
    var lastPreloadTime: Long = 0L

    /** The items shown in the module: its image materials first, then its goods. */
    val displayDataList: List<Any>?
        get() = if (materialList == null && dataList == null) null
        else materialList.orEmpty() + dataList.orEmpty()

    @Keep
    data class Theme(
        val layout: Layout? = null,
        val color: Color? = null,
        val align: Texts<String>? = null,
        val textSize: Texts<Int>? = null,
        val textStyle: Texts<String>? = null,
        val extend: ThemeExtend? = null
    )

    /** Columns may be fractional, such as "2.5" for a slide showing two and a half items. */
    @Keep
    data class Layout(
        val columns: String? = null,
        val isSwiper: Boolean? = null,
        val isSlide: Boolean? = null,
        val hasMore: Boolean? = null
    )

    @Keep
    data class Color(val fontColor: String? = null, val backgroundColor: String? = null)

    /** A theme value for each text of a module: title, subtitle and body text. */
    @Keep
    data class Texts<T>(
        val title: T? = null,
        val subTitle: T? = null,
        val bodyText: T? = null
    )

    @Keep
    data class ThemeExtend(
        val margin: Margin? = null,
        val titleMargin: Margin? = null,
        val layoutMargin: Margin? = null,
        val layoutPadding: Padding? = null,
        val layoutSpace: LayoutSpace? = null,
        val goodsSetTitleLeftMargin: Int? = null,
        val showGoodsTitle: Boolean? = null,
        val countdown: CountdownTheme? = null
    )

    /** Spaces between and around the items of a module, in dp. */
    @Keep
    data class LayoutSpace(
        val startSpace: Int? = null,
        val endSpace: Int? = null,
        val horizontalSpace: Int? = null,
        val verticalSpace: Int? = null
    )

    /** Text sizes of a countdown shown on one line (started, no end) or on two. */
    @Keep
    data class CountdownTheme(
        val oneLine: Texts<Int>? = null,
        val twoLine: Texts<Int>? = null
    )

    @Keep
    data class Extend(
        val title: Text? = null,
        val desc: Text? = null,
        val action: Text? = null,
        val countdown: Countdown? = null
    )

    /** Start and end times in ms; a null end means the activity runs on once started. */
    @Keep
    data class Countdown(
        val startTime: Long = 0L,
        val endTime: Long? = null,
        val notStarted: CountdownText? = null,
        val started: CountdownText? = null
    )

    @Keep
    data class CountdownText(
        val text: String? = null,
        val timeFormat: String? = null,
        val noTimeText: String? = null
    )
}
