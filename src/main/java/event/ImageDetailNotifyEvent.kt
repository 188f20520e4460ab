package event

/**
 * Posted on the EventBus by the image zoom page; type 1 means the shown image moved to position, so
 * the detail page's banner follows it.
 */
data class ImageDetailNotifyEvent(
    val type: Int,
    val position: Int
)
