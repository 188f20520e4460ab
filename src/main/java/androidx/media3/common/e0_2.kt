package androidx.media3.common

/**
 * A pair of ints given to an image load: width and height, or placeholder and error resources.
 * Int.MIN_VALUE for both means the original size.
 */
class e0_2(@JvmField val a: Int, @JvmField val b: Int)
