package cue

/**
 * Marks cue text as a link to url.
 */
class LinkSpan2(@JvmField val url: String) {
    companion object {
        const val KEY_URL = "url"
    }
}
