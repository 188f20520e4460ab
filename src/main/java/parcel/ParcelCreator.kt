/*
 * Rebuilds a Parcel into one of thirty object types, chosen by the integer given to the
 * constructor, and creates typed arrays for the same types. Kinds 2 to 5 read plain Parcel values
 * in a fixed order. Every other kind reads a tagged object through EventTracker: a header that
 * gives the end position, then tagged fields in any order up to that end, then a check that
 * reading stopped exactly there. createFromParcel and newArray must map each kind to the same
 * type, and each branch's reads must mirror how that type was written. The only state is kind, so
 * one instance can serve any number of reads.
 */
package parcel

import android.accounts.Account
import android.app.PendingIntent
import android.location.Location
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.os.WorkSource

import androidx.media3.exoplayer.scheduler.Requirements

import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue
import com.google.android.gms.fido.u2f.api.common.RegisteredKey
import com.google.android.gms.fido.u2f.api.common.SignRequestParams
import com.google.android.gms.fido.u2f.api.common.SignResponseData
import com.google.android.gms.internal.location.zze
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SleepClassifyEvent
import com.google.android.gms.location.SleepSegmentEvent
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.location.zzad
import com.google.android.gms.location.zzal
import com.google.android.gms.location.zzas
import com.renvovia.android.infrastructure.component.biz.rate.data.RatePageData
import com.renvovia.android.library.scanner.QRScanConfig

import io.verloop.sdk.enum_.Position
import io.verloop.sdk.model.HeaderConfig

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader as EventTracker

// Shared Parcelable creator; `kind` selects which type is read and created.
class ParcelCreator(val kind: Int): Parcelable.Creator<Any> {

