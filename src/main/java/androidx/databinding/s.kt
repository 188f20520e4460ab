/*
 * Rebuilds objects from Parcel data for one of twenty-nine numbered kinds, plus a default kind
 * that covers every other value of the selector. Some kinds are passed straight to a constructor
 * or factory that takes the parcel, and others take a single primitive. Most kinds go through one
 * shared loop: EventTracker.readHeader gives an end position, each field is read as an int whose
 * low 16 bits pick a field, and values collect in locals until the position reaches that end. The
 * locals are then passed to the target constructor. newArray uses the same selector values, so the
 * two when blocks must stay in step.
 */
package androidx.databinding

import android.accounts.Account
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.navigation.NavBackStackEntryState

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.internal.zax
import com.google.android.gms.common.internal.zzak
import com.google.android.gms.common.server.converter.StringToIntConverter
import com.google.android.gms.common.server.converter.zaa
import com.google.android.gms.common.server.converter.zac
import com.google.android.gms.common.server.response.FastJsonResponse.Field
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.common.server.response.zal
import com.google.android.gms.common.server.response.zam
import com.google.android.gms.common.server.response.zan
import com.google.android.gms.common.stats.WakeLockEvent

import parcels.EventTracker

// One creator shared by many parcelable types; [a] selects the type that is read or allocated.
class s(@JvmField val a: Int) : Parcelable.Creator<Any> {

