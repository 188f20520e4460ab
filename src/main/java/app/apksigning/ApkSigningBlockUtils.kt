package app.apksigning

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/**
 * Reads the APK Signing Block (the one that v2 signing puts right before the ZIP central
 * directory) and the id-value pairs it holds, such as an install channel.
 */
object ApkSigningBlockUtils {

    private const val EOCD_SIGNATURE = 0x06054b50
    private const val EOCD_MIN_SIZE = 22
    private const val MAX_COMMENT_SIZE = 0xffff
    private const val MAGIC_LO = 0x20676953204b5041L // "APK Sig " read little-endian
    private const val MAGIC_HI = 0x3234206b636f6c42L // "Block 42"
    private const val FOOTER_SIZE = 24

    /**
     * The whole signing block and its offset in the file. Throws IOException when the file is no
     * ZIP or has no signing block.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun findApkSigningBlock(channel: FileChannel): Pair<ByteBuffer, Long> {
        val centralDirOffset = findCentralDirectoryOffset(channel)
        if (centralDirOffset < FOOTER_SIZE) throw IOException("APK too small for APK Signing Block")

        val footer = ByteBuffer.allocate(FOOTER_SIZE).order(ByteOrder.LITTLE_ENDIAN)
        readFully(channel, footer, centralDirOffset - FOOTER_SIZE)
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw IOException("No APK Signing Block before ZIP Central Directory")
        }
        val sizeInFooter = footer.getLong(0)
        if (sizeInFooter < FOOTER_SIZE || sizeInFooter > Int.MAX_VALUE - 8) {
            throw IOException("APK Signing Block size out of range: $sizeInFooter")
        }
        val totalSize = (sizeInFooter + 8).toInt()
        val blockOffset = centralDirOffset - totalSize
        if (blockOffset < 0) throw IOException("APK Signing Block offset out of range: $blockOffset")

        val block = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN)
        readFully(channel, block, blockOffset)
        val sizeInHeader = block.getLong(0)
        if (sizeInHeader != sizeInFooter) {
            throw IOException("APK Signing Block sizes in header and footer differ: $sizeInHeader vs $sizeInFooter")
        }
        return Pair(block, blockOffset)
    }

    /**
     * The id-value pairs of a signing block, in file order; each value is a slice of the block.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun findIdValues(apkSigningBlock: ByteBuffer): Map<Int, ByteBuffer?> {
        val block = apkSigningBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN)
        // The pairs sit between the leading size field and the trailing footer.
        val end = block.capacity() - FOOTER_SIZE
        val result = LinkedHashMap<Int, ByteBuffer?>()
        var position = 8
        while (position < end) {
            if (end - position < 8) throw IOException("Insufficient data to read size of pair at $position")
            val length = block.getLong(position)
            if (length < 4 || length > end - position - 8) {
                throw IOException("Pair at $position has bad length $length")
            }
            val id = block.getInt(position + 8)
            val valueStart = position + 12
            val valueEnd = position + 8 + length.toInt()
            block.limit(valueEnd)
            block.position(valueStart)
            result[id] = block.slice().order(ByteOrder.LITTLE_ENDIAN)
            block.limit(block.capacity())
            position = valueEnd
        }
        return result
    }

    private fun findCentralDirectoryOffset(channel: FileChannel): Long {
        val fileSize = channel.size()
        if (fileSize < EOCD_MIN_SIZE) throw IOException("File too small to be a ZIP: $fileSize")
        // The end-of-central-directory record ends the file, followed only by its comment.
        val searchSize = minOf(fileSize, (EOCD_MIN_SIZE + MAX_COMMENT_SIZE).toLong()).toInt()
        val tail = ByteBuffer.allocate(searchSize).order(ByteOrder.LITTLE_ENDIAN)
        readFully(channel, tail, fileSize - searchSize)
        for (eocd in searchSize - EOCD_MIN_SIZE downTo 0) {
            if (tail.getInt(eocd) != EOCD_SIGNATURE) continue
            val commentLength = tail.getShort(eocd + 20).toInt() and 0xffff
            if (eocd + EOCD_MIN_SIZE + commentLength != searchSize) continue
            val offset = tail.getInt(eocd + 16).toLong() and 0xffffffffL
            val eocdOffset = fileSize - searchSize + eocd
            if (offset >= eocdOffset) throw IOException("ZIP Central Directory offset out of range: $offset")
            return offset
        }
        throw IOException("Not a ZIP file: no End of Central Directory record")
    }

    private fun readFully(channel: FileChannel, buffer: ByteBuffer, offset: Long) {
        var position = offset
        while (buffer.hasRemaining()) {
            val read = channel.read(buffer, position)
            if (read < 0) throw IOException("Unexpected end of file at $position")
            position += read
        }
        buffer.flip()
    }
}
