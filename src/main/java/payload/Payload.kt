package payload

/**
 * Work that is finished once its animation ends.
 */
interface Payload {
    fun finish()
}
