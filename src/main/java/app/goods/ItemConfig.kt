package app.goods

/**
 * Settings of one CopyableItemBean row, kept in its config: the text of a title row (null shows
 * the common recommend title) and the tab id a recommend/similar tab row has selected.
 */
class ItemConfig(var title: String? = null) {
    var selectedTabId: Int = 0
}
