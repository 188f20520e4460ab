/*
 * Shared map of string keys to consumers; dispatch passes data to the key's consumer and ignores
 * unregistered keys.
 */
package app.callbacks

import androidx.core.util.Consumer

object CallbackRegistry {

    @JvmField
    val callbacks = LinkedHashMap<String, Consumer<Any?>>()

    @JvmStatic
    fun dispatch(data: Any?, callbackKey: String) {
        val consumer = callbacks[callbackKey]
        if (null != consumer) {
            consumer.accept(data)
        }
    }

}
