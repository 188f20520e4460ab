// Stand-in for io.verloop.sdk.model.HeaderConfig (Verloop chat SDK, not served): the chat header's
// look.
package io.verloop.sdk.model

import io.verloop.sdk.enum_.Position

data class HeaderConfig(
    val brandLogo: String?,
    val title: String?,
    val titleColor: String?,
    val titlePosition: Position?,
    val titleFontSize: Float?,
    val subtitle: String?,
    val subtitleColor: String?,
    val subtitlePosition: Position?,
    val subtitleFontSize: Float?,
    val backgroundColor: String?,
)
