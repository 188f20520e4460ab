package app.image2

import android.content.Context
import android.os.MessageQueue
import com.bumptech.glide.Glide

/**
 * Trims Glide's memory caches to the system's trim level once the queue goes idle, when an image
 * loader is set up; runs once.
 */
class AppIdleHandler(
    private val delegate: MultiDelegate,
    private val context: Context,
    private val level: Int
) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        if (delegate.target != null) {
            Glide.get(context).onTrimMemory(level)
        }
        return false
    }
}
