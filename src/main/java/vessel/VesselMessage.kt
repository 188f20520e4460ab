/*
 * Message value: a MessageId with an optional name and payload.
 */
package vessel

import com.renvovia.business.msg.MessageId

data class VesselMessage(
    val id: MessageId,
    val name: String? = null,
    val data: Any? = null
)
