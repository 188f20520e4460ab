/*
 * Collects helpers used through a companion object. Optional values go into a Parcel as tagged
 * fields: a header int keeps the field id in its low 16 bits, and the payload size is either
 * packed into that int or back-patched into a following int once the payload is written. Long
 * arithmetic is checked, saturated or rounded. Views are tested for on-screen overlap and bound to
 * an exposure tracker kept in a view tag, network type and local IP come from system services, and
 * cache reads are wrapped in RxJava observables. Instances carry only the int a, which switches
 * toString and hashCode to the class name when it is 8.
 */
package androidx.work

import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.view.View
import app.context.AppContext
import app.util2.AppUtils
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.bumptech.glide.ClientUtils
import com.renvovia.android.library.bee.expose.ExposeConverter
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.expose.ExposeTracker
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.library.network.diagnosis.DiagnosisResult
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.android.site.bean.Domain
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.util.LanguageUtils
import com.renvovia.cache.cache.CacheTarget
import com.renvovia.common.cache.core.CacheManager
import com.renvovia.home.ResourceExposeCallback
import com.renvovia.library.R
import app.device.EnvManager
import app.rx.RxObservable as a_2
import io.reactivex.rxjava3.internal.operators.observable.e_2
import java.io.IOException
import java.math.RoundingMode
import java.net.NetworkInterface
import java.net.SocketException
import kotlin.math.abs
import kotlin.math.min
import java.io.Closeable as CloseableResource
import app.rx.RxObservable
import storage.CacheFunction
import storage.StorageFunction

/**
 * Static helpers for parcel writing, view exposure tracking, checked math, network state and
 * cache observables.
 */
abstract class b0_2(@JvmField val a: Int) {

