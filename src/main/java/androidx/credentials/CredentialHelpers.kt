/*
 * Groups unrelated helpers around one abstract flow: an email-password verification that chains
 * Play services tasks, plus a companion of standalone utilities. The verification reads shared
 * state under locks on the auth object and its helper, then builds either a chained reCAPTCHA path
 * or a fallback that starts from createRecaptchaTask, which subclasses supply. The companion holds
 * list guards for Wire collections, null counting and equality, a polymorphic serializer lookup,
 * keyboard and focus helpers, ErrInfo factories, a pssh box parser and fatal-error rethrowing. The
 * companion helpers keep no state between calls.
 */
package androidx.credentials

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.media.AudioDeviceInfo
import android.media.AudioTrack
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.activity.R
import androidx.camera.camera2.internal.h2_2
import androidx.camera.camera2.internal.t1_2
import androidx.media3.common.a_2
import app.splitinstall.Wrapper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzagm
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.internal.ImmutableList
import com.squareup.wire.internal.MutableOnWriteList
import com.renvovia.common.net.model.ErrorData
import com.renvovia.goods.search.view.ConnectAction
import encoding.CompositeDecoder
import app.common.state.ErrInfo
import io.reactivex.rxjava3.internal.util.c_2
import java.io.Serializable
import java.util.AbstractList
import java.util.UUID
import kotlinx.serialization.SerializationException
import media.LogUtil
import androidx.media3.common.util.ParsableByteArray
import mp4.AtomUtil
import retrofit2.h_2
import text.StringConcat

abstract class CredentialHelpers {
    /**
     * Returns a chained Task and never blocks. If firebaseAuth.j is non-null and its provider
     * check for "EMAIL_PASSWORD_PROVIDER" passes, the task from h(email, false, action) runs
     * through the continuation and then a t1_2 built with 19. Otherwise the chain starts from
     * createRecaptchaTask(null) and continues into a t1_2 built with 18, loaded with the action,
     * auth, email and continuation.
     */
    fun verifyEmailPasswordWithRecaptcha(
        firebaseAuth: FirebaseAuth,
        email: String?,
        recaptchaAction: RecaptchaAction,
    ): Task<*> {
        // One continuation object is created up front and given this helper, so both branches
        // below share it.
        val continuation = h_2()
        continuation.b = this

        // Copied out under the lock so that the rest of the method works on a single snapshot,
        // even if j is reassigned concurrently.
        val recaptchaHelper: h2_2?

        synchronized(firebaseAuth) {
            // 加锁保护对 firebaseAuth.j 的并发读取操作
            recaptchaHelper = firebaseAuth.j
        }

        if (recaptchaHelper != null) {
            var compatible = false
            // The provider read and the zzc call happen under the helper's own a_4 lock, not the
            // auth lock. A null provider leaves compatible false and sends control to the
            // fallback.
            synchronized(recaptchaHelper.a_4) {
                val provider = recaptchaHelper.c as zzagm?
                if (provider != null) {
                    compatible = provider.zzc("EMAIL_PASSWORD_PROVIDER")
                }
            }
            if (compatible) {
                val recaptchaTask = recaptchaHelper.h(email, false, recaptchaAction)
                val verifyCaptchaTask = t1_2(19, email, recaptchaHelper, recaptchaAction, continuation)
                // Order matters: the continuation runs on the result of h, and verifyCaptchaTask
                // only runs after that.
                return recaptchaTask.continueWithTask(continuation)
                    .continueWithTask(verifyCaptchaTask)
            }
        }

        // Reached when j is null, the provider is null or zzc returns false.
        val recaptchaTask = createRecaptchaTask(null)
        val fallbackTask = t1_2(18, false)
        fallbackTask.b = recaptchaAction
        fallbackTask.c = firebaseAuth
        fallbackTask.d = email
        fallbackTask.e = continuation
        return recaptchaTask.continueWithTask(fallbackTask)
    }

    /**
     * Supplies the first task of the fallback chain; this class only ever calls it with null.
     */
    abstract fun createRecaptchaTask(providerId: String?): Task<*>

