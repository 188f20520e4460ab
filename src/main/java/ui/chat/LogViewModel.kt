/*
 * ViewModel holding a session key and an o1_2 repository, both assigned by LogViewModelFactory
 * after construction rather than through a constructor.
 */
package ui.chat

import androidx.lifecycle.ViewModel

import io.grpc.o1_2
import io.verloop.sdk.model.LogEvent

import ui.session.ChatSessionRegistry

class LogViewModel: ViewModel() {

    var key: String? = null
    var repository: o1_2? = null

    fun logEvent(event: LogEvent) {
        event.toString()
        val s = ChatSessionRegistry.sessions[key]
        if (s != null) {

        }
    }


}
