package audio

import android.media.AudioManager
import android.os.Handler
import androidx.camera.camera2.internal.o_2

/**
 * Hands audio focus changes to [listener] on the thread of [handler] instead of the thread the
 * system reports them on.
 */
class AudioFocusHandler(
    @JvmField val listener: AudioManager.OnAudioFocusChangeListener,
    private val handler: Handler,
) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        handler.post(o_2(focusChange, 8, this))
    }
}