    /**
     * Builds one object of the kind chosen by a. Fields read from the parcel go into locals, and
     * the constructor runs only after every field has been read, so fields may arrive in any
     * order. A field that never arrives keeps its initial value (0, null, false, or -1 in one
     * case). If the same field id appears twice, the later value overwrites the earlier one.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Any value of a outside 0..28, including a negative one, falls to the else branch and is
        // read as ConnectionTelemetryConfiguration.
        when (a) {
            // Reads the wrapped value with the class loader that loaded s, and that loader has to
            // be able to resolve the wrapped value's class. The value may be null.
            0 -> return ObservableParcelable(
                parcel.readParcelable<Parcelable>(s::class.java.getClassLoader())
            )

            1 -> {
                // The value returned here is an absolute parcel position that marks where this
                // object's fields end, and the loop below stops once dataPosition reaches it. The
                // same header, loop and finishHeader pattern repeats in every structured case
                // below.
                val end = EventTracker.readHeader(parcel)
                var field1 = 0
                var converter: StringToIntConverter? = null
                while (parcel.dataPosition() < end) {
                    // The whole int is passed on to each reader, so the reader also gets any bits
                    // above the field id.
                    val n = parcel.readInt()
                    // Int.toChar keeps only the low 16 bits, so an int of 0x00080002 selects field
                    // 2 here whatever its upper bits hold. Ids with no branch go to
                    // skipUnknownField, which keeps the position moving past fields this code does
                    // not handle.
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> converter = EventTracker.readParcelableField(
                            parcel,
                            n,
                            StringToIntConverter.CREATOR
                        ) as StringToIntConverter?
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                // Called with the same end value once the loop exits, after every field of this
                // object has been consumed.
                EventTracker.finishHeader(end, parcel)
                // Field 1 goes first and the converter from field 2 goes second. If field 2 is
                // absent, the converter is null.
                return zaa(field1, converter)
            }

            2 -> {
                val end = EventTracker.readHeader(parcel)
                var field1 = 0
                // Stays null when field 2 is absent, and the null is passed on to the constructor
                // unchanged.
                var list: ArrayList<zac>? = null
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> list = EventTracker.readTypedListField(
                            parcel,
                            n,
                            com.google.android.gms.common.server.converter.zac.CREATOR
                        ) as ArrayList<zac>?
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // The constructor takes the list first and the int second, which is the reverse of
                // their field ids. Keep this order if either one changes.
                return StringToIntConverter(list, field1)
            }

            3 -> {
                val end = EventTracker.readHeader(parcel)
                var field1 = 0
                var field2: String? = null
                var field3 = 0
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> field2 = EventTracker.readStringField(n, parcel)
                        '\u0003' -> field3 = EventTracker.readIntField(n, parcel)
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // The three fields are passed in field-id order, so an absent string stays null
                // and an absent int stays 0.
                return com.google.android.gms.common.server.converter.zac(field1, field2, field3)
            }

            // ActivityResult reads its own layout from the parcel, so this selector does no field
            // parsing.
            4 -> return ActivityResult(parcel)
            // The four reads must keep this exact order: sender, fill-in intent, then two ints. A
            // null sender throws NullPointerException at the !!, while the Intent may be null.
            5 -> return IntentSenderRequest(
                parcel.readParcelable<IntentSender>(IntentSender::class.java.getClassLoader())!!,
                parcel.readParcelable<Intent>(Intent::class.java.getClassLoader()),
                parcel.readInt(),
                parcel.readInt()
            )

            // Only the exact value 1 gives true, so a stored 2 or -1 reads as false.
            6 -> return ObservableBoolean(parcel.readInt() == 1)
            7 -> return ObservableByte(parcel.readByte())
            // The char is stored as a full int. toChar keeps the low 16 bits, so 0x10041 becomes
            // 'A' (0x41).
            8 -> return ObservableChar(parcel.readInt().toChar())
            9 -> return ObservableDouble(parcel.readDouble())
            10 -> return ObservableFloat(parcel.readFloat())
            11 -> return ObservableInt(parcel.readInt())
            12 -> return ObservableLong(parcel.readLong())
            // toShort keeps the low 16 bits, so a stored 70000 reads back as 4464, which is 70000
            // minus 65536.
            13 -> return ObservableShort(parcel.readInt().toShort())
            // NavBackStackEntryState reads its own fields straight from the parcel.
            14 -> return NavBackStackEntryState(parcel)
            15 -> {
                val end = EventTracker.readHeader(parcel)
                var field1 = 0
                var field2: String? = null
                var responseField: Field? = null
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> field2 = EventTracker.readStringField(n, parcel)
                        '\u0003' -> responseField =
                            EventTracker.readParcelableField(parcel, n, Field.CREATOR) as Field?
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // The arguments run in reverse field order, field 3 then field 2 then field 1.
                // Reordering them would put values into the wrong constructor parameters.
                return zam(responseField, field2, field1)
            }

            16 -> {
                val end = EventTracker.readHeader(parcel)
                var field1 = 0
                var field3: String? = null
                // Declared in id order 1, 3, 2, but the reads below follow the field ids, so the
                // list comes from id 2 and the string from id 3.
                var list: ArrayList<zal>? = null
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> list = EventTracker.readTypedListField(
                            parcel,
                            n,
                            zal.CREATOR
                        ) as ArrayList<zal>?
                        '\u0003' -> field3 = EventTracker.readStringField(n, parcel)
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // The string read from id 3 goes second and the list from id 2 goes last, which
                // differs from the id order.
                return zan(field1, field3, list)
            }

            17 -> {
                val end = EventTracker.readHeader(parcel)
                var field2: String? = null
                var field1 = 0
                var list: ArrayList<zam>? = null
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> field2 = EventTracker.readStringField(n, parcel)
                        '\u0003' -> list = EventTracker.readTypedListField(
                            parcel,
                            n,
                            zam.CREATOR
                        ) as ArrayList<zam>?
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // Passed in field-id order: int, string, then a list of zam entries that may be
                // null.
                return zal(field1, field2, list)
            }

            18 -> {
                val end = EventTracker.readHeader(parcel)
                // Stays null both when field 2 is missing and when it is present with size 0.
                var data: Parcel? = null
                var field1 = 0
                var fieldMapping: zan? = null
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> {
                            // Copies the embedded parcel bytes into a parcel of their own
                            val size = EventTracker.readSizeField(n, parcel)
                            // Records where the embedded bytes start, before anything is copied.
                            val dataPosition = parcel.dataPosition()
                            // A size of 0 produces no parcel at all, so SafeParcelResponse
                            // receives null rather than an empty parcel.
                            if (size != 0) {
                                // The new parcel is handed to SafeParcelResponse and is not
                                // recycled here.
                                data = Parcel.obtain()
                                // Copies size bytes starting at dataPosition. For example, with
                                // dataPosition 40 and size 24, the copy holds bytes 40 to 63 of
                                // the source parcel.
                                data.appendFrom(parcel, dataPosition, size)
                                // appendFrom does not move the source position, so without this
                                // step the loop would read the embedded bytes as field headers. In
                                // the example above, reading resumes at 64.
                                parcel.setDataPosition(dataPosition + size)
                            } else {
                                data = null
                            }
                        }
                        '\u0003' -> fieldMapping = EventTracker.readParcelableField(parcel, n, zan.CREATOR) as zan?
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // The int from field 1, the copied parcel and the field mapping from field 3 go in
                // that order.
                return SafeParcelResponse(field1, data, fieldMapping)
            }

            19 -> {
                val end = EventTracker.readHeader(parcel)
                // The names give the field ids. Ids 3, 7 and 9 have no branch, so the skip branch
                // consumes them.
                var field2: Long = 0
                var field1 = 0
                var field4: String? = null
                var field5 = 0
                var field6: ArrayList<String>? = null
                var field12: String? = null
                var field8: Long = 0
                var field11 = 0
                var field14 = 0
                var field10: String? = null
                var field13: String? = null
                var field15: Float = 0f
                var field16: Long = 0
                var field17: String? = null
                var field18 = false
                // Fifteen fields are read here, and each one keeps its initial value when absent
                // (0, 0L, 0f, null or false).
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> field2 = EventTracker.readLongField(n, parcel)
                        '\u0004' -> field4 = EventTracker.readStringField(n, parcel)
                        '\u0005' -> field5 = EventTracker.readIntField(n, parcel)
                        '\u0006' -> field6 = EventTracker.readStringListField(n, parcel)
                        '\b' -> field8 = EventTracker.readLongField(n, parcel)
                        '\n' -> field10 = EventTracker.readStringField(n, parcel)
                        '\u000b' -> field11 = EventTracker.readIntField(n, parcel)
                        '\u000c' -> field12 = EventTracker.readStringField(n, parcel)
                        '\r' -> field13 = EventTracker.readStringField(n, parcel)
                        '\u000e' -> field14 = EventTracker.readIntField(n, parcel)
                        '\u000f' -> field15 = EventTracker.readFloatField(n, parcel)
                        '\u0010' -> field16 = EventTracker.readLongField(n, parcel)
                        '\u0011' -> field17 = EventTracker.readStringField(n, parcel)
                        '\u0012' -> field18 = EventTracker.readBooleanField(n, parcel)
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // The argument order is not the id order: field 11 comes third, between fields 2
                // and 4, and fields 12 and 8 come before 14. Each value must stay in its
                // constructor slot.
                return WakeLockEvent(
                    field1,
                    field2,
                    field11,
                    field4,
                    field5,
                    field6,
                    field12,
                    field8,
                    field14,
                    field10,
                    field13,
                    field15,
                    field16,
                    field17,
                    field18
                )
            }

            20 -> {
                val end = EventTracker.readHeader(parcel)
                var field1 = 0
                var field4 = 0
                // Stays null when field 2 is absent. The other three fields are plain ints.
                var uri: Uri? = null
                var field3 = 0
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> uri =
                            EventTracker.readParcelableField(parcel, n, Uri.CREATOR) as Uri?
                        '\u0003' -> field3 = EventTracker.readIntField(n, parcel)
                        '\u0004' -> field4 = EventTracker.readIntField(n, parcel)
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // Passed as field 1, uri, field 3, field 4, so field 4 goes last even though it is
                // declared before uri.
                return WebImage(field1, uri, field3, field4)
            }

            21 -> {
                val end = EventTracker.readHeader(parcel)
                var field2: String? = null
                var field1 = 0
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> field2 = EventTracker.readStringField(n, parcel)
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // The int from field 1 goes first and the string from field 2 second. The string
                // stays null if absent.
                return ClientIdentity(field1, field2)
            }

            22 -> {
                val end = EventTracker.readHeader(parcel)
                var field1 = 0
                var list: ArrayList<MethodInvocation>? = null
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> list = EventTracker.readTypedListField(
                            parcel,
                            n,
                            MethodInvocation.CREATOR
                        ) as ArrayList<MethodInvocation>?
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // The list from field 2 stays null when absent and is passed on as null.
                return TelemetryData(field1, list)
            }

            23 -> {
                val end = EventTracker.readHeader(parcel)
                // This is the only field in the class that defaults to -1 instead of 0, so an
                // absent field 9 reaches the constructor as -1.
                var field9 = -1
                var field1 = 0
                var field2 = 0
                var field3 = 0
                var field8 = 0
                var field6: String? = null
                var field7: String? = null
                var field4: Long = 0
                var field5: Long = 0
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> field2 = EventTracker.readIntField(n, parcel)
                        '\u0003' -> field3 = EventTracker.readIntField(n, parcel)
                        '\u0004' -> field4 = EventTracker.readLongField(n, parcel)
                        '\u0005' -> field5 = EventTracker.readLongField(n, parcel)
                        '\u0006' -> field6 = EventTracker.readStringField(n, parcel)
                        '\u0007' -> field7 = EventTracker.readStringField(n, parcel)
                        '\b' -> field8 = EventTracker.readIntField(n, parcel)
                        '\t' -> field9 = EventTracker.readIntField(n, parcel)
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // All nine values go in field-id order, the two longs as the fourth and fifth
                // arguments and the two strings as the sixth and seventh.
                return MethodInvocation(
                    field1,
                    field2,
                    field3,
                    field4,
                    field5,
                    field6,
                    field7,
                    field8,
                    field9
                )
            }

            24 -> {
                val end = EventTracker.readHeader(parcel)
                var field1 = 0
                var field3 = 0
                var account: Account? = null
                var signInAccount: GoogleSignInAccount? = null
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> account =
                            EventTracker.readParcelableField(parcel, n, Account.CREATOR) as Account?
                        '\u0003' -> field3 = EventTracker.readIntField(n, parcel)
                        '\u0004' -> signInAccount = EventTracker.readParcelableField(
                            parcel,
                            n,
                            GoogleSignInAccount.CREATOR
                        ) as GoogleSignInAccount?
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // Passed in field-id order: int, Account, int, then the sign-in account. Either of
                // the two objects may be null.
                return com.google.android.gms.common.internal.zat(
                    field1,
                    account,
                    field3,
                    signInAccount
                )
            }

            25 -> {
                val end = EventTracker.readHeader(parcel)
                var field4 = false
                var field5 = false
                var field1 = 0
                // Filled by readBinderField from field 2 and stays null when that field is absent.
                var binder: IBinder? = null
                var connectionResult: ConnectionResult? = null
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> binder = EventTracker.readBinderField(n, parcel)
                        '\u0003' -> connectionResult = EventTracker.readParcelableField(
                            parcel,
                            n,
                            ConnectionResult.CREATOR
                        ) as ConnectionResult?
                        '\u0004' -> field4 = EventTracker.readBooleanField(n, parcel)
                        '\u0005' -> field5 = EventTracker.readBooleanField(n, parcel)
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // Passed in field-id order. The two booleans from fields 4 and 5 default to false
                // when absent.
                return com.google.android.gms.common.internal.zav(
                    field1,
                    binder,
                    connectionResult,
                    field4,
                    field5
                )
            }

            26 -> {
                val end = EventTracker.readHeader(parcel)
                var field1 = 0
                // The array from field 4 stays null when absent. Its element type comes from
                // Scope.CREATOR.
                var scopes: Array<Scope>? = null
                var field2 = 0
                var field3 = 0
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        '\u0002' -> field2 = EventTracker.readIntField(n, parcel)
                        '\u0003' -> field3 = EventTracker.readIntField(n, parcel)
                        '\u0004' -> scopes =
                            EventTracker.readTypedArrayField(parcel, n, Scope.CREATOR) as Array<Scope>?
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // The scopes array goes last after the three ints, which matches its field id 4.
                return com.google.android.gms.common.internal.zax(field1, field2, field3, scopes)
            }

            27 -> {
                val end = EventTracker.readHeader(parcel)
                var field1 = 0
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> field1 = EventTracker.readIntField(n, parcel)
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // zzak takes only the int from field 1, and every other field id is skipped.
                return zzak(field1)
            }

            // BinderWrapper reads its own contents from the parcel.
            28 -> return BinderWrapper(parcel)
            else -> {
                // Any unmatched selector reaches this branch, so an out-of-range a reads the
                // parcel with this layout rather than failing outright.
                val end = EventTracker.readHeader(parcel)
                var field4: IntArray? = null
                var field6: IntArray? = null
                var field5 = 0
                var field2 = false
                var field3 = false
                var rootTelemetryConfiguration: RootTelemetryConfiguration? = null
                while (parcel.dataPosition() < end) {
                    val n = parcel.readInt()
                    when (n.toChar()) {
                        '\u0001' -> rootTelemetryConfiguration = EventTracker.readParcelableField(
                            parcel,
                            n,
                            RootTelemetryConfiguration.CREATOR
                        ) as RootTelemetryConfiguration?
                        '\u0002' -> field2 = EventTracker.readBooleanField(n, parcel)
                        '\u0003' -> field3 = EventTracker.readBooleanField(n, parcel)
                        '\u0004' -> field4 = EventTracker.readIntArrayField(n, parcel)
                        '\u0005' -> field5 = EventTracker.readIntField(n, parcel)
                        '\u0006' -> field6 = EventTracker.readIntArrayField(n, parcel)
                        else -> EventTracker.skipUnknownField(n, parcel)
                    }
                }
                EventTracker.finishHeader(end, parcel)
                // Passed in field-id order 1 to 6. The two int arrays may be null, and the
                // booleans default to false.
                return com.google.android.gms.common.internal.ConnectionTelemetryConfiguration(
                    rootTelemetryConfiguration,
                    field2,
                    field3,
                    field4,
                    field5,
                    field6
                )
            }
        }
    }

    /**
     * Allocates a null-filled array whose runtime element type is the concrete class for a. The
     * cast to Array<Any?> is unchecked, so storing an object of another type fails at runtime with
     * ArrayStoreException. Each selector must name the same class that createFromParcel returns
     * for that value.
     */
    override fun newArray(size: Int): Array<Any?> {
        when (a) {
            // The element type is the star-projected ObservableParcelable, matching the wrapper
            // built in case 0.
            0 -> return arrayOfNulls<ObservableParcelable<*>>(size) as Array<Any?>
            1 -> return arrayOfNulls<zaa>(size) as Array<Any?>
            2 -> return arrayOfNulls<StringToIntConverter>(size) as Array<Any?>
            // This zac is the converter.zac that case 3 builds, since that is the class imported
            // under this name.
            3 -> return arrayOfNulls<zac>(size) as Array<Any?>
            4 -> return arrayOfNulls<ActivityResult>(size) as Array<Any?>
            5 -> return arrayOfNulls<IntentSenderRequest>(size) as Array<Any?>
            6 -> return arrayOfNulls<ObservableBoolean>(size) as Array<Any?>
            7 -> return arrayOfNulls<ObservableByte>(size) as Array<Any?>
            8 -> return arrayOfNulls<ObservableChar>(size) as Array<Any?>
            9 -> return arrayOfNulls<ObservableDouble>(size) as Array<Any?>
            10 -> return arrayOfNulls<ObservableFloat>(size) as Array<Any?>
            11 -> return arrayOfNulls<ObservableInt>(size) as Array<Any?>
            12 -> return arrayOfNulls<ObservableLong>(size) as Array<Any?>
            13 -> return arrayOfNulls<ObservableShort>(size) as Array<Any?>
            14 -> return arrayOfNulls<NavBackStackEntryState>(size) as Array<Any?>
            // Selector 15 allocates zam, 16 allocates zan and 17 allocates zal, matching the
            // objects those cases return, even though the letters do not follow the selector
            // order.
            15 -> return arrayOfNulls<zam>(size) as Array<Any?>
            16 -> return arrayOfNulls<zan>(size) as Array<Any?>
            17 -> return arrayOfNulls<zal>(size) as Array<Any?>
            18 -> return arrayOfNulls<SafeParcelResponse>(size) as Array<Any?>
            19 -> return arrayOfNulls<WakeLockEvent>(size) as Array<Any?>
            20 -> return arrayOfNulls<WebImage>(size) as Array<Any?>
            21 -> return arrayOfNulls<ClientIdentity>(size) as Array<Any?>
            22 -> return arrayOfNulls<TelemetryData>(size) as Array<Any?>
            23 -> return arrayOfNulls<MethodInvocation>(size) as Array<Any?>
            24 -> return arrayOfNulls<com.google.android.gms.common.internal.zat>(size) as Array<Any?>
            25 -> return arrayOfNulls<com.google.android.gms.common.internal.zav>(size) as Array<Any?>
            26 -> return arrayOfNulls<com.google.android.gms.common.internal.zax>(size) as Array<Any?>
            27 -> return arrayOfNulls<zzak>(size) as Array<Any?>
            // Every value without its own branch falls through to
            // ConnectionTelemetryConfiguration, just as createFromParcel's else does.
            28 -> return arrayOfNulls<BinderWrapper>(size) as Array<Any?>
            else -> return arrayOfNulls<ConnectionTelemetryConfiguration>(size) as Array<Any?>
        }
    }
}
