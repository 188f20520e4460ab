package support

import app.goods.MultiItemBean

/**
 * A list row that carries no goods, such as the wish list's empty row; the caller sets its span.
 */
class PlaceholderItemBean(itemType: Int) : MultiItemBean(itemType)