    companion object {
        @JvmField
        var b: AppUtils? = null

        @JvmField
        var c: DiagnosisResult? = null

        @JvmField
        var d: LanguageUtils? = null

        /**
         * Writes a fixed-size field: a header packing size 4 with fieldId, then 1 or 0. A null
         * value writes nothing, so the field is absent; e.g. fieldId 2 gives header 0x00040002.
         */
        @JvmStatic
        fun t(parcel: Parcel, fieldId: Int, value: Boolean?) {
            if (value == null) return
            J(parcel, fieldId, 4)
            parcel.writeInt(if (value) 1 else 0)
        }

        @JvmStatic
        fun u(
            parcel: Parcel,
            fieldId: Int,
            value: Bundle?,
            writeIfEmptyOrNull: Boolean,
        ) {
            if (value == null) {
                if (writeIfEmptyOrNull) J(parcel, fieldId, 0)
                return
            }
            val startPos = H(fieldId, parcel)
            parcel.writeBundle(value)
            I(startPos, parcel)
        }

        /**
         * Same null handling and length back-patching as u, with writeByteArray as the payload.
         */
        @JvmStatic
        fun v(
            parcel: Parcel,
            fieldId: Int,
            value: ByteArray?,
            writeIfEmptyOrNull: Boolean,
        ) {
            if (value == null) {
                if (writeIfEmptyOrNull) J(parcel, fieldId, 0)
                return
            }
            val startPos = H(fieldId, parcel)
            parcel.writeByteArray(value)
            I(startPos, parcel)
        }

        /**
         * Fixed 8-byte field; e.g. fieldId 7 gives header 0x00080007 followed by the double. Null
         * is skipped with no header.
         */
        @JvmStatic
        fun w(parcel: Parcel, fieldId: Int, value: Double?) {
            if (value == null) return
            J(parcel, fieldId, 8)
            parcel.writeDouble(value)
        }

        /**
         * A null binder is always skipped; there is no option to write an empty header here.
         */
        @JvmStatic
        fun x(parcel: Parcel, fieldId: Int, value: IBinder?) {
            if (value == null) return
            val startPos = H(fieldId, parcel)
            parcel.writeStrongBinder(value)
            I(startPos, parcel)
        }

        /**
         * Same null handling and back-patched length as u, with writeIntArray as the payload.
         */
        @JvmStatic
        fun y(parcel: Parcel, fieldId: Int, value: IntArray?, writeIfEmptyOrNull: Boolean) {
            if (value == null) {
                if (writeIfEmptyOrNull) J(parcel, fieldId, 0)
                return
            }
            val startPos = H(fieldId, parcel)
            parcel.writeIntArray(value)
            I(startPos, parcel)
        }

        /**
         * Fixed 4-byte int field with header (4 shl 16) or fieldId; null is skipped.
         */
        @JvmStatic
        fun z(parcel: Parcel, fieldId: Int, value: Int?) {
            if (value == null) return
            J(parcel, fieldId, 4)
            parcel.writeInt(value)
        }

        /**
         * Fixed 8-byte long field; null is skipped.
         */
        @JvmStatic
        fun A(parcel: Parcel, fieldId: Int, value: Long?) {
            if (value == null) return
            J(parcel, fieldId, 8)
            parcel.writeLong(value)
        }

        /**
         * The Parcelable serializes itself with the given flags between H and I, so the recorded
         * length is whatever writeToParcel wrote.
         */
        @JvmStatic
        fun B(
            parcel: Parcel,
            fieldId: Int,
            value: Parcelable?,
            flags: Int,
            writeIfEmptyOrNull: Boolean,
        ) {
            if (value == null) {
                if (writeIfEmptyOrNull) J(parcel, fieldId, 0)
                return
            }
            val startPos = H(fieldId, parcel)
            value.writeToParcel(parcel, flags)
            I(startPos, parcel)
        }

        @JvmStatic
        fun C(parcel: Parcel, fieldId: Int, value: String?, writeIfEmptyOrNull: Boolean) {
            if (value == null) {
                if (writeIfEmptyOrNull) J(parcel, fieldId, 0)
                return
            }
            val startPos = H(fieldId, parcel)
            parcel.writeString(value)
            I(startPos, parcel)
        }

        /**
         * Same null handling as C, with writeStringArray as the payload.
         */
        @JvmStatic
        fun D(
            parcel: Parcel,
            fieldId: Int,
            value: Array<String?>?,
            writeIfEmptyOrNull: Boolean,
        ) {
            if (value == null) {
                if (writeIfEmptyOrNull) J(parcel, fieldId, 0)
                return
            }
            val startPos = H(fieldId, parcel)
            parcel.writeStringArray(value)
            I(startPos, parcel)
        }

        /**
         * Unlike C and D, a null list is always skipped with no empty header.
         */
        @JvmStatic
        fun E(
            parcel: Parcel,
            fieldId: Int,
            value: List<String?>?,
        ) {
            if (value == null) return
            val startPos = H(fieldId, parcel)
            parcel.writeStringList(value)
            I(startPos, parcel)
        }

        /**
         * Writes the element count, then for each element either 0 for null or a slot followed by
         * the element's payload, all inside one length-prefixed field. A null array is always
         * skipped.
         */
        @JvmStatic
        fun F(
            parcel: Parcel,
            fieldId: Int,
            value: Array<Parcelable?>?,
            flags: Int,
        ) {
            if (value == null) return
            val startPos = H(fieldId, parcel)
            val length = value.size
            parcel.writeInt(length)
            // For an empty array 0..-1 is an empty range, so the field holds only the count 0.
            for (i in 0..length - 1) {
                val parcelable = value[i]
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    // The slot first holds 1 and is rewritten with endPos - startPos once the
                    // element is written; the position then returns to endPos so the next element
                    // follows. E.g. an element writing two ints records 8.
                    val sizePos = parcel.dataPosition()
                    parcel.writeInt(1) // presence flag
                    val startPos = parcel.dataPosition()
                    parcelable.writeToParcel(parcel, flags)
                    val endPos = parcel.dataPosition()
                    parcel.setDataPosition(sizePos)
                    parcel.writeInt(endPos - startPos) // size
                    parcel.setDataPosition(endPos)
                }
            }
            I(startPos, parcel)
        }

