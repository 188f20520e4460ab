/*
 * Outcome of an event, SUCCESS or FAILED, each carrying optional data.
 */
package com.renvovia.loki.callback

sealed class EventResult(val data: Any?) {
    class SUCCESS(data: Any?) : EventResult(data)
    class FAILED(data: Any?) : EventResult(data)
}
