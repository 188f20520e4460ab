package video

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView

/**
 * Plays the videos of the views registered with it while a list shows them.
 */
interface VideoPlayerManager {

    fun attach(recyclerView: RecyclerView)

    fun detach(recyclerView: RecyclerView)

    fun clear()

    fun releaseAll()

    fun addVideo(uucVideoView: UucVideoView, videoUrl: String)

    fun removeVideo(uucVideoView: UucVideoView)

    fun scheduleCheck()

    fun play(uucVideoView: UucVideoView, videoUrl: String) = addVideo(uucVideoView, videoUrl)

    fun bindVideoThumb(uucVideoView: UucVideoView, videoUrl: String) = addVideo(uucVideoView, videoUrl)
}
