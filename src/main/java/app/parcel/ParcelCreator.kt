/*
 * Builds Parcelable objects from Android Parcels, with the integer passed to the constructor
 * choosing the target class. Types 0 to 2 hand the parcel to that class's own Parcel constructor,
 * and type 27 reads one bare string. Every other type walks a record: EventTracker.readHeader
 * gives an end position, then the code reads a field header int, branches on its low 16 bits as
 * the field id, and reads or skips that field. When the position reaches the end, the code checks
 * it and calls the target constructor with the collected values, using defaults for absent fields.
 * newArray uses the same numbering, so both methods agree on the class for each type, including
 * the fallback to UvmEntry.
 */
package app.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import app.storage.Helpers
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.google.android.gms.auth.AccountChangeEvent
import com.google.android.gms.auth.AccountChangeEventsRequest
import com.google.android.gms.auth.AccountChangeEventsResponse
import com.google.android.gms.auth.TokenData
import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData
import com.google.android.gms.auth.api.accounttransfer.zzo
import com.google.android.gms.auth.api.accounttransfer.zzs
import com.google.android.gms.auth.api.accounttransfer.zzu
import com.google.android.gms.auth.api.accounttransfer.zzw
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsClientOutputs
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import com.google.android.gms.fido.fido2.api.common.TokenBinding
import com.google.android.gms.fido.fido2.api.common.UserVerificationMethodExtension
import com.google.android.gms.fido.fido2.api.common.UvmEntries
import com.google.android.gms.fido.fido2.api.common.UvmEntry
import com.google.android.gms.fido.fido2.api.common.zzab
import com.google.android.gms.fido.fido2.api.common.zzad
import com.google.android.gms.fido.fido2.api.common.zzag
import com.google.android.gms.fido.fido2.api.common.zzai
import com.google.android.gms.fido.fido2.api.common.zzax
import com.google.android.gms.fido.fido2.api.common.zzay
import com.google.android.gms.fido.fido2.api.common.zzz
import reader.EventTracker
import java.util.ArrayList
import java.util.HashSet

/**
 * The type value is fixed at construction and picks one branch in both createFromParcel and
 * newArray. A number outside 0 to 28 does not fail; it selects UvmEntry.
 */
