package callback

/**
 * What a finished or failed file download reports back to: the downloader whose pending-task map
 * holds it, and the key (its url) under which it is held there.
 */
class DownloadCallback(
    private val kind: Int,
    @JvmField val downloader: Any?,
    @JvmField val key: Any?
)
