/*
 * Rebuilds one of seventeen object kinds from a Parcel, picking the kind by the integer given to
 * the constructor, so one Parcelable.Creator class can serve as the CREATOR for several types.
 * Most branches follow the same SafeParcel pattern. Each reads the object header to learn where
 * the object ends, then loops over field headers and dispatches on the field id, skips ids it does
 * not know, checks the end position, and calls the target constructor. Branches 9 and 15 instead
 * read plain values in a fixed order with no header, so the writer must emit exactly that
 * sequence. newArray uses the same type code to pick the element class, and any code outside 0 to
 * 15 falls to FavaDiagnosticsEntity in both methods.
 */
package app.parcel3

import android.app.PendingIntent
import android.content.Intent
import android.database.CursorWindow
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.data.BitmapTeleporter
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.common.server.FavaDiagnosticsEntity
import com.google.android.gms.common.zzo
import com.google.android.gms.common.zzq
import com.google.android.gms.common.zzs
import com.google.android.gms.signin.internal.zaa
import com.google.android.gms.signin.internal.zag
import com.google.android.gms.signin.internal.zai
import com.google.android.gms.signin.internal.zak
import com.google.android.material.badge.BadgeState
import com.renvovia.android.infrastructure.component.biz.appupgrade.dto.AppUpgradeInfo
import com.renvovia.business.body.common.ImageCommonBody
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader as EventTracker
import java.util.ArrayList
import java.util.Locale

/**
 * type is fixed at construction and consulted on every call; a given number must mean the same
 * class in createFromParcel and newArray, which is why both methods branch on identical values.
 */
class MultiParcelCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Consumes bytes from the parcel's current position onward, so on return the position sits
     * just past this object and a caller reading an enclosing structure can continue from there. A
     * malformed SafeParcel payload makes the library reader throw instead of returning a partial
     * object.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (type) {
            0 -> {
                // zzo
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                // Each local starts at the value the constructor gets when its field is absent
                // from the parcel: null for references, false or 0 for primitives. Fields may
                // arrive in any order.
                var str: String? = null
                var flag2 = false
                var flag3 = false
                var binder: IBinder? = null
                var flag5 = false
                var flag6 = false
                // validateObjectHeader returns the absolute end position of this object, so the
                // loop stops exactly when its fields are used up, however many there are, and an
                // empty object runs zero iterations.
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> str = EventTracker.createString(readInt, parcel)
                        '\u0002' -> flag2 = EventTracker.readBoolean(readInt, parcel)
                        '\u0003' -> flag3 = EventTracker.readBoolean(readInt, parcel)
                        '\u0004' -> binder = EventTracker.readIBinder(readInt, parcel)
                        '\u0005' -> flag5 = EventTracker.readBoolean(readInt, parcel)
                        '\u0006' -> flag6 = EventTracker.readBoolean(readInt, parcel)
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                // ensureAtEnd throws unless the position now equals the end taken from the header,
                // which catches a field whose declared length did not match what its reader
                // consumed.
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // Arguments follow the constructor's parameter order, which here happens to match
                // field ids 1 to 6.
                zzo(str, flag2, flag3, binder, flag5, flag6)
            }

            1 -> {
                // zzq
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                var str: String? = null
                // Locals are numbered after the field id that fills them, not after their
                // declaration order.
                var number4 = 0
                var flag1 = false
                var number3 = 0
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> flag1 = EventTracker.readBoolean(readInt, parcel)
                        '\u0002' -> str = EventTracker.createString(readInt, parcel)
                        '\u0003' -> number3 = EventTracker.readInt(readInt, parcel)
                        '\u0004' -> number4 = EventTracker.readInt(readInt, parcel)
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // The constructor order differs from the field ids: field 2, the string, goes
                // first and field 1, the boolean, goes last. number3 and number4 are both Int, so
                // swapping them here would compile and silently exchange fields 3 and 4.
                zzq(str, number3, number4, flag1)
            }

            2 -> {
                // zzs
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                var str: String? = null
                var binder: IBinder? = null
                var flag3 = false
                var flag4 = false
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> str = EventTracker.createString(readInt, parcel)
                        '\u0002' -> binder = EventTracker.readIBinder(readInt, parcel)
                        '\u0003' -> flag3 = EventTracker.readBoolean(readInt, parcel)
                        '\u0004' -> flag4 = EventTracker.readBoolean(readInt, parcel)
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // The binder from field 2 is passed as it was read and stays null if the sender
                // omitted that field.
                zzs(str, binder, flag3, flag4)
            }

            3 -> {
                // zaa
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                // The intent stays null unless field 3 is present.
                var intent: Intent? = null
                var number1 = 0
                var number2 = 0
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> number1 = EventTracker.readInt(readInt, parcel)
                        '\u0002' -> number2 = EventTracker.readInt(readInt, parcel)
                        '\u0003' -> intent = EventTracker.createParcelable(parcel, readInt, Intent.CREATOR) as Intent?
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // Field 3 is decoded through Intent.CREATOR, and the cast only narrows the result
                // to a nullable Intent. The two ints go first in id order.
                zaa(number1, number2, intent)
            }

            4 -> {
                // zag
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                // The list and the string both stay null when their fields are absent, and the
                // constructor receives them in that state.
                var list: ArrayList<String>? = null
                var str: String? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> list = EventTracker.createList(readInt, parcel)
                        '\u0002' -> str = EventTracker.createString(readInt, parcel)
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                zag(list, str)
            }

            5 -> {
                // zai
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                var zatValue: zat? = null
                var number1 = 0
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> number1 = EventTracker.readInt(readInt, parcel)
                        '\u0002' -> zatValue = EventTracker.createParcelable(parcel, readInt, zat.CREATOR) as zat?
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // The nested value in field 2 is decoded by zat.CREATOR, which consumes exactly
                // its declared length. That keeps the outer loop aligned on the next header.
                zai(number1, zatValue)
            }

            6 -> {
                // zak
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                var number1 = 0
                var connectionResult: ConnectionResult? = null
                var zavValue: zav? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> number1 = EventTracker.readInt(readInt, parcel)
                        '\u0002' -> connectionResult =
                            EventTracker.createParcelable(parcel, readInt, ConnectionResult.CREATOR) as ConnectionResult?

                        '\u0003' -> zavValue = EventTracker.createParcelable(parcel, readInt, zav.CREATOR) as zav?
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // Fields 2 and 3 are nested Parcelables, each read through its own CREATOR, and
                // either one may be null if it was not sent.
                zak(number1, connectionResult, zavValue)
            }

            7 -> {
                // BitmapTeleporter
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                var number1 = 0
                var number3 = 0
                // The descriptor from field 2 is placed between the two ints in the constructor
                // call; fields 1 and 3 map to the first and third arguments.
                var parcelFileDescriptor: ParcelFileDescriptor? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> number1 = EventTracker.readInt(readInt, parcel)
                        '\u0002' -> parcelFileDescriptor =
                            EventTracker.createParcelable(parcel, readInt, ParcelFileDescriptor.CREATOR) as ParcelFileDescriptor?

                        '\u0003' -> number3 = EventTracker.readInt(readInt, parcel)
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                BitmapTeleporter(number1, parcelFileDescriptor, number3)
            }

            8 -> {
                // DataHolder
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                var strings: Array<String>? = null
                var windows: Array<CursorWindow>? = null
                var bundle: Bundle? = null
                var number3 = 0
                // windowIndex is not set by any field. It serves as the counter for the offset
                // loop after construction and must start at 0.
                var windowIndex = 0
                var number1000 = 0
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> strings = EventTracker.createStringArray(readInt, parcel)
                        '\u0002' -> windows = EventTracker.createTypedArray(
                            parcel,
                            readInt,
                            CursorWindow.CREATOR
                        ) as Array<CursorWindow>?

                        '\u0003' -> number3 = EventTracker.readInt(readInt, parcel)
                        '\u0004' -> bundle = EventTracker.createBundle(readInt, parcel)
                        '\u03e8' -> number1000 = EventTracker.readInt(readInt, parcel)
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // After construction the code fills derived state on c and g that the parcel does
                // not carry. These steps must run before the holder is returned, and they read b
                // and d from the constructed object rather than from the locals.
                val dataHolder = DataHolder(number1000, strings, windows, number3, bundle)
                dataHolder.c = Bundle()
                // Maps each entry of b to its position: b = [x, y] gives c = {x: 0, y: 1}. A
                // repeated entry ends with its later index, because putInt overwrites an existing
                // key.
                var index = 0
                while (true) {
                    val keys = dataHolder.b
                    if (index >= keys.size) {
                        break
                    }
                    dataHolder.c.putInt(keys[index], index)
                    index++
                }
                val windowArr = dataHolder.d
                // g gets one slot per element of d. If there are no windows, the array is empty
                // and the loop below does nothing.
                dataHolder.g = IntArray(windowArr.size)
                var rowOffset = 0
                while (windowIndex < windowArr.size) {
                    dataHolder.g[windowIndex] = rowOffset
                    // Adds only the rows of this window not already counted. For windows starting
                    // at 0 with 10 rows and at 8 with 5 rows, g becomes [0, 10] and rowOffset ends
                    // at 13, because rows 8 and 9 overlap and are subtracted once.
                    rowOffset += windowArr[windowIndex].numRows - (rowOffset - windowArr[windowIndex].startPosition)
                    windowIndex++
                }
                // The holder is returned with c and g already filled in.
                dataHolder
            }

            9 -> {
                // BadgeState.State
                BadgeState.State(0).apply {
                    i = 255
                    k = -2
                    l = -2
                    m = -2
                    t = true
                    a = parcel.readInt()
                    // readSerializable followed by the Int? cast throws ClassCastException if the
                    // stream holds another type. A null written by the sender reads back as null.
                    b = parcel.readSerializable() as Int?
                    c = parcel.readSerializable() as Int?
                    d = parcel.readSerializable() as Int?
                    e = parcel.readSerializable() as Int?
                    f = parcel.readSerializable() as Int?
                    g = parcel.readSerializable() as Int?
                    h = parcel.readSerializable() as Int?
                    i = parcel.readInt()
                    // Strings read with readString may be null when the sender wrote null.
                    j = parcel.readString()
                    k = parcel.readInt()
                    l = parcel.readInt()
                    m = parcel.readInt()
                    o = parcel.readString()
                    p = parcel.readString()
                    q = parcel.readInt()
                    // The second block of nullable Ints is followed by values cast to Boolean,
                    // Locale and Boolean. Each of them throws ClassCastException on a type
                    // mismatch in the same way.
                    s = parcel.readSerializable() as Int?
                    u = parcel.readSerializable() as Int?
                    v = parcel.readSerializable() as Int?
                    w = parcel.readSerializable() as Int?
                    x = parcel.readSerializable() as Int?
                    y = parcel.readSerializable() as Int?
                    z = parcel.readSerializable() as Int?
                    C = parcel.readSerializable() as Int?
                    A = parcel.readSerializable() as Int?
                    B = parcel.readSerializable() as Int?
                    t = parcel.readSerializable() as Boolean?
                    n = parcel.readSerializable() as Locale?
                    F = parcel.readSerializable() as Boolean?
                }
            }

            10 -> {
                // ModuleAvailabilityResponse
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                // Both fields keep their defaults, false and 0, if they are missing from the
                // parcel.
                var flag1 = false
                var number2 = 0
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> flag1 = EventTracker.readBoolean(readInt, parcel)
                        '\u0002' -> number2 = EventTracker.readInt(readInt, parcel)
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // The constructor takes field 1 and then field 2, in id order.
                ModuleAvailabilityResponse(flag1, number2)
            }

            11 -> {
                // ModuleInstallIntentResponse
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                var pendingIntent: PendingIntent? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    // Only field 1 is known, so an if replaces the when. Every other id is skipped
                    // by its declared length.
                    if (readInt.toChar() != '\u0001') {
                        EventTracker.skipUnknownField(readInt, parcel)
                    } else {
                        // The PendingIntent is decoded through its own CREATOR and remains null
                        // when field 1 is absent.
                        pendingIntent = EventTracker.createParcelable(
                            parcel,
                            readInt,
                            PendingIntent.CREATOR
                        ) as PendingIntent?
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                ModuleInstallIntentResponse(pendingIntent)
            }

            12 -> {
                // ModuleInstallResponse
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                var flag2 = false
                var number1 = 0
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> number1 = EventTracker.readInt(readInt, parcel)
                        '\u0002' -> flag2 = EventTracker.readBoolean(readInt, parcel)
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // The int from field 1 comes before the boolean from field 2 in the constructor
                // call.
                ModuleInstallResponse(number1, flag2)
            }

            13 -> {
                // ModuleInstallStatusUpdate
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                var number1 = 0
                var number2 = 0
                var number5 = 0
                // The two Long fields are nullable, so an absent field 3 or 4 reaches the
                // constructor as null rather than 0.
                var long3: Long? = null
                var long4: Long? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> number1 = EventTracker.readInt(readInt, parcel)
                        '\u0002' -> number2 = EventTracker.readInt(readInt, parcel)
                        '\u0003' -> long3 = EventTracker.readLongObject(readInt, parcel)
                        '\u0004' -> long4 = EventTracker.readLongObject(readInt, parcel)
                        '\u0005' -> number5 = EventTracker.readInt(readInt, parcel)
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // Constructor order here is field 1, 2, 3, 4, then 5, matching the ids.
                ModuleInstallStatusUpdate(number1, number2, long3, long4, number5)
            }

            14 -> {
                // ApiFeatureRequest
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                // Each element of featureList is decoded with Feature.CREATOR, and the list stays
                // null if field 1 is absent.
                var featureList: ArrayList<Feature>? = null
                var text3: String? = null
                var flag2 = false
                var text4: String? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> featureList = EventTracker.createTypedList(
                            parcel,
                            readInt,
                            Feature.CREATOR
                        )

                        '\u0002' -> flag2 = EventTracker.readBoolean(readInt, parcel)
                        '\u0003' -> text3 = EventTracker.createString(readInt, parcel)
                        '\u0004' -> text4 = EventTracker.createString(readInt, parcel)
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // text3 and text4 are both String?, so swapping them in this call would compile
                // and exchange fields 3 and 4.
                ApiFeatureRequest(featureList, flag2, text3, text4)
            }

            // Like branch 9, this reads plain values in a fixed order with no header, and Kotlin
            // evaluates arguments left to right, so the reads happen as written. Each nullable Int
            // is a flag followed by a value only when the flag is nonzero. Flag 0 yields null and
            // reads nothing more, while flag 1 followed by 42 yields 42.
            15 -> {
                // AppUpgradeInfo
                AppUpgradeInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as ImageCommonBody?,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            else -> {
                // FavaDiagnosticsEntity
                val validateObjectHeader = EventTracker.validateObjectHeader(parcel)
                // This branch is reached for every type that is not 0 to 15, including negative
                // codes.
                var str: String? = null
                var number1 = 0
                var number3 = 0
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> number1 = EventTracker.readInt(readInt, parcel)
                        '\u0002' -> str = EventTracker.createString(readInt, parcel)
                        '\u0003' -> number3 = EventTracker.readInt(readInt, parcel)
                        else -> EventTracker.skipUnknownField(readInt, parcel)
                    }
                }
                EventTracker.ensureAtEnd(validateObjectHeader, parcel)
                // The string from field 2 sits between the two ints in the constructor call.
                FavaDiagnosticsEntity(number1, str, number3)
            }
        }
    }

    /**
     * Returns an array of the same class that createFromParcel builds for this type, so callers
     * building typed arrays get the right element class. Every slot starts as null and size is
     * passed through unchanged.
     */
    override fun newArray(size: Int): Array<out Any?> {
        // Any code outside 0 to 15 yields a FavaDiagnosticsEntity array, matching the else branch
        // of createFromParcel.
        return when (type) {
            0 -> arrayOfNulls<zzo>(size)
            1 -> arrayOfNulls<zzq>(size)
            2 -> arrayOfNulls<zzs>(size)
            3 -> arrayOfNulls<zaa>(size)
            4 -> arrayOfNulls<zag>(size)
            5 -> arrayOfNulls<zai>(size)
            6 -> arrayOfNulls<zak>(size)
            7 -> arrayOfNulls<BitmapTeleporter>(size)
            8 -> arrayOfNulls<DataHolder>(size)
            9 -> arrayOfNulls<BadgeState.State>(size)
            10 -> arrayOfNulls<ModuleAvailabilityResponse>(size)
            11 -> arrayOfNulls<ModuleInstallIntentResponse>(size)
            12 -> arrayOfNulls<ModuleInstallResponse>(size)
            13 -> arrayOfNulls<ModuleInstallStatusUpdate>(size)
            14 -> arrayOfNulls<ApiFeatureRequest>(size)
            15 -> arrayOfNulls<AppUpgradeInfo>(size)
            else -> arrayOfNulls<FavaDiagnosticsEntity>(size)
        }
    }
}
