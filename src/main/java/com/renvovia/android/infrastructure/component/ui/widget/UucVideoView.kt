/*
 * A frame that inflates one of two layouts depending on withSurface. It exposes the inner
 * PlayerView and the cover image under several property names and forwards player to the
 * PlayerView.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.renvovia.android.infrastructure.component.ui.R

class UucVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    withSurface: Boolean = false,
    isDynamicResize: Boolean = false
) : FrameLayout(context, attrs, defStyleAttr) {

    val styledPlayerView: PlayerView

    val coverImageView: ImageView

    /** The player surface, and the cover that shows over it until the first frame. */
    val playerView: PlayerView
        get() = styledPlayerView
    /**
     * coverView and coverContainer both return the same ImageView.
     */
    val coverView: View
        get() = coverImageView
    val coverContainer: View
        get() = coverImageView

    init {
        // The layout is attached to this view, so the findViewById lookups below find its
        // children.
        LayoutInflater.from(context).inflate(
            if (withSurface) R.layout.ui_component_uuc_video_view_with_surface else R.layout.ui_component_uuc_video_view,
            this,
            true
        )

        styledPlayerView = findViewById(R.id.player_view)
        coverImageView = findViewById(R.id.player_cover)
        // The player view starts INVISIBLE, and no code in this class makes it visible again.
        styledPlayerView.visibility = View.INVISIBLE
    }

    var player: Player?
        get() = styledPlayerView.player
        set(value) {
            // Setting null detaches any current player from the PlayerView.
            styledPlayerView.player = value
        }
}