class ParcelCreator(val type: Int): Parcelable.Creator<Any> {
    /**
     * Reads one object starting at the parcel's current data position and returns it as Any.
     * Exceptions from EventTracker or the target constructors pass through unchanged; only branch
     * 27 wraps one.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when(type) {
            // Branches 0 to 2 do no framing here, so the class's Parcel constructor alone decides
            // how much of the parcel is consumed.
            0 -> ShareStoryContent(parcel)
            1 -> ShareVideo(parcel)
            2 -> ShareVideoContent(parcel)
            3 -> {
                var accountChangeEvent = 0
                var secondInt = 0
                var thirdInt = 0
                // readHeader's result is used as an absolute data position. The loop reads fields
                // while the position is below it, and validateEnd is later given the same value.
                val readHeader = EventTracker.readHeader(parcel)
                // Each local keeps its initial value when its field never appears, so an absent
                // long reaches the constructor as 0 and absent strings as null.
                var longValue = 0L
                var firstString: String? = null
                var secondString: String? = null
                while (parcel.dataPosition() < readHeader) {
                    // The whole header int goes to the EventTracker reader, but only its low 16
                    // bits pick the branch, because Int.toChar keeps the lower 16 bits. A header
                    // of 0x00080003 therefore lands in field 3.
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> {
                            accountChangeEvent = EventTracker.readInt(readInt, parcel)
                        }
                        '\u0002' -> {
                            longValue = EventTracker.readLong(readInt, parcel)
                        }
                        '\u0003' -> {
                            firstString = EventTracker.readString(readInt, parcel)
                        }
                        '\u0004' -> {
                            secondInt = EventTracker.readInt(readInt, parcel)
                        }
                        '\u0005' -> {
                            thirdInt = EventTracker.readInt(readInt, parcel)
                        }
                        '\u0006' -> {
                            secondString = EventTracker.readString(readInt, parcel)
                        }
                        else -> {
                            // Unknown ids are skipped instead of rejected, so a record may carry
                            // fields this branch does not handle without breaking the read.
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                // Called once after the loop with the same end position. Branches 7, 9 and 10
                // compare the position inline instead.
                EventTracker.validateEnd(readHeader, parcel)
                // Arguments follow field ids 1 to 6 in order. If an id appears twice, the later
                // read overwrites the earlier one.
                AccountChangeEvent(accountChangeEvent, longValue, firstString, secondInt, thirdInt, secondString)
            }
            4 -> {
                var accountChangeEventsRequest = 0
                var secondInt = 0
                var stringValue: String? = null
                var account: Account? = null
                val readHeader = EventTracker.readHeader(parcel)
                // The loop has the same shape as in branch 3: it reads a header, dispatches on the
                // id, and repeats until the position reaches the end value.
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> {
                            accountChangeEventsRequest = EventTracker.readInt(readInt, parcel)
                        }
                        '\u0002' -> {
                            secondInt = EventTracker.readInt(readInt, parcel)
                        }
                        '\u0003' -> {
                            stringValue = EventTracker.readString(readInt, parcel)
                        }
                        '\u0004' -> {
                            // Field 4 is a nested Account built through Account.CREATOR. When that
                            // field is absent, account stays null.
                            account = EventTracker.readParcelable(parcel, readInt, Account.CREATOR)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Constructor order matches field ids 1 to 4.
                AccountChangeEventsRequest(accountChangeEventsRequest, secondInt, stringValue, account)
            }
            5 -> {
                var accountChangeEventsResponse = 0
                val readHeader = EventTracker.readHeader(parcel)
                var list: ArrayList<AccountChangeEvent>? = null
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        // Ids are written as 1.toChar() rather than char literals. Both forms
                        // compare against the same low 16 bits of the header.
                        1.toChar() -> {
                            accountChangeEventsResponse = EventTracker.readInt(readInt, parcel)
                        }
                        2.toChar() -> {
                            // Field 2 is a list of AccountChangeEvent objects decoded through that
                            // class's own CREATOR, not through branch 3 of this creator.
                            list = EventTracker.readTypedList(parcel, readInt, AccountChangeEvent.CREATOR)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // The list from field 2 comes first and the int from field 1 second, the reverse
                // of the id order.
                AccountChangeEventsResponse(list, accountChangeEventsResponse)
            }
            6 -> {
                var firstString: String? = null
                var tokenData = 0
                var firstFlag = false
                var secondFlag = false
                // Unlike branch 3, this long is nullable, so an absent field 3 reaches TokenData
                // as null rather than 0.
                var longValue: Long? = null
                var secondString: String? = null
                var stringList: ArrayList<String>? = null
                val readHeader = EventTracker.readHeader(parcel)
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> {
                            tokenData = EventTracker.readInt(readInt, parcel)
                        }
                        '\u0002' -> {
                            firstString = EventTracker.readString(readInt, parcel)
                        }
                        '\u0003' -> {
                            longValue = EventTracker.readLongObject(readInt, parcel)
                        }
                        '\u0004' -> {
                            firstFlag = EventTracker.readBoolean(readInt, parcel)
                        }
                        '\u0005' -> {
                            secondFlag = EventTracker.readBoolean(readInt, parcel)
                        }
                        '\u0006' -> {
                            // Field 6 is a string list. Without it the constructor receives null,
                            // not an empty list.
                            stringList = EventTracker.readStringList(readInt, parcel)
                        }
                        '\u0007' -> {
                            secondString = EventTracker.readString(readInt, parcel)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Arguments follow field ids 1 to 7 in order. The two flags default to false when
                // their fields are missing.
                TokenData(tokenData, firstString, longValue, firstFlag, secondFlag, stringList, secondString)
            }
            7 -> {
                // Records which field ids were present in the parcel
                val identity = HashSet<Int>()
                var intValue = 0
                var itemList: ArrayList<zzu>? = null
                var accessTokenResponse = 0
                var item: zzs? = null
                val readHeader = EventTracker.readHeader(parcel)
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> {
                            intValue = EventTracker.readInt(readInt, parcel)
                            // Each id is added only after its value is read. The set therefore
                            // holds just the handled ids that appeared, and a repeated id still
                            // counts once.
                            identity.add(1)
                        }
                        '\u0002' -> {
                            // Field 2 is a list decoded by zzu.CREATOR. Field 4 is a single object
                            // decoded by zzs.CREATOR.
                            itemList = EventTracker.readTypedList(parcel, readInt, zzu.CREATOR)
                            identity.add(2)
                        }
                        '\u0003' -> {
                            accessTokenResponse = EventTracker.readInt(readInt, parcel)
                            identity.add(3)
                        }
                        '\u0004' -> {
                            item = EventTracker.readParcelable(parcel, readInt, zzs.CREATOR)
                            identity.add(4)
                        }
                        else -> {
                            // Skipped ids are not added to the set, so the set never holds an id
                            // outside 1 to 4.
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                // The loop exits only once the position is at or past the end, so inequality here
                // means the last field ran past the record end. That case throws a ParseException
                // whose message joins the end position with the text through
                // Helpers.concatIntSuffix.
                if (parcel.dataPosition() != readHeader) {
                    throw SafeParcelReader.ParseException(Helpers.concatIntSuffix(readHeader, "Overread allowed size end="), parcel)
                }
                // zzo receives the id set first, then the values in field id order.
                zzo(identity, intValue, itemList, accessTokenResponse, item)
            }
            8 -> {
                var intValue = 0
                var firstList: ArrayList<String>? = null
                var secondList: ArrayList<String>? = null
                var thirdList: ArrayList<String>? = null
                var fourthList: ArrayList<String>? = null
                var fifthList: ArrayList<String>? = null
                val readHeader = EventTracker.readHeader(parcel)
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        1.toChar() -> {
                            intValue = EventTracker.readInt(readInt, parcel)
                        }
                        2.toChar() -> {
                            // Fields 2 to 6 are all string lists and reach zzs in id order. Any
                            // list that is absent stays null.
                            firstList = EventTracker.readStringList(readInt, parcel)
                        }
                        3.toChar() -> {
                            secondList = EventTracker.readStringList(readInt, parcel)
                        }
                        4.toChar() -> {
                            thirdList = EventTracker.readStringList(readInt, parcel)
                        }
                        5.toChar() -> {
                            fourthList = EventTracker.readStringList(readInt, parcel)
                        }
                        6.toChar() -> {
                            fifthList = EventTracker.readStringList(readInt, parcel)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                zzs(intValue, firstList, secondList, thirdList, fourthList, fifthList)
            }
            9 -> {
                // Records which field ids were present in the parcel
                val identity = HashSet<Int>()
                var intValue = 0
                var item: zzw? = null
                var firstString: String? = null
                var secondString: String? = null
                var thirdString: String? = null
                val readHeader = EventTracker.readHeader(parcel)
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> {
                            // The set is filled the same way as in branch 7, here for ids 1 to 5.
                            intValue = EventTracker.readInt(readInt, parcel)
                            identity.add(1)
                        }
                        '\u0002' -> {
                            // Field 2 is a nested zzw read through zzw.CREATOR. It stays null when
                            // absent.
                            item = EventTracker.readParcelable(parcel, readInt, zzw.CREATOR)
                            identity.add(2)
                        }
                        '\u0003' -> {
                            firstString = EventTracker.readString(readInt, parcel)
                            identity.add(3)
                        }
                        '\u0004' -> {
                            secondString = EventTracker.readString(readInt, parcel)
                            identity.add(4)
                        }
                        '\u0005' -> {
                            thirdString = EventTracker.readString(readInt, parcel)
                            identity.add(5)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                // Same inline overread check as in branch 7: a position past the end throws
                // ParseException.
                if (parcel.dataPosition() != readHeader) {
                    throw SafeParcelReader.ParseException(Helpers.concatIntSuffix(readHeader, "Overread allowed size end="), parcel)
                }
                // The constructor gets the id set, then fields 1 to 5 in order.
                zzu(identity, intValue, item, firstString, secondString, thirdString)
            }
            10 -> {
                // Records which field ids were present in the parcel
                val identity = HashSet<Int>()
                var stringValue: String? = null
                var intValue = 0
                var bytes: ByteArray? = null
                var pendingIntent: PendingIntent? = null
                var deviceMetaData: DeviceMetaData? = null
                var aASafeIntegrityResponse = 0
                val readHeader = EventTracker.readHeader(parcel)
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> {
                            // Field 1 goes into aASafeIntegrityResponse, which the constructor
                            // takes right after the id set, ahead of field 2's string.
                            aASafeIntegrityResponse = EventTracker.readInt(readInt, parcel)
                            identity.add(1)
                        }
                        '\u0002' -> {
                            stringValue = EventTracker.readString(readInt, parcel)
                            identity.add(2)
                        }
                        '\u0003' -> {
                            intValue = EventTracker.readInt(readInt, parcel)
                            identity.add(3)
                        }
                        '\u0004' -> {
                            // Field 4 is a byte array; null is passed when it is missing.
                            bytes = EventTracker.readByteArray(readInt, parcel)
                            identity.add(4)
                        }
                        '\u0005' -> {
                            // Fields 5 and 6 are nested objects built by PendingIntent.CREATOR and
                            // DeviceMetaData.CREATOR.
                            pendingIntent = EventTracker.readParcelable(parcel, readInt, PendingIntent.CREATOR)
                            identity.add(5)
                        }
                        '\u0006' -> {
                            deviceMetaData = EventTracker.readParcelable(parcel, readInt, DeviceMetaData.CREATOR)
                            identity.add(6)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                // Same overread check as branches 7 and 9, raised before zzw is built.
                if (parcel.dataPosition() != readHeader) {
                    throw SafeParcelReader.ParseException(Helpers.concatIntSuffix(readHeader, "Overread allowed size end="), parcel)
                }
                // After the set, arguments follow field ids 1 to 6 in order.
                zzw(identity, aASafeIntegrityResponse, stringValue, intValue, bytes, pendingIntent, deviceMetaData)
            }
            11 -> {
                var deviceMetaData = 0
                var firstFlag = false
                var secondFlag = false
                var longValue: Long = 0
                val readHeader = EventTracker.readHeader(parcel)
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> {
                            deviceMetaData = EventTracker.readInt(readInt, parcel)
                        }
                        '\u0002' -> {
                            firstFlag = EventTracker.readBoolean(readInt, parcel)
                        }
                        '\u0003' -> {
                            // Field 3 is read as a primitive long and stays 0 when absent.
                            longValue = EventTracker.readLong(readInt, parcel)
                        }
                        '\u0004' -> {
                            secondFlag = EventTracker.readBoolean(readInt, parcel)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Arguments follow field ids 1 to 4 in order.
                DeviceMetaData(deviceMetaData, firstFlag, longValue, secondFlag)
            }
            12 -> {
                var flag = false
                val readHeader = EventTracker.readHeader(parcel)
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    // Single-field records compare the id with 1 directly. Every other id is
                    // skipped, and a repeated field 1 overwrites the earlier value.
                    if (readInt.toChar() != '\u0001') {
                        EventTracker.skipField(readInt, parcel)
                    } else {
                        flag = EventTracker.readBoolean(readInt, parcel)
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // zzz gets false when field 1 never appears.
                zzz(flag)
            }
            13 -> {
                var fidoCredentialDetails = 0L
                val readHeader = EventTracker.readHeader(parcel)
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    if (readInt.toChar() != '\u0001') {
                        EventTracker.skipField(readInt, parcel)
                    } else {
                        // Field 1 is a primitive long, so zzab gets 0 when it is missing.
                        fidoCredentialDetails = EventTracker.readLong(readInt, parcel)
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                zzab(fidoCredentialDetails)
            }
            14 -> {
                var isUserPresentRequired = false
                val readHeader = EventTracker.readHeader(parcel)
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    if (readInt.toChar() != '\u0001') {
                        EventTracker.skipField(readInt, parcel)
                    } else {
                        isUserPresentRequired = EventTracker.readBoolean(readInt, parcel)
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Without field 1 the flag passed to zzad is false.
                zzad(isUserPresentRequired)
            }
            15 -> {
                var extension = false
                val readHeader = EventTracker.readHeader(parcel)
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    if (readInt.toChar() != '\u0001') {
                        EventTracker.skipField(readInt, parcel)
                    } else {
                        extension = EventTracker.readBoolean(readInt, parcel)
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Same single-field pattern; the extension flag defaults to false.
                GoogleThirdPartyPaymentExtension(extension)
            }
            16 -> {
                var stringValue: String? = null
                val readHeader = EventTracker.readHeader(parcel)
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    if (readInt.toChar() != '\u0001') {
                        EventTracker.skipField(readInt, parcel)
                    } else {
                        stringValue = EventTracker.readString(readInt, parcel)
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Field 1 is a string; zzag receives null when it is absent.
                zzag(stringValue)
            }
            17 -> {
                val readHeader = EventTracker.readHeader(parcel)

                var userKeyIds: Array<ByteArray?>? = null

                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    if (readInt.toChar() != '\u0001') {
                        EventTracker.skipField(readInt, parcel)
                    } else {
                        // Field 1 is decoded by hand. readSize gives the byte length of the field
                        // body, and the start position is saved so the read can jump to the body's
                        // end afterwards.
                        val readSize = EventTracker.readSize(readInt, parcel)
                        val dataPosition = parcel.dataPosition()
                        if (readSize != 0) {
                            // The body begins with an element count. arrayOfNulls throws for a
                            // negative count. Each element is then read with
                            // Parcel.createByteArray, which can give null entries.
                            val readInt2 = parcel.readInt()
                            userKeyIds = arrayOfNulls(readInt2)
                            for (i in 0 until readInt2) {
                                userKeyIds[i] = parcel.createByteArray()
                            }
                            // Jumping to start plus size lands on the field end however many bytes
                            // the element reads used. A size of 40 found at position 100 means the
                            // next header is read at 140.
                            parcel.setDataPosition(dataPosition + readSize)
                        } else {
                            // An empty field clears any previously read array
                            userKeyIds = null
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // zzai receives null when field 1 is missing or empty.
                zzai(userKeyIds)
            }
            18 -> {
                val readHeader = EventTracker.readHeader(parcel)

                var publicKeyCredentialRpEntity: PublicKeyCredentialRpEntity? = null
                var publicKeyCredentialUserEntity: PublicKeyCredentialUserEntity? = null
                var challenge: ByteArray? = null
                var parameters: ArrayList<PublicKeyCredentialParameters>? = null
                var timeoutSeconds: Double? = null
                var excludeList: ArrayList<PublicKeyCredentialDescriptor>? = null
                var authenticatorSelection: AuthenticatorSelectionCriteria? = null
                var requestId: Int? = null
                var tokenBinding: TokenBinding? = null
                var attestationConveyancePreference: String? = null
                var authenticationExtensions: AuthenticationExtensions? = null

                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    // This record has no field 1: ids run from 2 to 12, and a field 1 would be
                    // skipped like any unknown id.
                    when (readInt.toChar()) {
                        '\u0002' -> {
                            publicKeyCredentialRpEntity = EventTracker.readParcelable(
                                parcel,
                                readInt,
                                PublicKeyCredentialRpEntity.CREATOR
                            )
                        }
                        '\u0003' -> {
                            publicKeyCredentialUserEntity = EventTracker.readParcelable(
                                parcel,
                                readInt,
                                PublicKeyCredentialUserEntity.CREATOR
                            )
                        }
                        '\u0004' -> {
                            challenge = EventTracker.readByteArray(readInt, parcel)
                        }
                        '\u0005' -> {
                            parameters = EventTracker.readTypedList(
                                parcel,
                                readInt,
                                PublicKeyCredentialParameters.CREATOR
                            )
                        }
                        '\u0006' -> {
                            // Fields 6 and 9 use boxed readers, so an absent timeout or request id
                            // stays null rather than 0.
                            timeoutSeconds = EventTracker.readDoubleObject(readInt, parcel)
                        }
                        '\u0007' -> {
                            excludeList = EventTracker.readTypedList(
                                parcel,
                                readInt,
                                PublicKeyCredentialDescriptor.CREATOR
                            )
                        }
                        '\u0008' -> {
                            authenticatorSelection = EventTracker.readParcelable(
                                parcel,
                                readInt,
                                AuthenticatorSelectionCriteria.CREATOR
                            )
                        }
                        '\u0009' -> {
                            requestId = EventTracker.readIntegerObject(readInt, parcel)
                        }
                        '\n' -> {
                            tokenBinding = EventTracker.readParcelable(parcel, readInt, TokenBinding.CREATOR)
                        }
                        '\u000b' -> {
                            attestationConveyancePreference = EventTracker.readString(readInt, parcel)
                        }
                        '\u000c' -> {
                            authenticationExtensions = EventTracker.readParcelable(
                                parcel,
                                readInt,
                                AuthenticationExtensions.CREATOR
                            )
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Arguments are passed in field id order, 2 through 12.
                PublicKeyCredentialCreationOptions(
                    publicKeyCredentialRpEntity,
                    publicKeyCredentialUserEntity,
                    challenge,
                    parameters,
                    timeoutSeconds,
                    excludeList,
                    authenticatorSelection,
                    requestId,
                    tokenBinding,
                    attestationConveyancePreference,
                    authenticationExtensions
                )
            }
            19 -> {
                val readHeader = EventTracker.readHeader(parcel)

                // This local named type shadows the class's type property for the rest of branch
                // 19.
                var type: String? = null
                var id: String? = null
                var rawIdBytes: ByteArray? = null
                var attestationResponse: AuthenticatorAttestationResponse? = null
                var assertionResponse: AuthenticatorAssertionResponse? = null
                var errorResponse: AuthenticatorErrorResponse? = null
                var clientExtensionsResults: AuthenticationExtensionsClientOutputs? = null
                var authenticatorAttachment: String? = null

                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0001' -> {
                            // Ids 1 to 8 map in order onto the constructor's eight arguments.
                            type = EventTracker.readString(readInt, parcel)
                        }
                        '\u0002' -> {
                            id = EventTracker.readString(readInt, parcel)
                        }
                        '\u0003' -> {
                            rawIdBytes = EventTracker.readByteArray(readInt, parcel)
                        }
                        '\u0004' -> {
                            attestationResponse = EventTracker.readParcelable(
                                parcel,
                                readInt,
                                AuthenticatorAttestationResponse.CREATOR
                            )
                        }
                        '\u0005' -> {
                            // Fields 4, 5 and 6 are separate response slots. Each is read on its
                            // own, so the parcel may fill any combination of them, and the missing
                            // ones stay null.
                            assertionResponse =
                                EventTracker.readParcelable(parcel, readInt, AuthenticatorAssertionResponse.CREATOR)
                        }
                        '\u0006' -> {
                            errorResponse =
                                EventTracker.readParcelable(parcel, readInt, AuthenticatorErrorResponse.CREATOR)
                        }
                        '\u0007' -> {
                            clientExtensionsResults = EventTracker.readParcelable(
                                parcel,
                                readInt,
                                AuthenticationExtensionsClientOutputs.CREATOR
                            )
                        }
                        '\u0008' -> {
                            authenticatorAttachment = EventTracker.readString(readInt, parcel)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Every value here may be null, since none of the eight fields is required by the
                // loop.
                PublicKeyCredential(
                    type,
                    id,
                    rawIdBytes,
                    attestationResponse,
                    assertionResponse,
                    errorResponse,
                    clientExtensionsResults,
                    authenticatorAttachment
                )
            }

            20 -> {
                val readHeader = EventTracker.readHeader(parcel)
                var publicKeyCredentialDescriptor: String? = null
                var id: ByteArray? = null
                var contentValues: ArrayList<Transport>? = null
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    // Ids start at 2, as in the other credential records; field 1 falls to the
                    // skip branch.
                    when (readInt.toChar()) {
                        '\u0002' -> {
                            publicKeyCredentialDescriptor = EventTracker.readString(readInt, parcel)
                        }
                        '\u0003' -> {
                            id = EventTracker.readByteArray(readInt, parcel)
                        }
                        '\u0004' -> {
                            // Field 4 is a list decoded by Transport.CREATOR. It reaches the
                            // constructor as null when absent.
                            contentValues = EventTracker.readTypedList(parcel, readInt, Transport.CREATOR)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Arguments follow field ids 2 to 4 in order.
                PublicKeyCredentialDescriptor(publicKeyCredentialDescriptor, id, contentValues)
            }
            21 -> {
                val readHeader = EventTracker.readHeader(parcel)
                var publicKeyCredentialParameters: String? = null
                var algorithm: Int? = null
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0002' -> {
                            publicKeyCredentialParameters = EventTracker.readString(readInt, parcel)
                        }
                        '\u0003' -> {
                            // The algorithm is a nullable Integer, so null means field 3 was not
                            // present.
                            algorithm = EventTracker.readIntegerObject(readInt, parcel)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                PublicKeyCredentialParameters(publicKeyCredentialParameters, algorithm)
            }
            22 -> {
                val readHeader = EventTracker.readHeader(parcel)
                var string: ByteArray? = null
                var timeoutSeconds: Double? = null
                var id: String? = null
                var ids: ArrayList<PublicKeyCredentialDescriptor>? = null
                var requestId: Int? = null
                var tokenBinding: TokenBinding? = null
                var attestationConveyancePreference: String? = null
                var authenticationExtensions: AuthenticationExtensions? = null
                var longValue: Long? = null
                while (parcel.dataPosition() < readHeader) {
                    // Here the header int is named type, which shadows the class property inside
                    // this loop. The readers still receive the full header.
                    val type = parcel.readInt()
                    when (type.toChar()) {
                        // Ids 2 to 10 map in order onto the nine constructor arguments.
                        2.toChar() -> {
                            string = EventTracker.readByteArray(type, parcel)
                        }
                        3.toChar() -> {
                            timeoutSeconds = EventTracker.readDoubleObject(type, parcel)
                        }
                        4.toChar() -> {
                            id = EventTracker.readString(type, parcel)
                        }
                        5.toChar() -> {
                            ids = EventTracker.readTypedList(parcel, type, PublicKeyCredentialDescriptor.CREATOR)
                        }
                        6.toChar() -> {
                            requestId = EventTracker.readIntegerObject(type, parcel)
                        }
                        7.toChar() -> {
                            tokenBinding = EventTracker.readParcelable(parcel, type, TokenBinding.CREATOR)
                        }
                        8.toChar() -> {
                            attestationConveyancePreference = EventTracker.readString(type, parcel)
                        }
                        9.toChar() -> {
                            authenticationExtensions =
                                EventTracker.readParcelable(parcel, type, AuthenticationExtensions.CREATOR)
                        }
                        10.toChar() -> {
                            // Field 10 is a nullable long, passed last.
                            longValue = EventTracker.readLongObject(type, parcel)
                        }
                        else -> {
                            EventTracker.skipField(type, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // No field is checked for presence, so any of the nine arguments may be null.
                PublicKeyCredentialRequestOptions(
                    string,
                    timeoutSeconds,
                    id,
                    ids,
                    requestId,
                    tokenBinding,
                    attestationConveyancePreference,
                    authenticationExtensions,
                    longValue
                )
            }
            23 -> {
                val readHeader = EventTracker.readHeader(parcel)
                var publicKeyCredentialRpEntity: String? = null
                var id: String? = null
                var iconUri: String? = null
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0002' -> {
                            publicKeyCredentialRpEntity = EventTracker.readString(readInt, parcel)
                        }
                        '\u0003' -> {
                            id = EventTracker.readString(readInt, parcel)
                        }
                        '\u0004' -> {
                            iconUri = EventTracker.readString(readInt, parcel)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Ids 2, 3 and 4 map onto the three string arguments in order.
                PublicKeyCredentialRpEntity(publicKeyCredentialRpEntity, id, iconUri)
            }
            24 -> {
                val readHeader = EventTracker.readHeader(parcel)
                var id: ByteArray? = null
                var name: String? = null
                var displayName: String? = null
                var iconUri: String? = null
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        '\u0002' -> {
                            id = EventTracker.readByteArray(readInt, parcel)
                        }
                        '\u0003' -> {
                            name = EventTracker.readString(readInt, parcel)
                        }
                        '\u0004' -> {
                            displayName = EventTracker.readString(readInt, parcel)
                        }
                        '\u0005' -> {
                            iconUri = EventTracker.readString(readInt, parcel)
                        }
                        else -> {
                            EventTracker.skipField(readInt, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // The byte array from field 2 is passed last, after name, displayName and iconUri
                // from fields 3 to 5.
                PublicKeyCredentialUserEntity(name, displayName, iconUri, id)
            }
            25 -> {
                val readHeader = EventTracker.readHeader(parcel)
                var tokenBindingStatus: String? = null
                var tokenBindingId: String? = null
                while (parcel.dataPosition() < readHeader) {
                    val type = parcel.readInt()
                    when (type.toChar()) {
                        '\u0002' -> {
                            // Fields 2 and 3 are both strings; field 1 and every other id are
                            // skipped.
                            tokenBindingStatus = EventTracker.readString(type, parcel)
                        }
                        '\u0003' -> {
                            tokenBindingId = EventTracker.readString(type, parcel)
                        }
                        else -> {
                            EventTracker.skipField(type, parcel)
                        }
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Both arguments are null when their fields are absent.
                TokenBinding(tokenBindingStatus, tokenBindingId)
            }
            26 -> {
                // The end position is kept in isUvmEntries here; it has the same role as
                // readHeader in the other branches.
                val isUvmEntries = EventTracker.readHeader(parcel)
                var uvm = false
                while (parcel.dataPosition() < isUvmEntries) {
                    val type = parcel.readInt()
                    if (type.toChar() != '\u0001') {
                        EventTracker.skipField(type, parcel)
                    } else {
                        uvm = EventTracker.readBoolean(type, parcel)
                    }
                }
                EventTracker.validateEnd(isUvmEntries, parcel)
                // The flag is false unless field 1 sets it.
                UserVerificationMethodExtension(uvm)
            }
            27 -> {
                // Branch 27 reads no record header. The value is one string from
                // Parcel.readString, which gives null when a null string was written.
                val fromString = parcel.readString()
                try {
                    // The string goes to zzay.zza, and that call's result is the object returned.
                    zzay.zza(fromString)
                } catch (e: zzax) {
                    // A zzax is wrapped, so the caller receives a RuntimeException with the zzax
                    // as its cause.
                    throw RuntimeException(e)
                }
            }

            28 -> {
                val readHeader = EventTracker.readHeader(parcel)
                var uvmEntryList: ArrayList<UvmEntry>? = null
                while (parcel.dataPosition() < readHeader) {
                    val readInt = parcel.readInt()
                    if (readInt.toChar() != '\u0001') {
                        EventTracker.skipField(readInt, parcel)
                    } else {
                        // Field 1 is a list decoded by UvmEntry.CREATOR; UvmEntries gets null when
                        // it is absent.
                        uvmEntryList =
                            EventTracker.readTypedList(parcel, readInt, UvmEntry.CREATOR)
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                UvmEntries(uvmEntryList)
            }
            else -> {
                // Every type not matched above, including negative numbers and values past 28,
                // decodes a UvmEntry record.
                val readHeader = EventTracker.readHeader(parcel)
                var uvmEntry = 0
                var userVerificationMethod: Short = 0
                var keyProtectionType: Short = 0
                while (parcel.dataPosition() < readHeader) {
                    val paramInt = parcel.readInt()
                    when (paramInt.toChar()) {
                        // Field 1 is read as a full int and defaults to 0.
                        1.toChar() -> uvmEntry = EventTracker.readInt(paramInt, parcel)
                        2.toChar() -> {
                            // Fields 2 and 3 are checked to hold 4 bytes, then read as one int and
                            // narrowed with toShort, which keeps the low 16 bits. For example,
                            // 70000 becomes 4464 and 65535 becomes -1.
                            EventTracker.validateFieldSize(parcel, paramInt, 4)
                            userVerificationMethod = parcel.readInt().toShort()
                        }
                        3.toChar() -> {
                            EventTracker.validateFieldSize(parcel, paramInt, 4)
                            keyProtectionType = parcel.readInt().toShort()
                        }
                        else -> EventTracker.skipField(paramInt, parcel)
                    }
                }
                EventTracker.validateEnd(readHeader, parcel)
                // Arguments follow field ids 1 to 3 in order; the shorts stay 0 when absent.
                UvmEntry(uvmEntry, userVerificationMethod, keyProtectionType)
            }
        }
    }

    /**
     * The cast is unchecked at compile time. At run time the array keeps its specific element
     * class, so storing an object of any other class in it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // The numbering matches createFromParcel, so each array holds the class its branch builds.
        // The array has size null slots.
        return when (type) {
            0 -> arrayOfNulls<ShareStoryContent>(size)
            1 -> arrayOfNulls<ShareVideo>(size)
            2 -> arrayOfNulls<ShareVideoContent>(size)
            3 -> arrayOfNulls<AccountChangeEvent>(size)
            4 -> arrayOfNulls<AccountChangeEventsRequest>(size)
            5 -> arrayOfNulls<AccountChangeEventsResponse>(size)
            6 -> arrayOfNulls<TokenData>(size)
            7 -> arrayOfNulls<zzo>(size)
            8 -> arrayOfNulls<zzs>(size)
            9 -> arrayOfNulls<zzu>(size)
            10 -> arrayOfNulls<zzw>(size)
            11 -> arrayOfNulls<DeviceMetaData>(size)
            12 -> arrayOfNulls<zzz>(size)
            13 -> arrayOfNulls<zzab>(size)
            14 -> arrayOfNulls<zzad>(size)
            15 -> arrayOfNulls<GoogleThirdPartyPaymentExtension>(size)
            16 -> arrayOfNulls<zzag>(size)
            17 -> arrayOfNulls<zzai>(size)
            18 -> arrayOfNulls<PublicKeyCredentialCreationOptions>(size)
            19 -> arrayOfNulls<PublicKeyCredential>(size)
            20 -> arrayOfNulls<PublicKeyCredentialDescriptor>(size)
            21 -> arrayOfNulls<PublicKeyCredentialParameters>(size)
            22 -> arrayOfNulls<PublicKeyCredentialRequestOptions>(size)
            23 -> arrayOfNulls<PublicKeyCredentialRpEntity>(size)
            24 -> arrayOfNulls<PublicKeyCredentialUserEntity>(size)
            25 -> arrayOfNulls<TokenBinding>(size)
            26 -> arrayOfNulls<UserVerificationMethodExtension>(size)
            // Type 27 uses zzay, the class whose zza call produces branch 27's result.
            27 -> arrayOfNulls<zzay>(size)
            28 -> arrayOfNulls<UvmEntries>(size)
            else -> arrayOfNulls<UvmEntry>(size)
        } as Array<Any?>
    }
}
