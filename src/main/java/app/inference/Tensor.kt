/*
 * Wraps a zero-filled float buffer whose length ShapeUtils.elementCount derives from the shape.
 */
package app.inference

class Tensor(val shape: IntArray) {
    val size = ShapeUtils.elementCount(shape)
    val data = FloatArray(size)
    fun dimension(i: Int): Int = shape[i]
}
