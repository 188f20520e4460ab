/*
 * Adapts one object to several Android callbacks: each constructor fixes [kind] and fills
 * [primary] and [secondary] with specific types, and each method casts those fields back to the
 * types it expects. A method only works on an instance built by the matching constructor, and any
 * other pairing fails with a cast error. Kind 20 gathers "name=value" entries through addField and
 * prints them in toString. Kind 9 works out pager insets, kind 3 wraps the camera service, and
 * kind 4 keeps a map guarded by a lock object.
 */
package app.dispatch

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.core.view.OnApplyWindowInsetsListener as c0_2
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.jaygoo.widget.OnRangeChangedListener
import com.renvovia.android.infrastructure.component.biz.coupon.impl.UbcCouponInstanceImpl
import com.renvovia.android.infrastructure.component.biz.coupon.impl.runCouponReceive
import com.renvovia.business.body.dialog.GetDialogInfoResponseBody
import com.renvovia.business.body.list.OptionListBody

import androidx.core.graphics.Insets as InsetValues
import kotlinx.coroutines.launch
import strings.Texts

import java.util.Collections

/**
 * Holds two values and picks its behaviour for each callback by [kind].
 */
@Suppress("UNCHECKED_CAST")
class TaggedDispatcher(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField val secondary: Any?
) : c0_2,
    OnRangeChangedListener {

    /**
     * Only reorders the arguments into the primary constructor.
     */
    constructor(secondary: Any?, kind: Int, primary: Any?, flag: Boolean) : this(kind, primary, secondary)

    /**
     * Kind 20: [primary] collects the field entries, and [owner] must be non-null because toString
     * reads its class name through a non-null assertion.
     */
    constructor(owner: Any?) : this(20, ArrayList<Any?>(), owner)

    /**
     * Kind 3: "camera" is the camera service key, so [primary] is the system CameraManager or
     * null.
     */
    constructor(context: Context, compat: TaggedDispatcher) : this(
        3,
        context.getSystemService("camera") as CameraManager?,
        compat
    )

    /**
     * Kind 4 pairs a lock object with an insertion-ordered map, kind 5 pairs a LiveData with a
     * HashMap, and every other kind leaves both fields null.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            4 -> Any()
            5 -> MutableLiveData<Any?>()
            else -> null
        },
        when (kind) {
            4 -> LinkedHashMap<Any?, Any?>()
            5 -> HashMap<Any?, Any?>()
            else -> null
        }
    ) {
        if (kind == 4) {
            HashSet<Any?>()
        }
    }

    constructor(handler: Handler) : this(2, HashMap<Any?, Any?>(), handler)

    /**
     * Kind 9: the Rect is reused as scratch space on every insets pass, so the pass allocates no
     * new Rect.
     */
    constructor(pager: ViewPager) : this(9, Rect(), pager)

    /**
     * Marks the option checked before the new range reaches the callback stored in [secondary].
     */
    override fun onValuesChanged(start: Float, end: Float) {
        (primary as OptionListBody).setChecked(true)
        (secondary as Function2<Float, Float, Any?>).invoke(start, end)
    }

    /**
     * The image pop-up's tap collects its coupons, in the scope of the screen that holds the float
     * view. The pop-up has no button, so none is updated.
     */
    fun invoke(info: GetDialogInfoResponseBody) {
        val coupons = primary as UbcCouponInstanceImpl
        // The coroutine starts only when the float view's parent has a lifecycle owner, and that
        // lifecycle scopes it; if there is no owner, the tap does nothing.
        coupons.floatImageViewParent.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            coupons.runCouponReceive(null, info)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            else -> {
                // The pager applies the insets to itself first, and its children are handled only
                // if it did not consume them.
                var applied = ViewCompat.onApplyWindowInsets(view, insets)
                if (!applied.isConsumed) {
                    val left = applied.systemWindowInsetLeft
                    // Starts the Rect at the full insets so the minimum taken below can only
                    // shrink each side.
                    val rect = primary as Rect
                    rect.left = left
                    rect.top = applied.systemWindowInsetTop
                    rect.right = applied.systemWindowInsetRight
                    rect.bottom = applied.systemWindowInsetBottom
                    val pager: ViewGroup = secondary as ViewPager
                    val childCount = pager.childCount
                    for (i in 0 until childCount) {
                        // Every child gets the same unconsumed insets, so siblings do not affect
                        // each other. For example, with top inset 48, one child returning 0 and
                        // another returning 48 gives rect.top = 0.
                        val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied)
                        rect.left = Math.min(childInsets.systemWindowInsetLeft, rect.left)
                        rect.top = Math.min(childInsets.systemWindowInsetTop, rect.top)
                        rect.right = Math.min(childInsets.systemWindowInsetRight, rect.right)
                        rect.bottom = Math.min(childInsets.systemWindowInsetBottom, rect.bottom)
                    }
                    // Reports as remaining only the insets that no child consumed on any side.
                    applied = applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
                }
                return applied
            }
        }
    }

    fun addField(value: Any?, name: String?) {
        // Name "id" with value 5 gives the entry "id=5".
        val entry = Texts.concat(name, "=", value.toString())
        (primary as ArrayList<Any?>).add(entry)
    }

    fun onBackKey(event: KeyEvent?): Boolean? {
        // Only the release of the back key counts, so the press and the release do not both
        // trigger the listener.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            val listener = secondary as View.OnClickListener?
            if (listener != null) {
                listener.onClick(primary as ViewGroup?)
                return true
            }
            return false
        }
        // Null means the event was not a back release, which is distinct from false, a back
        // release with no listener set.
        return null
    }

    override fun toString(): String {
        when (kind) {
            // Kind 7 treats the two fields as lower and upper Insets.
            7 -> return "Bounds{lower=" + (primary as InsetValues?) + " upper=" + (secondary as InsetValues?) + "}"
            20 -> {
                // Owner class Foo with entries ["a=1", "b=2"] gives "Foo{a=1, b=2}", and an empty
                // list gives "Foo{}".
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val fields = primary as ArrayList<*>
                val size = fields.size
                for (i in 0 until size) {
                    builder.append(fields[i] as String?)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun getCameraCharacteristics(cameraId: String): CameraCharacteristics {
        try {
            return (primary as CameraManager).getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            // Rethrows as the compat type, so callers need to catch only
            // CameraAccessExceptionCompat.
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e)
        }
    }

    fun getCameras(): LinkedHashSet<Any?> {
        // Copies the map values while holding the lock, so the caller gets an insertion-ordered
        // snapshot that later map changes do not touch.
        synchronized(primary!!) {
            return LinkedHashSet((secondary as LinkedHashMap<Any?, Any?>).values)
        }
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun getCameraIdSets(): Set<Any?> {
        return Collections.emptySet()
    }
}
