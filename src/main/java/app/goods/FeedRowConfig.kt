package app.goods

/**
 * What a feed row shows besides goods: a title row's text, and the tab a recommend/similar row
 * keeps selected between binds.
 */
class FeedRowConfig(@JvmField var title: String? = null) {
    @JvmField
    var selectedTabId: Int = 0
}
