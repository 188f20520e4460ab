package app.bytes

/**
 * Reads big-endian values from a byte array, moving a position forward.
 */
class ParsableByteArray(private val data: ByteArray) {

    private var position = 0

    fun setPosition(position: Int) {
        require(position in 0..data.size) { "position $position out of 0..${data.size}" }
        this.position = position
    }

    fun bytesLeft(): Int = data.size - position

    fun skipBytes(count: Int) = setPosition(position + count)

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF

    fun readInt(): Int =
        (readUnsignedByte() shl 24) or (readUnsignedByte() shl 16) or (readUnsignedByte() shl 8) or readUnsignedByte()

    /**
     * Copies [length] bytes into [buffer] from its index [offset].
     */
    fun readBytes(offset: Int, length: Int, buffer: ByteArray) {
        System.arraycopy(data, position, buffer, offset, length)
        position += length
    }
}