        /**
         * Same layout as F for a List whose items must be Parcelable or null. A non-Parcelable
         * item makes the cast throw ClassCastException after the header and earlier items are
         * already in the parcel.
         */
        @JvmStatic
        fun G(
            parcel: Parcel,
            fieldId: Int,
            value: List<*>?,
            writeIfEmptyOrNull: Boolean,
        ) {
            if (value == null) {
                if (writeIfEmptyOrNull) J(parcel, fieldId, 0)
                return
            }
            val startPos = H(fieldId, parcel)
            val size = value.size
            parcel.writeInt(size)
            for (i in 0..size - 1) {
                val parcelable = value[i] as Parcelable?
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    val sizePos = parcel.dataPosition()
                    parcel.writeInt(1) // presence flag
                    val startPos = parcel.dataPosition()
                    // Elements are written with flags 0 here, whereas F passes its caller's flags
                    // through.
                    parcelable.writeToParcel(parcel, 0)
                    val endPos = parcel.dataPosition()
                    parcel.setDataPosition(sizePos)
                    parcel.writeInt(endPos - startPos) // size
                    parcel.setDataPosition(endPos)
                }
            }
            I(startPos, parcel)
        }

        /** Begin the writing of an object header, returning the position where the payload starts. */
        @JvmStatic
        fun H(key: Int, s: Parcel): Int {
            s.writeInt(0xFFFF0000.toInt() or key)
            s.writeInt(0)
            return s.dataPosition()
        }

        /** Writes the payload size into the header that precedes [headerPos]. */
        @JvmStatic
        fun I(headerPos: Int, parcel: Parcel) {
            // Must be called with the value H returned, after the payload is written. It jumps
            // back four bytes to the placeholder, stores the payload length and returns to the
            // end; e.g. H returns 20 and the payload ends at 32, so 12 is written at 16.
            val pos = parcel.dataPosition()
            parcel.setDataPosition(headerPos - 4)
            parcel.writeInt(pos - headerPos)
            parcel.setDataPosition(pos)
        }

        /** Writes a header holding the field id and a fixed payload size. */
        @JvmStatic
        fun J(parcel: Parcel, key: Int, size: Int) {
            // Packs size into the high 16 bits and key into the low 16, e.g. size 8 and key 5 give
            // 0x00080005. Size 0 marks a field present with no payload.
            parcel.writeInt(size shl 16 or key)
        }

        /** Adds two values, failing on overflow. */
        @JvmStatic
        fun c(first: Long, second: Long): Long {
            val result = first + second
            // The condition is true when no overflow occurred. Operands of different signs can't
            // overflow, and same-sign operands overflowed only if the result's sign differs from
            // first. E.g. Long.MAX_VALUE + 1 wraps negative, so both tests are false.
            ClientUtils.checkLongOverflow(((first xor second) < 0L) or ((first xor result) >= 0L), "checkedAdd", first, second)
            return result
        }

        /** Multiplies a value by 64, failing on overflow. */
        @JvmStatic
        fun d(value: Long): Long {
            // The leading-zero counts of value and its complement add up to its redundant sign
            // bits plus one, and the constant terms for 64 and -65 add 57 and 0. E.g. value 1000
            // gives 54 + 0 + 57 = 111.
            val leadingZeros: Int = value.countLeadingZeroBits() + value.inv().countLeadingZeroBits() +
                64L.countLeadingZeroBits() + (-65L).countLeadingZeroBits()
            // Above 65 the value has at least nine redundant sign bits, so multiplying by 64 can't
            // overflow and no check is needed.
            if (leadingZeros > 65) {
                return value * 64L
            }
            // Below 64 the product surely overflows, so the check receives false. At 64 or 65 the
            // product is computed and verified by dividing back.
            ClientUtils.checkLongOverflow(leadingZeros >= 64, "checkedMultiply", value, 64L)
            val result = value * 64L
            ClientUtils.checkLongOverflow(value == 0L || result / value == 64L, "checkedMultiply", value, 64L)
            return result
        }

        /** Multiplies two values, saturating at [Long.MIN_VALUE] or [Long.MAX_VALUE] on overflow. */
        @JvmStatic
        fun s(first: Long, second: Long): Long {
            // Sums the leading-zero counts of both operands and their complements, as in d. A
            // total above 65 guarantees the product fits in a Long, so it is returned directly.
            val leadingZeros: Int =
                (first.inv().countLeadingZeroBits() + first.countLeadingZeroBits()) + second.countLeadingZeroBits()
            val bitCount: Int = second.inv().countLeadingZeroBits() + leadingZeros
            if (bitCount > 65) {
                return first * second
            }
            // Picks the saturation value. The sign bit of first xor second is 0 for like signs,
            // giving Long.MAX_VALUE, and 1 for unlike signs, where MAX_VALUE + 1 wraps to
            // Long.MIN_VALUE; e.g. -2 and 3 give MIN_VALUE.
            val limit = ((first xor second) ushr 63) + Long.MAX_VALUE
            // A total below 64 always overflows. A negative first times Long.MIN_VALUE must be
            // caught here, because -1 * MIN_VALUE wraps to MIN_VALUE and dividing that back by -1
            // yields MIN_VALUE again, which would pass the check below.
            if ((bitCount < 64) or ((second == Long.MIN_VALUE) and (first < 0L))) {
                return limit
            }
            val result = first * second
            // Borderline cases are verified by dividing back; first == 0 skips the division and
            // returns 0.
            if (first != 0L && result / first != second) {
                return limit
            }
            return result
        }

        /** Closes the resource, ignoring any [IOException]. */
        @JvmStatic
        fun e(resource: CloseableResource?) {
            // A null resource is ignored. Only IOException from close is swallowed, so other
            // exceptions still reach the caller.
            if (resource != null) {
                try {
                    resource.close()
                } catch (ignored: IOException) {
                }
            }
        }

        /** Divides [numerator] by [denominator], rounding the quotient with [roundingMode]. */
        @JvmStatic
        fun h(
            numerator: Long, denominator: Long,
            roundingMode: RoundingMode,
        ): Long {
            // Division truncates toward zero and the remainder takes the numerator's sign; a zero
            // denominator makes this line throw ArithmeticException. An exact division returns
            // before the rounding mode is examined, so UNNECESSARY succeeds then.
            val quotient = numerator / denominator
            val remainder = numerator - denominator * quotient
            if (remainder == 0L) return quotient
            // signum is -1 when the operands' signs differ and 1 otherwise, i.e. the step away
            // from zero for the true quotient; rounding up adds it.
            val signum = ((numerator xor denominator) shr Long.SIZE_BITS - 1).toInt() or 1
            val increment: Boolean = when (roundingMode) {
                RoundingMode.UNNECESSARY -> {
                    // Only reached with a nonzero remainder, so checkRoundingNecessary always receives false.
                    ClientUtils.checkRoundingNecessary(remainder == 0L)
                    false
                }

                RoundingMode.DOWN -> false
                // FLOOR moves a negative truncated quotient down: -7 / 2 truncates to -3 with
                // remainder -1 and becomes -4, while positive quotients stay.
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder: Long = abs(remainder)
                    // Equals 2|remainder| - |denominator|, so it is zero exactly at a half,
                    // positive above and negative below. E.g. 5 / 2 gives 0, so HALF_EVEN keeps
                    // the even quotient 2, while 7 / 2 rounds 3 up to 4.
                    val cmpRemainderToHalf = absRemainder - (abs(denominator) - absRemainder)
                    if (cmpRemainderToHalf == 0L) {
                        roundingMode == RoundingMode.HALF_UP ||
                            (roundingMode == RoundingMode.HALF_EVEN && (quotient and 1L) != 0L)
                    } else {
                        cmpRemainderToHalf > 0L
                    }
                }

                else -> throw AssertionError()
            }
            return if (increment) quotient + signum.toLong() else quotient
        }

        /** Returns the greatest common divisor of two non-negative values. */
        @JvmStatic
        fun j(a: Long, b: Long): Long {
            ClientUtils.requireNonNegative(a, "a")
            ClientUtils.requireNonNegative(b, "b")
            // gcd(0, 0) returns 0 through this branch.
            if (a == 0L) {
                // 0 % b == 0, so b divides a, but the converse doesn't hold.
                return b
            } else if (b == 0L) {
                return a // similar logic
            }
            // Binary GCD algorithm.
            val aTwos = a.countTrailingZeroBits()
            var a = a shr aTwos // divide out all 2s
            val bTwos = b.countTrailingZeroBits()
            var b = b shr bTwos
            while (a != b) { // both a, b are odd
                // Both a and b are odd.  Assume a > b; then gcd(a - b, b) = gcd(a, b).
                // But in gcd(a - b, b), a - b is even and b is odd, so we can divide out powers of two.
                val delta = a - b // can't overflow, since a and b are nonnegative

                val minDeltaOrZero = delta and (delta shr Long.SIZE_BITS - 1)
                // equivalent to Math.min(delta, 0)

                a = delta - minDeltaOrZero - minDeltaOrZero // sets a to Math.abs(a - b)
                // a is now nonnegative and even

                b += minDeltaOrZero // sets b to min(old a, b)
                a = a shr a.countTrailingZeroBits() // divide out all 2s, since 2 doesn't divide b
            }
            // Restores the power of two shared by both inputs. E.g. gcd(12, 18): 12 becomes 3 with
            // two 2s and 18 becomes 9 with one; 9 - 3 = 6 halves to 3, the loop stops at 3, and 3
            // shl 1 gives 6.
            return a shl min(aTwos, bTwos)
        }

        /**
         * Returns if two views overlap on the screen.
         *
         * @param view1 The first view.
         * @param view2 The second view; it must have a non-zero width and height.
         * @return True if the views overlap, false otherwise.
         */
        @JvmStatic
        fun a(
            view1: View?,
            view2: View?,
        ): Boolean {
            // A missing view, or a view2 without area, gives false without reading any screen
            // positions.
            if (view1 == null || view2 == null || view2.width <= 0 || view2.height <= 0) {
                return false
            }

            val view2Location = IntArray(2)
            view2.getLocationOnScreen(view2Location)
            val view2Left: Int = view2Location[0]
            val view2Top: Int = view2Location[1]
            val view2Right: Int = view2Left + view2.width
            val view2Bottom: Int = view2Top + view2.height
            val rect2: Rect = Rect(view2Left, view2Top, view2Right, view2Bottom)

            val view1Location = IntArray(2)
            view1.getLocationOnScreen(view1Location)
            val view1Left: Int = view1Location[0]
            val view1Top: Int = view1Location[1]
            val view1Right: Int = view1Left + view1.width
            val view1Bottom: Int = view1Top + view1.height

            // Screen coordinates let views under different parents be compared. Rect.intersects
            // needs strict overlap, so views that only share an edge give false.
            return rect2.intersects(view1Left, view1Top, view1Right, view1Bottom)
        }

        /**
         * Binds a new expose tracker to [view], detaching any tracker bound to it before.
         *
         * @param pager The [Pager] instance.
         * @param data The data object bound to the view.
         * @param callback The [ResourceExposeCallback] passed to the tracker.
         */
        /** Reports the exposure still open on view's tracker (when it scrolls out or is tapped). */
        @JvmStatic
        fun f(view: View) {
            // Reads the tracker that b stores under the same tag key. A view with no tracker, or
            // with another object in the tag, is left untouched.
            val tracker = view.getTag(R.id.tag_nb_expose_instance)
            if (tracker is ExposeTracker) tracker.reportShow()
        }

        /**
         * Keeps at most one tracker per view in the tag. An earlier tracker is unhooked from
         * attach and scroll callbacks and from its pager's callback list and marked unregistered,
         * then the new tracker replaces it.
         */
        @JvmStatic
        fun b(
            view: View,
            pager: Pager,
            data: Any?,
            converter: ExposeConverter,
            callback: ResourceExposeCallback?,
        ) {
            val objExposeTracker = view.getTag(R.id.tag_nb_expose_instance)
            if (objExposeTracker != null && objExposeTracker is ExposeTracker) {
                // reportShow is called first, while the old tracker is still hooked to its view
                // and pager.
                objExposeTracker.reportShow()
                objExposeTracker.exposeView.removeOnAttachStateChangeListener(objExposeTracker)
                objExposeTracker.exposeView.viewTreeObserver.removeOnScrollChangedListener(
                    objExposeTracker
                )
                objExposeTracker.pager.pagerCallbackList.remove(objExposeTracker)
                objExposeTracker.registered = false
            }
            // The new tracker is built from the view, pager, data, converter and callback; data
            // and callback may be null.
            view.setTag(R.id.tag_nb_expose_instance, ExposeTracker(view, pager, data, converter, callback))
        }

        /**
         * Check if Wi-Fi is connected.
         *
         * @param context Context object
         * @return true for Wi-Fi connected, false for no Wi-Fi connection
         */
        @JvmStatic
        fun p(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

            var connected = false
            if (connectivityManager != null) {
                var activeNetworkInfo: NetworkInfo?
                try {
                    // Any exception from reading the active network is printed and treated as no
                    // network, so the method returns false instead of throwing.
                    activeNetworkInfo = connectivityManager.activeNetworkInfo
                } catch (e: Exception) {
                    e.printStackTrace()
                    activeNetworkInfo = null
                }

                // Requires a connected, not merely connecting, network of type Wi-Fi; mobile,
                // other types or no network give false.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected &&
                    activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
                ) {
                    connected = true
                }
            }
            return connected
        }

        /** Returns whether the active network is connected. */
        @JvmStatic
        fun o(application: Application): Boolean {
            // A missing ConnectivityManager returns false at once.
            val connectivityManager = application.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false

            var activeNetworkInfo: NetworkInfo?
            try {
                activeNetworkInfo = connectivityManager.activeNetworkInfo
            } catch (e: Exception) {
                e.printStackTrace()
                activeNetworkInfo = null
            }
            // True only when the active network reports isConnected and its state is CONNECTED; an
            // exception during the lookup counts as disconnected.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected &&
                activeNetworkInfo.state == NetworkInfo.State.CONNECTED
        }

        /**
         * Builds an observable over the cache entry stored under [cacheKey].
         *
         * @param cacheKey Cache key.
         * @param useACache Unused.
         */
        @JvmStatic
        fun q(
            cacheManager: CacheManager?,
            cacheKey: String,
            useACache: Boolean,
        ): a_2 {
            // The storage read is wrapped in an observable and moved to Schedulers.io by
            // subscribeOn, so it runs on that scheduler once subscribed; cacheManager may be null
            // and is passed on as given.
            val source: RxObservable = e_2(StorageFunction(10, cacheManager, cacheKey), 0)
            return source.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        }

        @JvmStatic
        fun r(
            source: RxObservable,
            cacheManager: CacheManager?,
            cacheKey: String?,
            target: CacheTarget?,
            useACache: Boolean,
        ): a_2 {
            // Each item from source is flat-mapped through a CacheFunction built from
            // cacheManager, cacheKey and target. No scheduler is set here, so the surrounding
            // chain decides where it runs, and useACache is not read.
            return source.flatMap(CacheFunction(cacheManager, 8, cacheKey, target))
        }

        /**
         * The JvmName keeps this extension apart from f(View), since both would otherwise compile
         * to a static f taking a View.
         */
        @JvmStatic
        @JvmName("fExt")
        fun View.f() {
            // Passes ExposeHelper's class and this view to TrackInstrument.trackViewOnClick, then
            // reports the tracker's exposure, so one click triggers both.
            TrackInstrument.trackViewOnClick(ExposeHelper::class.java, this)
            val bOk = getTag(R.id.tag_nb_expose_instance)
            if (bOk != null && bOk is ExposeTracker) {
                bOk.reportShow()
            }
        }

        /**
         * Returns a code for the active network: 0 offline, 2, 3, 4 and 6 for 2G, 3G, 4G and 5G
         * mobile networks, 5 for Wi-Fi and -1 otherwise.
         */
        @JvmStatic
        fun l(context: Context): Int {
            val cm = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager?
            val connectivity: NetworkInfo? = try {
                // cm!! throws when no ConnectivityManager exists; that exception is caught here
                // too, so the method then returns 0.
                cm!!.activeNetworkInfo
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // isConnectedOrConnecting counts a network that is still connecting as active, unlike
            // o and p, which need it connected.
            if (connectivity != null && connectivity.isConnectedOrConnecting) {
                return when (connectivity.type) {
                    ConnectivityManager.TYPE_WIFI -> 5
                    // Mobile subtypes map to generation codes. Any subtype not listed, and any
                    // network type other than Wi-Fi or mobile, gives -1.
                    ConnectivityManager.TYPE_MOBILE -> when (connectivity.subtype) {
                        TelephonyManager.NETWORK_TYPE_LTE,
                        19 /* LTE carrier aggregation */ -> 4

                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_UMTS -> 3

                        TelephonyManager.NETWORK_TYPE_IDEN,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_GPRS -> 2

                        TelephonyManager.NETWORK_TYPE_NR -> 6

                        else -> -1
                    }

                    else -> -1
                }
            } else {
                return 0
            }
        }

        @JvmStatic
        fun m(): String {
            // Translates l's code for the application context. -1 and any other unmapped code
            // become UNKNOWN, and l never returns 1.
            return when (l(AppContext.get())) {
                0 -> "OFFLINE"
                2 -> "2G"
                3 -> "3G"
                4 -> "4G"
                5 -> "WIFI"
                6 -> "5G"
                else -> "UNKNOWN"
            }
        }

        /**
         * Get the Wi-Fi ip address, or the first non-loopback, non-link-local interface address
         * when Wi-Fi is off.
         *
         * @return the ip address
         */
        @JvmStatic
        fun k(application: Application?): String? {
            try {
                var ipAddressText = ""
                // application!! throws for null, and the outer catch turns that into an empty
                // string. So the method returns a dotted address, an interface address, null or an
                // empty string.
                val wifiManager = application!!.getSystemService(Context.WIFI_SERVICE) as WifiManager?

                if (wifiManager != null && wifiManager.isWifiEnabled) {
                    try {
                        // With Wi-Fi enabled this branch returns whatever it built, even if
                        // reading connection info failed. An empty string is returned then, and
                        // the interface scan is skipped.
                        val wifiInfo = wifiManager.connectionInfo
                        val ipAddress = wifiInfo.ipAddress
                        // The int holds the first octet in its low byte, so bytes are read low to
                        // high; e.g. 0x0100A8C0 becomes 192.168.0.1.
                        ipAddressText = ((ipAddress and 0xFF).toString() + "." + ((ipAddress shr 8) and 0xFF)
                                + "." + ((ipAddress shr 16) and 0xFF) + "."
                                + ((ipAddress shr 24) and 0xFF))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return ipAddressText
                }
                try {
                    val en = NetworkInterface.getNetworkInterfaces()
                    while (en.hasMoreElements()) {
                        val nif = en.nextElement()
                        val inetAddresses = nif.inetAddresses
                        while (inetAddresses.hasMoreElements()) {
                            val inetAddress = inetAddresses.nextElement()
                            // Returns the first address, in enumeration order, that is neither
                            // loopback nor link-local; it may be IPv4 or IPv6, since neither is
                            // preferred.
                            if (!inetAddress.isLoopbackAddress && !inetAddress.isLinkLocalAddress) {
                                return inetAddress.hostAddress
                            }
                        }
                    }
                } catch (e: SocketException) {
                    e.printStackTrace()
                }
                // Reached when no interface offers a qualifying address or the enumeration threw
                // SocketException.
                return null
            } catch (e: Exception) {
                return ""
            }
        }

        /**
         * Get vApp manifest domain address.
         *
         * @return domain address
         */
        @JvmStatic
        fun n(): String {
            // EnvManager.ensureInit is called before SiteConfigHolder.config is read; keep this
            // order if the lookup moves.
            EnvManager.ensureInit()
            // The map is keyed by CountryConfig.getCountryOrDefault(). A missing entry, a null
            // prod or a null domain all give an empty string, and an entry of another type makes
            // the cast throw.
            val config: Domain? =
                SiteConfigHolder.config.domainMap[CountryConfig.getCountryOrDefault()] as Domain?
            return config?.prod?.vAppManifestDomain ?: ""
        }
    }

    /**
     * When a is 8 the hash comes from toString, i.e. the simple class name, so all instances of
     * one subclass with a of 8 hash alike, matching their shared string. Otherwise identity
     * hashing applies.
     */
    override fun hashCode(): Int {
        when (a) {
            8 -> return this.toString().hashCode()
            else -> return super.hashCode()
        }
    }

    override fun toString(): String {
        when (a) {
            // simpleName is null for anonymous subclasses, so with a of 8 this requires a named
            // subclass or !! throws.
            8 -> return this::class.simpleName!!
            else -> return super.toString()
        }
    }
}
