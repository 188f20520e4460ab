package vessel.listener

/**
 * Set on a SystemWebView by the engine that owns it; reload() reaches the page bridge through it.
 */
interface WebViewEventListener
