package app.common.state

/**
 * 空数据时，数据展示
 *
 * @property emptyText 空文案
 */
data class EmptyInfo(
    val emptyText: String,
)
