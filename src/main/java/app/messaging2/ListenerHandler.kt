/*
 * Handler on the given looper that passes each message to listener, if one is set, after the base
 * handling.
 */
package app.messaging2

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.renvovia.components.adapter.GoodsCardProp

class ListenerHandler(looper: Looper, val listener: GoodsCardProp?) : Handler(looper) {
    final override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        listener?.accept(msg)
    }
}
