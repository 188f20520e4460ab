package themeconfig

/**
 * The style laid over a screen's base theme; null keeps the base theme.
 */
object ThemeConfig {
    val styleResId: Int? = null
}
