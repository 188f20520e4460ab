package themeconfig

/**
 * The style laid over a screen's base theme; null keeps the base theme.
 */
object ThemeConfig {
    var styleResId: Int? = null
}
