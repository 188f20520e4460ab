package messaging

import org.json.JSONObject

/**
 * A config message: the JSON [payload] handed to the config client (such as the default values).
 */
class Message private constructor(val payload: JSONObject) {

    class Builder {
        var payload: JSONObject = JSONObject()

        fun build(): Message = Message(payload)
    }

    companion object {
        @JvmStatic
        fun create(): Builder = Builder()
    }
}
