package listener

/**
 * Listener that ScrollViewWithScrollListener takes for its scroll position.
 */
interface OnScrollListener