    /**
     * Dispatches on kind, and each branch returns its built object directly, so nothing after the
     * when runs. Any kind outside 0 to 28, negative values included, falls to the else branch and
     * yields a zzas. Exceptions thrown by EventTracker, Parcel or a constructor are not caught
     * here, so a malformed parcel aborts the read and the exception reaches the caller.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (kind) {
            0 -> {
                // Each field starts as null, so a field missing from the parcel reaches the
                // constructor as null. SignRequestParams takes the values in its own argument
                // order, not in field-id order.
                var bArr: ByteArray? = null; var d: Double? = null; var uri: Uri? = null
                var array: ArrayList<RegisteredKey>? = null; var channelIdValue: ChannelIdValue? = null
                var str: String? = null; var num: Int? = null
                // validateObjectHeader reads this object's header and returns the absolute data
                // position where the object ends. The loop stops there and not at the end of the
                // parcel, because more data, such as the next element of an enclosing list, can
                // follow this object.
                val v = EventTracker.validateObjectHeader(parcel)
                // Fields may come in any order, and a repeated id overwrites the earlier value,
                // because each branch only assigns.
                while (parcel.dataPosition() < v) {
                    // t is the field header. Its low 16 bits carry the field id and its high 16
                    // bits carry the size; when those size bits are all set, a separate size int
                    // follows. Each EventTracker call below takes t so it can work out that size
                    // itself.
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0002' -> num = EventTracker.readIntegerObject(t, parcel)
                        '\u0003' -> d = EventTracker.readDoubleObject(t, parcel)
                        '\u0004' -> uri = EventTracker.createParcelable(parcel, t, Uri.CREATOR) as Uri?
                        '\u0005' -> bArr = EventTracker.createByteArray(t, parcel)
                        '\u0006' -> array = EventTracker.createTypedList(parcel, t, RegisteredKey.CREATOR)
                        '\u0007' -> channelIdValue = EventTracker.createParcelable(parcel, t, ChannelIdValue.CREATOR) as ChannelIdValue?
                        '\b' -> str = EventTracker.createString(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                // ensureAtEnd throws if the reads did not finish exactly at v. A size that
                // disagrees with what was consumed therefore fails the read instead of returning a
                // half-read object.
                EventTracker.ensureAtEnd(v, parcel)
                // num from field 2 is passed first and str from field 8 last. Field 1 has no
                // branch, so it never reaches the constructor.
                return SignRequestParams(num, d, uri, bArr, array, channelIdValue, str)
            }
            // Uses the same header, loop and end check as kind 0, with four fields starting at id
            // 2.
            1 -> {
                var bArr: ByteArray? = null; var bArr2: ByteArray? = null; var bArr3: ByteArray? = null
                var str: String? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0002' -> bArr = EventTracker.createByteArray(t, parcel)
                        '\u0003' -> str = EventTracker.createString(t, parcel)
                        '\u0004' -> bArr2 = EventTracker.createByteArray(t, parcel)
                        '\u0005' -> bArr3 = EventTracker.createByteArray(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // The argument order is field 2, field 4, field 3, field 5: the string from field
                // 3 comes after the bytes from field 4, so the mapping must go by variable, not by
                // position.
                return SignResponseData(bArr, bArr2, str, bArr3)
            }
            // These are untagged reads: nine strings in sequence. The order must match the writer
            // exactly, and there is no id to skip unknown data with. Any of the nine can be null,
            // since readString returns null for a string written as null.
            2 -> return RatePageData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            // Each flag is stored as an int, and any non-zero value reads as true. Ints written as
            // 0, 1, 2 give false, true, true.
            3 -> return QRScanConfig(parcel.readInt()!=0, parcel.readInt()!=0, parcel.readInt()!=0)
            4 -> {
                // Each nullable field is preceded by a presence int. A 0 means null and nothing
                // more is read for that field; any other value means the value follows. For a
                // Position, the name is read and passed to Position.valueOf, which throws
                // IllegalArgumentException for a name that is not a constant, and the !! throws if
                // the string is null after a non-zero flag. Dropping or adding one flag read
                // shifts every later read.
                return HeaderConfig(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt()==0) null else Position.valueOf(parcel.readString()!!),
                    if (parcel.readInt()==0) null else parcel.readFloat(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt()==0) null else Position.valueOf(parcel.readString()!!),
                    if (parcel.readInt()==0) null else parcel.readFloat(),
                    parcel.readString()
                )
            }
            // Requirements is rebuilt from a single int read straight from the parcel, with no
            // header and no tag.
            5 -> return Requirements(parcel.readInt())
            // Fields 1 to 8 follow the same order as the AuthorizationRequest constructor's
            // arguments. The three flags default to false when absent, and the rest default to
            // null.
            6 -> {
                var list: ArrayList<Scope>? = null; var str: String? = null; var account: Account? = null
                var str2: String? = null; var str3: String? = null; var z: Boolean = false
                var z2: Boolean = false; var z3: Boolean = false ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> list = EventTracker.createTypedList(parcel, t, Scope.CREATOR)
                        '\u0002' -> str = EventTracker.createString(t, parcel)
                        '\u0003' -> z = EventTracker.readBoolean(t, parcel)
                        '\u0004' -> z2 = EventTracker.readBoolean(t, parcel)
                        '\u0005' -> account = EventTracker.createParcelable(parcel, t, Account.CREATOR) as Account?
                        '\u0006' -> str2 = EventTracker.createString(t, parcel)
                        '\u0007' -> str3 = EventTracker.createString(t, parcel)
                        '\b' -> z3 = EventTracker.readBoolean(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // Field 1 arrives as a typed list, so each Scope element is read through
                // Scope.CREATOR before the loop moves on to the next header.
                return AuthorizationRequest(list, str, z, z2, account, str2, str3, z3)
            }
            // Field ids start at 1 here, and the constructor takes all six fields in id order:
            // three strings, the string list, the nested account and the PendingIntent.
            7 -> {
                var arrayList: ArrayList<String>? = null; var str: String? = null
                var account: GoogleSignInAccount? = null; var intent: PendingIntent? = null
                var str2: String? = null; var str3: String? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> str = EventTracker.createString(t, parcel)
                        '\u0002' -> str2 = EventTracker.createString(t, parcel)
                        '\u0003' -> str3 = EventTracker.createString(t, parcel)
                        '\u0004' -> arrayList = EventTracker.createStringList(t, parcel)
                        '\u0005' -> account = EventTracker.createParcelable(parcel, t, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
                        '\u0006' -> intent = EventTracker.createParcelable(parcel, t, PendingIntent.CREATOR) as PendingIntent?
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // A nested GoogleSignInAccount or PendingIntent is consumed in full by
                // createParcelable, so the parcel position is past that field when the loop checks
                // against v.
                return AuthorizationResult(str, str2, str3, arrayList, account, intent)
            }
            // Field 1 is the only known field, and any other id is skipped. A parcel that holds
            // just the header yields a BeginSignInResult with a null PendingIntent.
            8 -> {
                var intent: PendingIntent? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> intent = EventTracker.createParcelable(parcel, t, PendingIntent.CREATOR) as PendingIntent?
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                return BeginSignInResult(intent)
            }
            // i stays 0 when field 1 is absent, so a parcel with only a header gives
            // GetPhoneNumberHintIntentRequest(0).
            9 -> {
                var i: Int = 0 ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> i = EventTracker.readInt(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                return GetPhoneNumberHintIntentRequest(i)
            }
            // The strings come from fields 1 to 4, the boolean from field 5 and the int from field
            // 6. The default of i is 0 and the default of z is false.
            10 -> {
                var str: String? = null; var i: Int = 0; var str2: String? = null
                var str3: String? = null; var str4: String? = null; var z: Boolean = false ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> str = EventTracker.createString(t, parcel)
                        '\u0002' -> str2 = EventTracker.createString(t, parcel)
                        '\u0003' -> str3 = EventTracker.createString(t, parcel)
                        '\u0004' -> str4 = EventTracker.createString(t, parcel)
                        '\u0005' -> z = EventTracker.readBoolean(t, parcel)
                        '\u0006' -> i = EventTracker.readInt(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // The constructor order differs from the id order: z (field 5) goes second and i
                // (field 6) goes last. A change here has to keep each variable tied to its field
                // id.
                return GetSignInIntentRequest(str, z, str2, str3, str4, i)
            }
            // intent comes from field 1 and leads the argument list. i comes from field 6 and is
            // passed last, even though it is declared first.
            11 -> {
                var i: Int = 0; var intent: PendingIntent? = null; var str: String? = null
                var str2: String? = null; var arrayList: ArrayList<String>? = null; var str3: String? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> intent = EventTracker.createParcelable(parcel, t, PendingIntent.CREATOR) as PendingIntent?
                        '\u0002' -> str = EventTracker.createString(t, parcel)
                        '\u0003' -> str2 = EventTracker.createString(t, parcel)
                        '\u0004' -> arrayList = EventTracker.createStringList(t, parcel)
                        '\u0005' -> str3 = EventTracker.createString(t, parcel)
                        '\u0006' -> i = EventTracker.readInt(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // arrayList from field 4 is read by createStringList as a list of strings, and it
                // stays null if that field is absent.
                return SaveAccountLinkingTokenRequest(intent, str, str2, arrayList, str3, i)
            }
            // Has the same single-field shape as kinds 8 and 14; only the returned type differs.
            12 -> {
                var intent: PendingIntent? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> intent = EventTracker.createParcelable(parcel, t, PendingIntent.CREATOR) as PendingIntent?
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                return SaveAccountLinkingTokenResult(intent)
            }
            // Three fields: a nested SignInPassword in id 1, a string in id 2 and an int in id 3,
            // which defaults to 0.
            13 -> {
                var i: Int = 0; var signInPassword: SignInPassword? = null; var str: String? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> signInPassword = EventTracker.createParcelable(parcel, t, SignInPassword.CREATOR) as SignInPassword?
                        '\u0002' -> str = EventTracker.createString(t, parcel)
                        '\u0003' -> i = EventTracker.readInt(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // Arguments follow id order, so the nested password object comes first and the int
                // last.
                return SavePasswordRequest(signInPassword, str, i)
            }
            // Has the same single-field shape as kinds 8 and 12, and it returns a
            // SavePasswordResult.
            14 -> {
                var intent: PendingIntent? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> intent = EventTracker.createParcelable(parcel, t, PendingIntent.CREATOR) as PendingIntent?
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                return SavePasswordResult(intent)
            }
            // Nine optional fields, ids 1 to 9, are passed in id order. Field 5 (a Uri) and field
            // 9 (a PublicKeyCredential) are nested parcelables; the rest are strings.
            15 -> {
                var str: String? = null; var str2: String? = null; var str3: String? = null
                var str4: String? = null; var uri: Uri? = null; var str5: String? = null
                var str6: String? = null; var str7: String? = null; var publicKeyCredential: PublicKeyCredential? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> str = EventTracker.createString(t, parcel)
                        '\u0002' -> str2 = EventTracker.createString(t, parcel)
                        '\u0003' -> str3 = EventTracker.createString(t, parcel)
                        '\u0004' -> str4 = EventTracker.createString(t, parcel)
                        '\u0005' -> uri = EventTracker.createParcelable(parcel, t, Uri.CREATOR) as Uri?
                        '\u0006' -> str5 = EventTracker.createString(t, parcel)
                        '\u0007' -> str6 = EventTracker.createString(t, parcel)
                        '\b' -> str7 = EventTracker.createString(t, parcel)
                        '\t' -> publicKeyCredential = EventTracker.createParcelable(parcel, t, PublicKeyCredential.CREATOR) as PublicKeyCredential?
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // Each nested parcelable is built by its own CREATOR inside createParcelable, and
                // an absent one stays null.
                return SignInCredential(str, str2, str3, str4, uri, str5, str6, str7, publicKeyCredential)
            }
            // Two string fields, ids 1 and 2, each null when missing.
            16 -> {
                var str: String? = null; var str2: String? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> str = EventTracker.createString(t, parcel)
                        '\u0002' -> str2 = EventTracker.createString(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                return SignInPassword(str, str2)
            }
            // j starts at Long.MAX_VALUE rather than 0, so a missing field 1 reaches
            // LastLocationRequest as that maximum. Field 4 has no branch and is skipped, and the
            // nested zze is read from field 5.
            17 -> {
                var j: Long = Long.MAX_VALUE; var i: Int = 0; var z: Boolean = false
                var zze: zze? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> j = EventTracker.readLong(t, parcel)
                        '\u0002' -> i = EventTracker.readInt(t, parcel)
                        '\u0003' -> z = EventTracker.readBoolean(t, parcel)
                        '\u0005' -> zze = EventTracker.createParcelable(parcel, t, com.google.android.gms.internal.location.zze.CREATOR) as zze?
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // The constructor takes j, i, z, zze, the same order as their ids 1, 2, 3 and 5.
                return LastLocationRequest(j, i, z, zze)
            }
            // When fields are missing, the constructor gets m = 1, n = 1, j = 0 and i = 1000.
            18 -> {
                var arr: Array<zzal>? = null; var j: Long = 0; var m: Int = 1; var n: Int = 1; var i: Int = 1000
                val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> m = EventTracker.readInt(t, parcel)
                        '\u0002' -> n = EventTracker.readInt(t, parcel)
                        '\u0003' -> j = EventTracker.readLong(t, parcel)
                        '\u0004' -> i = EventTracker.readInt(t, parcel)
                        '\u0005' -> arr = EventTracker.createTypedArray(parcel, t, zzal.CREATOR) as Array<zzal>?
                        // Read to advance past the field; the value is not used.
                        '\u0006' -> EventTracker.readBoolean(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // i comes from field 4 yet is the first argument, and arr from field 5 is the
                // last. For example, fields 1=2, 2=3, 4=5 give LocationAvailability(5, 2, 3, 0,
                // null).
                return LocationAvailability(i, m, n, j, arr)
            }
            // Two fields: a boolean in id 1 and a nested zze in id 2. Missing fields give false
            // and null.
            19 -> {
                var z: Boolean = false; var zze: zze? = null
                val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> z = EventTracker.readBoolean(t, parcel)
                        '\u0002' -> zze = EventTracker.createParcelable(parcel, t, com.google.android.gms.internal.location.zze.CREATOR ) as zze?
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                return zzad(z, zze)
            }
            // These starting values are what LocationRequest receives for any field the parcel
            // leaves out. For example, a parcel holding only field 1 with the value 100 yields i =
            // 100, while j stays 3600000 and j2 stays 600000.
            20 -> {
                var i: Int = 102; var j: Long = 3600000; var j2: Long = 600000; var z: Boolean = false
                var j3: Long = 0; var j4: Long = Long.MAX_VALUE; var i2: Int = Int.MAX_VALUE
                var f: Float = 0.0f; var j5: Long = Long.MAX_VALUE
                var j6: Long = -1; var i3: Int = 0; var i4: Int = 0
                var z2: Boolean = false
                // workSource starts as a new empty WorkSource rather than null. It differs only
                // when field 16 is present and createParcelable returns something else for it.
                var workSource: WorkSource? = WorkSource();var zzdVar: zze? = null ; val v = EventTracker.validateObjectHeader(parcel)
                // The branches below are not in id order, which does not matter because when
                // compares values. Ids 4 and 14 have no branch and are skipped.
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> i = EventTracker.readInt(t, parcel)
                        '\u0002' -> j = EventTracker.readLong(t, parcel)
                        '\u0003' -> j2 = EventTracker.readLong(t, parcel)
                        '\u0008' -> j3 = EventTracker.readLong(t, parcel)

                        '\t' -> z = EventTracker.readBoolean(t, parcel)
                        '\n' -> j5 = EventTracker.readLong(t, parcel)
                        '\u000b' -> j6 = EventTracker.readLong(t, parcel)
                        '\u0005' -> j4 = EventTracker.readLong(t, parcel)
                        '\u0006' -> i2 = EventTracker.readInt(t, parcel)
                        '\u0007' -> f = EventTracker.readFloat(t, parcel)

                        '\u000c' -> i3 = EventTracker.readInt(t, parcel)

                        '\u000f' -> z2 = EventTracker.readBoolean(t, parcel)
                        '\u0010' -> workSource = EventTracker.createParcelable(parcel, t, WorkSource.CREATOR) as WorkSource?
                        '\u0011' -> zzdVar = EventTracker.createParcelable(parcel, t, com.google.android.gms.internal.location.zze.CREATOR) as zze?
                        '\r' -> i4 = EventTracker.readInt(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // The argument order differs from the id order: j3 (field 8) comes fourth, j5
                // (field 10) sixth, z (field 9) ninth, and the last two are workSource (field 16)
                // and zzdVar (field 17).
                return LocationRequest(i, j, j2, j3, j4, j5, i2, f, z, j6, i3, i4, z2, workSource, zzdVar)
            }
            // list starts as LocationResult.b, so a parcel without field 1 passes that value
            // instead of null.
            21 -> {
                var list: List<Location>? = LocationResult.b ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> list = EventTracker.createTypedList(parcel, t, Location.CREATOR)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // Each Location in field 1 is built by Location.CREATOR inside createTypedList,
                // which consumes the whole list before returning.
                return LocationResult(list)
            }
            // Field 1 is a list of nested LocationRequest objects, each read through
            // LocationRequest.CREATOR. Fields 2 and 3 are the two flags.
            22 -> {
                var z: Boolean = false; var list: ArrayList<LocationRequest>? = null
                var z2: Boolean = false ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> list = EventTracker.createTypedList(parcel, t, LocationRequest.CREATOR)
                        '\u0002' -> z = EventTracker.readBoolean(t, parcel)
                        '\u0003' -> z2 = EventTracker.readBoolean(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // The constructor takes the list first and then the flags from fields 2 and 3.
                // Missing flags are false, and a missing list is null.
                return LocationSettingsRequest(list, z, z2)
            }
            // Both fields are nested parcelables, and a missing one leaves null in the result.
            23 -> {
                var status: Status? = null; var locationSettingsStates: LocationSettingsStates? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> status = EventTracker.createParcelable(parcel, t, Status.CREATOR) as Status?
                        '\u0002' -> locationSettingsStates = EventTracker.createParcelable(parcel, t, LocationSettingsStates.CREATOR) as LocationSettingsStates?
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                return LocationSettingsResult(status, locationSettingsStates)
            }
            // Six flags in ids 1 to 6, each false unless present.
            24 -> {
                var z: Boolean = false; var z2: Boolean = false; var z3: Boolean = false
                var z4: Boolean = false; var z5: Boolean = false; var z6: Boolean = false ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> z = EventTracker.readBoolean(t, parcel)
                        '\u0002' -> z2 = EventTracker.readBoolean(t, parcel)
                        '\u0003' -> z3 = EventTracker.readBoolean(t, parcel)
                        '\u0004' -> z4 = EventTracker.readBoolean(t, parcel)
                        '\u0005' -> z5 = EventTracker.readBoolean(t, parcel)
                        '\u0006' -> z6 = EventTracker.readBoolean(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // The flags are passed in id order, so z from field 1 comes first and z6 from
                // field 6 comes last.
                return LocationSettingsStates(z, z2, z3, z4, z5, z6)
            }
            // When fields are absent, both ints stay 1 and both longs stay -1.
            25 -> {
                var j: Long = -1; var j2: Long = -1; var i: Int = 1; var i2: Int = 1 ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> i = EventTracker.readInt(t, parcel)
                        '\u0002' -> i2 = EventTracker.readInt(t, parcel)
                        '\u0003' -> j = EventTracker.readLong(t, parcel)
                        '\u0004' -> j2 = EventTracker.readLong(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // The constructor takes the two ints from ids 1 and 2 first, then the longs from
                // ids 3 and 4.
                return zzal(i, i2, j, j2)
            }
            // Nine fields: seven ints in ids 1 to 7, a boolean in id 8 and a final int in id 9.
            // Each defaults to 0 or false and is passed in id order.
            26 -> {
                var i: Int = 0; var i2: Int = 0; var i3: Int = 0; var i4: Int = 0
                var i5: Int = 0; var i6: Int = 0; var i7: Int = 0; var z: Boolean = false
                var i8: Int = 0 ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> i = EventTracker.readInt(t, parcel)
                        '\u0002' -> i2 = EventTracker.readInt(t, parcel)
                        '\u0003' -> i3 = EventTracker.readInt(t, parcel)
                        '\u0004' -> i4 = EventTracker.readInt(t, parcel)
                        '\u0005' -> i5 = EventTracker.readInt(t, parcel)
                        '\u0006' -> i6 = EventTracker.readInt(t, parcel)
                        '\u0007' -> i7 = EventTracker.readInt(t, parcel)
                        '\b' -> z = EventTracker.readBoolean(t, parcel)
                        '\t' -> i8 = EventTracker.readInt(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                return SleepClassifyEvent(i, i2, i3, i4, i5, i6, i7, z, i8)
            }
            // The two longs come first in the parcel (ids 1 and 2) but last in the constructor.
            // For example, fields 1=10, 2=20, 3=1 yield SleepSegmentEvent(1, 0, 0, 10, 20).
            27 -> {
                var j: Long = 0; var j2: Long = 0; var i: Int = 0; var i2: Int = 0; var i3: Int = 0 ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> j = EventTracker.readLong(t, parcel)
                        '\u0002' -> j2 = EventTracker.readLong(t, parcel)
                        '\u0003' -> i = EventTracker.readInt(t, parcel)
                        '\u0004' -> i2 = EventTracker.readInt(t, parcel)
                        '\u0005' -> i3 = EventTracker.readInt(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                return SleepSegmentEvent(i, i2, i3, j, j2)
            }
            // Field 1 is a list of nested zzas objects read through zzas.CREATOR. The int in field
            // 2 defaults to 0 and is passed second.
            28 -> {
                var i: Int = 0; var arrayList: ArrayList<zzas>? = null ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> arrayList = EventTracker.createTypedList(parcel, t, zzas.CREATOR)
                        '\u0002' -> i = EventTracker.readInt(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                return SleepSegmentRequest(arrayList, i)
            }
            else -> {
                // This branch handles every kind not matched above: four ints in ids 1 to 4, each
                // 0 when absent.
                var i: Int = 0; var i2: Int = 0; var i3: Int = 0; var i4: Int = 0 ; val v = EventTracker.validateObjectHeader(parcel)
                while (parcel.dataPosition() < v) {
                    val t = parcel.readInt()
                    when (t.toChar()) {
                        '\u0001' -> i = EventTracker.readInt(t, parcel)
                        '\u0002' -> i2 = EventTracker.readInt(t, parcel)
                        '\u0003' -> i3 = EventTracker.readInt(t, parcel)
                        '\u0004' -> i4 = EventTracker.readInt(t, parcel)
                        else -> EventTracker.skipUnknownField(t, parcel)
                    }
                }
                EventTracker.ensureAtEnd(v, parcel)
                // The ints are passed in id order, so a parcel with only field 3 set to 7 yields
                // zzas(0, 0, 7, 0).
                return zzas(i, i2, i3, i4)
            }
        }
    }

    /**
     * Returns an array whose element type is the class that createFromParcel builds for the same
     * kind, so the two when blocks must stay in step. A negative size makes arrayOfNulls throw
     * NegativeArraySizeException.
     */
    override fun newArray(size: Int): Array<Any?> {

        return when(kind){
            // The cast to Array<Any?> succeeds on the JVM because arrays are covariant, but the
            // array keeps its element type: storing an object of another class in it throws
            // ArrayStoreException.
            0 -> arrayOfNulls<SignRequestParams>(size) as Array<Any?>
            1 -> arrayOfNulls<SignResponseData>(size) as Array<Any?>
            2 -> arrayOfNulls<RatePageData>(size) as Array<Any?>
            3 -> arrayOfNulls<QRScanConfig>(size) as Array<Any?>
            4 -> arrayOfNulls<HeaderConfig>(size) as Array<Any?>
            5 -> arrayOfNulls<Requirements>(size) as Array<Any?>
            6 -> arrayOfNulls<AuthorizationRequest>(size) as Array<Any?>
            7 -> arrayOfNulls<AuthorizationResult>(size) as Array<Any?>
            8 -> arrayOfNulls<BeginSignInResult>(size) as Array<Any?>
            9 -> arrayOfNulls<GetPhoneNumberHintIntentRequest>(size) as Array<Any?>
            10 -> arrayOfNulls<GetSignInIntentRequest>(size) as Array<Any?>
            11 -> arrayOfNulls<SaveAccountLinkingTokenRequest>(size) as Array<Any?>
            12 -> arrayOfNulls<SaveAccountLinkingTokenResult>(size) as Array<Any?>
            13 -> arrayOfNulls<SavePasswordRequest>(size) as Array<Any?>
            14 -> arrayOfNulls<SavePasswordResult>(size) as Array<Any?>
            15 -> arrayOfNulls<SignInCredential>(size) as Array<Any?>
            16 -> arrayOfNulls<SignInPassword>(size) as Array<Any?>
            17 -> arrayOfNulls<LastLocationRequest>(size) as Array<Any?>
            18 -> arrayOfNulls<LocationAvailability>(size) as Array<Any?>
            19 -> arrayOfNulls<zzad>(size) as Array<Any?>
            20 -> arrayOfNulls<LocationRequest>(size) as Array<Any?>
            21 -> arrayOfNulls<LocationResult>(size) as Array<Any?>
            22 -> arrayOfNulls<LocationSettingsRequest>(size) as Array<Any?>
            23 -> arrayOfNulls<LocationSettingsResult>(size) as Array<Any?>
            24 -> arrayOfNulls<LocationSettingsStates>(size) as Array<Any?>
            25 -> arrayOfNulls<zzal>(size) as Array<Any?>
            26 -> arrayOfNulls<SleepClassifyEvent>(size) as Array<Any?>
            27 -> arrayOfNulls<SleepSegmentEvent>(size) as Array<Any?>
            // Kind 28 pairs with SleepSegmentRequest here and in createFromParcel, and every kind
            // past 28 pairs with zzas in both places.
            28 -> arrayOfNulls<SleepSegmentRequest>(size) as Array<Any?>
            else -> arrayOfNulls<zzas>(size) as Array<Any?>
        }

    }
}
