/*
 * Small stateless string and arithmetic helpers. Most join their arguments into a StringBuilder in
 * argument order. Some return the builder and others return a String. The append variants write
 * into a builder the caller passes in.
 */
package app.storage

import androidx.fragment.app.Fragment
import java.lang.reflect.Type

object Helpers {
fun concat3Builder(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)
/**
 * Throws ClassCastException for any non-null value and returns normally only for null.
 */
fun assertNull(v: Any?) { if (v != null) throw ClassCastException() }
fun concat3(a: String, b: String, c: String) = a + b + c
@JvmStatic
fun lerpScaled(range: Float, min: Float, max: Float, defaultValue: Float): Float = (range - min) * max + defaultValue
/**
 * Uses integer division after the multiply: a 7, b 3, c 2, d 1 gives 21 / 2 = 10, plus 1 is 11. c
 * of zero throws ArithmeticException.
 */
fun scaleAdd(a: Int, b: Int, c: Int, d: Int): Int = (a * b) / c + d
fun concatIntPairs(a: Int, b: Int, p1: String, p2: String, p3: String) = StringBuilder(p1).append(a).append(p2).append(b).append(p3).toString()
/**
 * positionFromEnd counts from the end, with 1 being the last item: size 4 and positionFromEnd = 1
 * gives index 3. positionFromEnd = 0 or positionFromEnd > size throws.
 */
fun getFromEnd(positionFromEnd: Int, list: List<*>) = list[list.size - positionFromEnd]
/**
 * Same indexing rule as getFromEnd, taking the arguments in the opposite order.
 */
fun getFromEndArrayList(list: ArrayList<*>, positionFromEnd: Int) = list[list.size - positionFromEnd]
fun concatIntSuffix(a: Int, p1: String) = StringBuilder(p1).append(a).toString()
fun concatIntBetween(a: Int, p1: String, p2: String) = StringBuilder(p1).append(a).append(p2).toString()
fun concatIntsAndStrings(a: Int, v: String, p: String, b: Int) = StringBuilder(v).append(a).append(p).append(b).toString()
@JvmStatic
fun concatLong(value: Long, prefix: String, suffix: String) = StringBuilder(prefix).append(value).append(suffix).toString()
/**
 * Appends the Class through its toString, so the text gets a "class " or "interface " prefix
 * before the name.
 */
fun concatClass(cls: Class<*>, prefix: String) = StringBuilder(prefix).append(cls).toString()
fun concatFragment(a: String, p: Fragment, b: String) = StringBuilder(a).append(p).append(b).toString()
@JvmStatic
fun concat2(s: String, error: String) = s + error
fun concatAll3(url: String, p1: String, p2: String) = StringBuilder(url).append(p1).append(p2).toString()
fun concat5(url: String, p1: String, p2: String, p3: String, p4: String) = StringBuilder(url).append(p1).append(p2).append(p3).append(p4).toString()
fun concatType(url: String, p: Type) = StringBuilder(url).append(p).toString()
/**
 * Like the other append helpers, this mutates the given builder and returns its whole content,
 * including text already in it before the call.
 */
fun appendIntChar(builder: StringBuilder, a: Int, c: Char) = builder.append(a).append(c).toString()
@JvmStatic
fun appendIntString(builder: StringBuilder, a: Int, b: String) = builder.append(a).append(b).toString()
fun appendLongString(builder: StringBuilder, a: Long, b: String) = builder.append(a).append(b).toString()
fun appendTwoStrings(StringBuilder: StringBuilder, a: String, b: String) = StringBuilder.append(a).append(b).toString()
fun appendThreeStrings(builder: StringBuilder, a: String, b: String, c: String) = builder.append(a).append(b).append(c).toString()
fun appendFourStrings(builder: StringBuilder, a: String, b: String, c: String, d: String) = builder.append(a).append(b).append(c).append(d).toString()
fun appendBoolChar(builder: StringBuilder, a: Boolean, c: Char) = builder.append(a).append(c).toString()
fun appendBoolString(builder: StringBuilder, a: Boolean, b: String) = builder.append(a).append(b).toString()
@JvmStatic
fun format(args: Array<Any>, index: Int, pattern: String, t: String) = String.format(pattern, *args.copyOf(index))
/**
 * Returns the builder itself, so callers can keep appending before calling toString.
 */
fun concatIntsBuilder(a: Int, b: Int, prefix: String, separator: String, suffix: String) = StringBuilder(prefix).append(a).append(separator).append(b).append(suffix)
fun concatLongBuilder(value: Long, prefix: String, suffix: String) = StringBuilder(prefix).append(value).append(suffix)
}
