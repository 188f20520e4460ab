package carousel

/**
 * Which of [source]'s values a repeating animation shows; [changed] is set when [index] moves on.
 */
class CarouselState(val source: Source) {
    var index: Int = 0
    var changed: Boolean = false

    class Source(val values: List<Any?>)
}