    companion object {

        // Any exception raised by the check is ignored.
        fun handleException(context: Context, e: Throwable) {
            try {
                Preconditions.checkNotNull(context)
            } catch (e1: Exception) {
            }
        }

        // Appends count question marks joined by commas, e.g. 3 gives "?,?,?". A count of zero or
        // less appends nothing, not even a separator.
        fun appendPlaceholders(count: Int, inClause: StringBuilder) {
            if (count > 0) {
                val list = ArrayList<String>(count)
                repeat(count) { list.add("?") }
                inClause.append(list.joinToString(","))
            }
        }

        // Scans the whole list and throws on the first null, e.g. [a, b, null] fails with "Element
        // at index 2 is null".
        fun checkNoNullElements(list: List<*>) {
            list.forEachIndexed { index, any ->
                if (any == null) {
                    throw NullPointerException(StringConcat.wrap(index, "Element at index ", " is null"))
                }
            }
        }

        // Kotlin's shared empty list is matched by identity and wrapped together with
        // ImmutableList inputs. Any other list is copied into a new ArrayList, so later writes
        // never touch the caller's list.
        fun toMutableOnWriteList(list: List<Any>): AbstractList<Any> {
            return when {
                list === emptyList<Any?>() -> MutableOnWriteList(list)
                list is ImmutableList<*> -> MutableOnWriteList(list)
                else -> ArrayList(list)
            }
        }

        /**
         * Returns the number of non-null entries passed in.
         */
        fun countNonNull(
            n1: Serializable?,
            n2: Serializable?,
            n3: Serializable?,
            n4: Serializable?,
            vararg n5: Any?,
        ): Int {
            // Example: countNonNull(1, null, "a", null, null, 2) counts n1, n3 and the last vararg
            // entry, returning 3.
            var count = 0
            if (n1 != null) count++
            if (n2 != null) count++
            if (n3 != null) count++
            if (n4 != null) count++
            n5.forEach {
                if (it != null) count++
            }
            return count
        }

        /** Null-safe equality check. */
        fun areEqualNullable(a: Any?, b: Any?): Boolean = a === b || (a != null && a == b)

        // Asks d for a deserializer first. On null it throws, and the message depends on
        // klassName: null means no discriminator was found at all, while a non-null value means
        // that name has no registration under the base class.
        fun <T : Any> kotlinx.serialization.internal.b_2<T>.findPolymorphicDeserializer(
            decoder: CompositeDecoder,
            klassName: String?,
        ): kotlinx.serialization.b_2<out T> {
            return d(decoder, klassName) ?: run {
                val baseClass = (this as kotlinx.serialization.e_2<*>).a
                val errorSuffix = "in the scope of '" + baseClass.simpleName + "'"
                throw SerializationException(
                    if (klassName == null) "Class discriminator was missing and no default polymorphic serializers were registered $errorSuffix"
                    else "Class '$klassName' is not registered for polymorphic serialization $errorSuffix.\n" + "Mark the base class as 'sealed' or register the serializer explicitly.",
                )
            }
        }

        // The subtype depends only on whether status.c is non-null, and that field is not read
        // anywhere else here.
        fun toApiException(status: Status): ApiException = if (status.c != null) ResolvableApiException(status) else ApiException(status)

        // Extract the low-order four bits from the given value
        fun lowNibble(data: Int): Int = data and 0xf

        // Uses the focused view's window token when one exists, else a throwaway View. If no
        // InputMethodManager is available it returns without doing anything.
        public fun Activity.hideKeyboard() {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
            val view = currentFocus ?: View(this)
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Uses this view's own window token; flag 0 means no extra hide conditions.
        public fun View.hideKeyboardForView() {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
            imm.hideSoftInputFromWindow(windowToken, 0)
        }

        // Same steps as hideKeyboard above.
        public fun Activity.hideKeyboardForActivity() {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
            val view = currentFocus ?: View(this)
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Returns an immutable copy of the list and throws `IllegalArgumentException` if it
        // contains `null` elements. [name] should name the list, so that the exception message
        // highlights it.
        fun requireNoNulls(name: String, list: List<Any?>): List<Any?> {
            // A MutableOnWriteList is unwrapped to its inner list first, so a wrapper never
            // reaches the caller.
            var result = list
            if (result is MutableOnWriteList<*>) {
                result = result.mutableList
            }
            // The empty singleton and ImmutableList values are returned as they are, with no null
            // scan. Every other list is copied before the check, so later changes to the input do
            // not show in the result.
            if (result !== emptyList<Any?>() && result !is ImmutableList<*>) {
                val copy = ImmutableList(result)
                require(!copy.contains(null)) { "$name.contains(null)" }
                result = copy
            }
            return result
        }

        // Treats the keyboard as shown when the visible frame ends above two thirds of the decor
        // height. Example: height 1800 gives 1200, and a frame bottom of 1000 returns true.
        // Multiplying before dividing keeps integer truncation small.
        public fun Activity.isKeyboardVisible(): Boolean {
            val rect = Rect()
            val height = window.decorView.height
            window.decorView.getWindowVisibleDisplayFrame(rect)
            return (height * 2 / 3) > rect.bottom
        }

        // Each call builds a new wrapper around the shared empty list.
        fun emptyMutableOnWriteList() = MutableOnWriteList<Any>(emptyList())
        public fun newMessageError(msg: String?): ErrInfo {
            // The 1 and 2 passed to ErrInfo here and below set the kind of error; newEmptyError is
            // kind 1 with a null message.
            return ErrInfo(1, msg)
        }

        public fun newEmptyError(): ErrInfo {
            return newMessageError(null)
        }

        public fun newErrorWithData(code: Int, msg: String?, data: ErrorData?): ErrInfo {
            return ErrInfo(2, msg, data).apply {
                // extraCode is set after construction, so the caller's code sits beside kind 2
                // instead of replacing it.
                extraCode = code
            }
        }

        fun parsePsshUuid(data: ByteArray): UUID? {
            val parsableData = ParsableByteArray(data)
            // 32 bytes is the smallest valid box: 4 size, 4 type, 4 version and flags, 16 system
            // UUID and 4 data size.
            if (parsableData.limit < 32) {
                return null
            }
            parsableData.setPosition(0)
            val bufferSize: Int = parsableData.bytesLeft()
            val atomSize: Int = parsableData.readInt()
            // The advertised size must equal the whole buffer, so trailing or missing bytes cause
            // rejection.
            if (atomSize != bufferSize) {
                LogUtil.warn("Advertised atom size ($atomSize) does not match buffer size: $bufferSize")
                return null
            }
            val atomType: Int = parsableData.readInt()
            // "pssh"
            if (atomType != 1886614376) {
                a_2.z(atomType, "Atom type is not pssh: ")
                return null
            }
            val atomVersion: Int =
                AtomUtil.parseFullAtomVersion(parsableData.readInt())
            // Only versions 0 and 1 are accepted.
            if (atomVersion > 1) {
                a_2.z(atomVersion, "Unsupported pssh version: ")
                return null
            }
            val uuid = UUID(parsableData.readLong(), parsableData.readLong())
            var keyIds: Array<UUID?>?=null;
            if (atomVersion == 1) {
                val keyIdCount: Int =parsableData.readUnsignedIntToInt()
                // Rejects counts that cannot fit, since each key ID takes 16 bytes. For example,
                // 40 bytes left allow at most 2.
                if (keyIdCount > parsableData.bytesLeft() / 16) {
                    LogUtil.warn("Key ID count ($keyIdCount) exceeds the bytes left: ${parsableData.bytesLeft()}")
                    return null
                }
                keyIds = arrayOfNulls<UUID>(keyIdCount)
                for (i in 0 until keyIdCount) {
                    keyIds[i] = UUID(parsableData.readLong(), parsableData.readLong())
                }

            }
            val dataSize: Int = parsableData.readUnsignedIntToInt()
            val bytesLeft: Int = parsableData.bytesLeft()
            // The payload must use exactly the rest of the buffer, with nothing after it.
            if (dataSize != bytesLeft) {
                LogUtil.warn("Atom data size ($dataSize) does not match the bytes left: $bytesLeft")
                return null
            }
            val psshData =ByteArray(dataSize)
            parsableData.readBytes(0, dataSize, psshData)
            val atom = ConnectAction(uuid, atomVersion, psshData, keyIds)
            // Only the uuid of the built atom is returned; its version, data and key IDs are
            // discarded.
            return atom.uuid as UUID?
        }


        fun throwWrapped(th: Throwable) {
            // Always throws: whatever c_2.f returns for th is thrown, so this never returns
            // normally.
            throw c_2.f(th)
        }

        // Replaces each element in place with its redacted form, keeping the size and order; the
        // list must be mutable.
        fun <T> MutableList<T>.redactList(adapter: ProtoAdapter<T>) {
            repeat(size) { i ->
                this[i] = adapter.redact(this[i])
            }
        }


        fun String.escapeSpecialChars(): String {
            val output = StringBuilder(capacity = this.length)
            for (i in 0 until this.length) {
                val c = this[i]
                // Each of , [ ] { } and backslash gets a leading backslash, so "a,b" becomes
                // "a\,b".
                if (c in ",[]{}\\") {
                    output.append('\\')
                }
                output.append(c)
            }
            return output.toString()
        }


        fun View.setFullyDrawnReporterOwner(fullyDrawnReporterOwner: ComponentActivity) {
            // Stored under the report_drawn tag, replacing any owner set on this view before.
            setTag(R.id.report_drawn, fullyDrawnReporterOwner)
        }


        fun AudioTrack.setAudioPreferredDevice(audioDeviceInfoWrapper: Wrapper?) {
            // A null wrapper passes null, which clears the preferred device. A non-null value that
            // is not an AudioDeviceInfo makes the cast throw.
            setPreferredDevice(audioDeviceInfoWrapper?.value as AudioDeviceInfo?)
        }

        public fun EditText.showSoftInputFocused() {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
            // The view is made focusable before requestFocus, because that call does nothing on a
            // view that cannot take focus.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
        }

        fun rethrowFatal(t: Throwable) {
            // Virtual machine errors, ThreadDeath and LinkageError are thrown again; every other
            // throwable returns normally so the caller can handle it.
            when (t) {
                is VirtualMachineError -> throw t
                is ThreadDeath -> throw t
                is LinkageError -> throw t
                else -> {}
            }
        }
    }
}
