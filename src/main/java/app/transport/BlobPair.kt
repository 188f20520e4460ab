package app.transport

/**
 * Two raw byte blobs sent together with a logged event; either may be null.
 */
class BlobPair(val first: ByteArray?, val second: ByteArray?)
