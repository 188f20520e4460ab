package app.font

import androidx.core.provider.FontsContractCompat.FontInfo

/**
 * Reads the style a font file was declared with, for picking the closest font to a requested
 * style. kind names the caller's style source; all of them read the FontInfo itself.
 */
class FontMatcher(val kind: Int) {

    fun weight(font: FontInfo): Int = font.weight

    fun isItalic(font: FontInfo): Boolean = font.isItalic
}
