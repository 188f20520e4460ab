/*
 * Rebuilds FIDO2, U2F, credential-request and media download request objects from Android Parcels,
 * with each creator instance bound to one object type by the integer kind fixed at construction.
 * createFromParcel switches on kind, and for most kinds it reads one object in the
 * SafeParcelReader layout. It reads the object header to learn where the object ends, reads field
 * headers in a loop, dispatches on each field id and skips ids it does not handle, then checks
 * that the cursor stopped exactly at the end before calling the target constructor. newArray
 * switches on the same kind numbers to allocate a typed array, so the two switches must map every
 * number to the same class. A field that never appears keeps its null, false or zero starting
 * value, and a field id that appears twice keeps the last value read.
 */
package lorrirex;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.exoplayer.offline.DownloadRequest;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsClientOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsCredPropsOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;
import com.google.android.gms.fido.fido2.api.common.FidoCredentialDetails;
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.UserVerificationMethodExtension;
import com.google.android.gms.fido.fido2.api.common.UvmEntries;
import com.google.android.gms.fido.fido2.api.common.zzab;
import com.google.android.gms.fido.fido2.api.common.zzad;
import com.google.android.gms.fido.fido2.api.common.zzag;
import com.google.android.gms.fido.fido2.api.common.zzai;
import com.google.android.gms.fido.fido2.api.common.zzf;
import com.google.android.gms.fido.fido2.api.common.zzh;
import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.fido2.api.common.zzs;
import com.google.android.gms.fido.fido2.api.common.zzu;
import com.google.android.gms.fido.fido2.api.common.zzz;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.ErrorCode;
import com.google.android.gms.fido.u2f.api.common.ErrorResponseData;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisterRequest;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.RegisterResponseData;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * One Parcelable.Creator implementation stands in for thirty object types: kinds 0 to 28 each
 * select a type, and every other value selects RegisteredKey. It implements the raw Creator
 * interface, so both methods hand back Object and Object[]. Callers cast the result to the type
 * their kind implies.
 */
public final class MultiParcelCreator implements Parcelable.Creator {
    /**
     * Chooses the branch in both createFromParcel and newArray. Because it is final and set only
     * by the constructor, one instance always reads and allocates the same type. Values outside 0
     * to 28, negatives included, all land in the default branches.
     */
    public final int kind;

    /**
     * No range check happens here. An out-of-range kind is accepted and behaves like the default
     * branch, for example kind 29 or kind -1 both produce RegisteredKey objects and RegisteredKey
     * arrays.
     */
    public MultiParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reads exactly one object starting at the parcel's current position and leaves the position
     * just past it. Objects packed after it can then be read by the caller in sequence.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Kinds 16 and 23 are the only branches that bypass the header and field loop. Every other
        // branch, the default one included, follows the same validate, loop, ensureAtEnd,
        // construct sequence, so a format error surfaces before any object is built.
        switch (kind) {
            case 0: {
                // validateObjectHeader reads the object's own header, checks that it marks an
                // object in the SafeParcelReader layout, and returns the absolute offset where the
                // object's payload ends. It throws a ParseException when the header does not
                // match. The loop below reads fields only while the position is before that
                // offset.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                UvmEntries uvmEntries = null;
                zzf byteOutputs = null;
                AuthenticationExtensionsCredPropsOutputs credPropsOutputs = null;
                zzh flaggedOutputs = null;
                while (parcel.dataPosition() < end) {
                    // Each field opens with an int header. Its low 16 bits are the field id, and
                    // its high 16 bits are the payload size, or 0xFFFF when the real size follows
                    // in the next int. For example, header 0x00040001 means field 1 with a 4-byte
                    // payload.
                    int header = parcel.readInt();
                    // Casting to char keeps exactly the low 16 bits, which is the field id without
                    // the size bits. Comparing the whole int against 1 would almost never match,
                    // because the size sits in the upper half.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // createParcelable reads the payload size and hands the nested bytes to
                        // the given CREATOR. It then moves the position to the end of the payload
                        // regardless of how much the nested creator consumed. A zero-size payload
                        // yields null instead of an object.
                        uvmEntries = (UvmEntries) SafeParcelReader.createParcelable(parcel, header, UvmEntries.CREATOR);
                    } else if (fieldId == 2) {
                        byteOutputs = (zzf) SafeParcelReader.createParcelable(parcel, header, zzf.CREATOR);
                    } else if (fieldId == 3) {
                        credPropsOutputs = (AuthenticationExtensionsCredPropsOutputs) SafeParcelReader.createParcelable(parcel, header, AuthenticationExtensionsCredPropsOutputs.CREATOR);
                    } else if (fieldId != 4) {
                        // Moves the position past this field's payload using the size from its
                        // header, so the next loop pass lands on the next field header. If a
                        // declared size overruns the object, the ensureAtEnd check below fails.
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        flaggedOutputs = (zzh) SafeParcelReader.createParcelable(parcel, header, zzh.CREATOR);
                    }
                }
                // Throws a ParseException unless the position is exactly at end. This catches a
                // payload whose declared size disagreed with what the readers consumed, and it
                // runs before the constructor so a mismatched object is never built.
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Arguments follow field ids 1 to 4 in order. Any of them may be null when its
                // field was absent or had a zero-size payload.
                return new AuthenticationExtensionsClientOutputs(uvmEntries, byteOutputs, credPropsOutputs, flaggedOutputs);
            }
            // Ten extension objects sit at field ids 2 to 11, each read through its own CREATOR.
            // No id 1 is handled, so an id 1 in the data is skipped like any unknown id.
            case 1: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                FidoAppIdExtension fidoAppIdExtension = null;
                zzs credentialListExtension = null;
                UserVerificationMethodExtension userVerificationMethodExtension = null;
                zzz field5Extension = null;
                zzab field6Extension = null;
                zzad field7Extension = null;
                zzu booleanExtension = null;
                zzag field9Extension = null;
                GoogleThirdPartyPaymentExtension googleThirdPartyPaymentExtension = null;
                zzai field11Extension = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // A switch replaces the if-chain here because there are ten known ids. The
                    // char cast again isolates the field id from the size bits.
                    switch ((char) header) {
                        case 2:
                            fidoAppIdExtension = (FidoAppIdExtension) SafeParcelReader.createParcelable(parcel, header, FidoAppIdExtension.CREATOR);
                            break;
                        case 3:
                            credentialListExtension = (zzs) SafeParcelReader.createParcelable(parcel, header, zzs.CREATOR);
                            break;
                        case 4:
                            userVerificationMethodExtension = (UserVerificationMethodExtension) SafeParcelReader.createParcelable(parcel, header, UserVerificationMethodExtension.CREATOR);
                            break;
                        case 5:
                            field5Extension = (zzz) SafeParcelReader.createParcelable(parcel, header, zzz.CREATOR);
                            break;
                        case 6:
                            field6Extension = (zzab) SafeParcelReader.createParcelable(parcel, header, zzab.CREATOR);
                            break;
                        case 7:
                            field7Extension = (zzad) SafeParcelReader.createParcelable(parcel, header, zzad.CREATOR);
                            break;
                        case 8:
                            booleanExtension = (zzu) SafeParcelReader.createParcelable(parcel, header, zzu.CREATOR);
                            break;
                        case 9:
                            field9Extension = (zzag) SafeParcelReader.createParcelable(parcel, header, zzag.CREATOR);
                            break;
                        case 10:
                            googleThirdPartyPaymentExtension = (GoogleThirdPartyPaymentExtension) SafeParcelReader.createParcelable(parcel, header, GoogleThirdPartyPaymentExtension.CREATOR);
                            break;
                        case 11:
                            field11Extension = (zzai) SafeParcelReader.createParcelable(parcel, header, zzai.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Constructor arguments follow field ids 2 to 11 in order. Any extension whose
                // field was missing is passed as null.
                return new AuthenticationExtensions(fidoAppIdExtension, credentialListExtension, userVerificationMethodExtension, field5Extension, field6Extension, field7Extension, booleanExtension, field9Extension, googleThirdPartyPaymentExtension, field11Extension);
            }
            // Holds a single boolean at field id 1. An object with no fields at all still passes
            // ensureAtEnd and produces an instance built with false.
            case 2: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // readBoolean requires a 4-byte payload and returns true for any non-zero
                        // int. Any other declared size throws a ParseException.
                        flag = SafeParcelReader.readBoolean(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new AuthenticationExtensionsCredPropsOutputs(flag);
            }
            // Two byte arrays at ids 1 and 2 feed the zzf constructor in id order.
            case 3: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // createByteArray returns null for a zero-size payload; otherwise it reads
                        // the array and moves past the payload. An absent field and an empty-sized
                        // one both leave null.
                        firstBytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        secondBytes = SafeParcelReader.createByteArray(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new zzf(firstBytes, secondBytes);
            }
            // The boolean is at id 1 and the byte array at id 2, but the zzh constructor takes the
            // array first and the flag second. A reordering change must follow the constructor
            // signature, not the wire ids.
            case 4: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] bytes = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        flag = SafeParcelReader.readBoolean(header, parcel);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bytes = SafeParcelReader.createByteArray(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new zzh(bytes, flag);
            }
            // Five byte arrays arrive at field ids 2 to 6. field6Bytes is declared first, but it
            // is still read from id 6 and passed last.
            case 5: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] field6Bytes = null;
                byte[] field2Bytes = null;
                byte[] field3Bytes = null;
                byte[] field4Bytes = null;
                byte[] field5Bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        field2Bytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId == 3) {
                        field3Bytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId == 4) {
                        field4Bytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId == 5) {
                        field5Bytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId != 6) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        field6Bytes = SafeParcelReader.createByteArray(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Arguments go in field-id order, 2 through 6. A missing id leaves null in its
                // slot.
                return new AuthenticatorAssertionResponse(field2Bytes, field3Bytes, field4Bytes, field5Bytes, field6Bytes);
            }
            // Three byte arrays at ids 2 to 4 and a String array at id 5 build the attestation
            // response. An id 1, if present, is skipped.
            case 6: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] field2Bytes = null;
                byte[] field3Bytes = null;
                byte[] field4Bytes = null;
                String[] transports = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        field2Bytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId == 3) {
                        field3Bytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId == 4) {
                        field4Bytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // createStringArray reads an element count followed by the strings. A
                        // zero-size payload gives null rather than an empty array.
                        transports = SafeParcelReader.createStringArray(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new AuthenticatorAttestationResponse(field2Bytes, field3Bytes, field4Bytes, transports);
            }
            // Two int fields, ids 2 and 4, surround a String at id 3. An int field that never
            // appears reaches the constructor as 0, so an absent code and a written code of 0
            // cannot be told apart here.
            case 7: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int errorCode = 0;
                String errorMessage = null;
                int internalCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        // readInt requires a 4-byte payload and throws a ParseException for any
                        // other size.
                        errorCode = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId == 3) {
                        errorMessage = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        internalCode = SafeParcelReader.readInt(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new AuthenticatorErrorResponse(errorCode, errorMessage, internalCode);
            }
            // Wire order is attachment at id 2, requireResidentKey at id 3, userVerification at id
            // 4 and residentKeyRequirement at id 5. The constructor call below takes them in a
            // different order.
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String attachment = null;
                Boolean requireResidentKey = null;
                String userVerification = null;
                String residentKeyRequirement = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        attachment = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 3) {
                        // readBooleanObject returns null for a zero-size payload, so this field
                        // has three states: null when absent or empty, false, or true.
                        requireResidentKey = SafeParcelReader.readBooleanObject(header, parcel);
                    } else if (fieldId == 4) {
                        userVerification = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        residentKeyRequirement = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The Boolean read from id 3 is passed last, after the three Strings. Keep this
                // order in step with the constructor signature when editing.
                return new AuthenticatorSelectionCriteria(attachment, userVerification, residentKeyRequirement, requireResidentKey);
            }
            // Builds creation options together with an origin Uri and a client data hash. The
            // nested options object and the Uri are each parsed by their own CREATOR inside this
            // object's payload.
            case 9: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions = null;
                Uri origin = null;
                byte[] clientDataHash = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        publicKeyCredentialCreationOptions = (PublicKeyCredentialCreationOptions) SafeParcelReader.createParcelable(parcel, header, PublicKeyCredentialCreationOptions.CREATOR);
                    } else if (fieldId == 3) {
                        // Uri.CREATOR reads the Uri from inside this field's payload.
                        // createParcelable then repositions to the payload end, so a Uri that
                        // reads fewer bytes than declared does not shift later fields.
                        origin = (Uri) SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        clientDataHash = SafeParcelReader.createByteArray(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new BrowserPublicKeyCredentialCreationOptions(publicKeyCredentialCreationOptions, origin, clientDataHash);
            }
            // Mirrors kind 9 field for field, but holds request options instead of creation
            // options. A change to one layout does not carry over to the other.
            case 10: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions = null;
                Uri origin = null;
                byte[] clientDataHash = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        publicKeyCredentialRequestOptions = (PublicKeyCredentialRequestOptions) SafeParcelReader.createParcelable(parcel, header, PublicKeyCredentialRequestOptions.CREATOR);
                    } else if (fieldId == 3) {
                        origin = (Uri) SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        clientDataHash = SafeParcelReader.createByteArray(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new BrowserPublicKeyCredentialRequestOptions(publicKeyCredentialRequestOptions, origin, clientDataHash);
            }
            // A long at id 1 and byte arrays at ids 2 to 4 build zzq. The long is passed first,
            // matching its lower id.
            case 11: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] field2Bytes = null;
                byte[] field3Bytes = null;
                byte[] field4Bytes = null;
                long longValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // readLong requires an 8-byte payload. A 4-byte payload here throws
                        // instead of being widened.
                        longValue = SafeParcelReader.readLong(header, parcel);
                    } else if (fieldId == 2) {
                        field2Bytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId == 3) {
                        field3Bytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        field4Bytes = SafeParcelReader.createByteArray(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new zzq(longValue, field2Bytes, field3Bytes, field4Bytes);
            }
            // Holds one typed list of zzq objects at id 1. An absent list reaches the zzs
            // constructor as null, not as an empty list.
            case 12: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList entries = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // createTypedList reads an element count, then each element through
                        // zzq.CREATOR, and returns an ArrayList. A zero-size payload yields null.
                        entries = SafeParcelReader.createTypedList(parcel, header, zzq.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new zzs(entries);
            }
            // Same layout as kind 2, a single boolean at id 1, but it constructs zzu.
            case 13: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        flag = SafeParcelReader.readBoolean(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new zzu(flag);
            }
            // The only handled field is the String at id 2. With no id 1 in the layout, an id 1 is
            // skipped like any other unknown id.
            case 14: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String appId = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        appId = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new FidoAppIdExtension(appId);
            }
            // Seven fields at ids 1 to 7: two Strings, two byte arrays, two booleans and a long.
            // Each is passed to the constructor in id order.
            case 15: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String userName = null;
                String userDisplayName = null;
                byte[] userId = null;
                byte[] credentialId = null;
                boolean discoverable = false;
                boolean paymentCredential = false;
                long lastUsedTime = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            userName = SafeParcelReader.createString(header, parcel);
                            break;
                        case 2:
                            userDisplayName = SafeParcelReader.createString(header, parcel);
                            break;
                        case 3:
                            userId = SafeParcelReader.createByteArray(header, parcel);
                            break;
                        case 4:
                            credentialId = SafeParcelReader.createByteArray(header, parcel);
                            break;
                        case 5:
                            discoverable = SafeParcelReader.readBoolean(header, parcel);
                            break;
                        case 6:
                            paymentCredential = SafeParcelReader.readBoolean(header, parcel);
                            break;
                        case 7:
                            // An absent id 7 leaves lastUsedTime at 0.
                            lastUsedTime = SafeParcelReader.readLong(header, parcel);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new FidoCredentialDetails(userName, userDisplayName, userId, credentialId, discoverable, paymentCredential, lastUsedTime);
            }
            // DownloadRequest is read by its own Parcel constructor, not by the header and field
            // loop. No object header is validated and no end check runs here, so the position
            // after the call depends entirely on that constructor.
            case 16:
                return new DownloadRequest(parcel);
            // Ids 1 to 6 and 9 to 10 are read. Ids 7 and 8 fall to the default and are skipped
            // over, so their payloads never reach the Credential constructor.
            case 17: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String id = null;
                String name = null;
                Uri profilePictureUri = null;
                ArrayList idTokens = null;
                String password = null;
                String accountType = null;
                String field9Value = null;
                String field10Value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            id = SafeParcelReader.createString(header, parcel);
                            break;
                        case 2:
                            name = SafeParcelReader.createString(header, parcel);
                            break;
                        case 3:
                            profilePictureUri = (Uri) SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 4:
                            // Each element of the list goes through IdToken.CREATOR, the same type
                            // that kind 21 reads on its own.
                            idTokens = SafeParcelReader.createTypedList(parcel, header, IdToken.CREATOR);
                            break;
                        case 5:
                            password = SafeParcelReader.createString(header, parcel);
                            break;
                        case 6:
                            accountType = SafeParcelReader.createString(header, parcel);
                            break;
                        case 9:
                            field9Value = SafeParcelReader.createString(header, parcel);
                            break;
                        case 10:
                            field10Value = SafeParcelReader.createString(header, parcel);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The eight values follow ascending field id: 1 to 6, then 9 and 10.
                return new Credential(id, name, profilePictureUri, idTokens, password, accountType, field9Value, field10Value);
            }
            // Besides ids 1 to 4, this layout carries a version at field id 1000. The version is
            // tested last in the if-chain but passed first to the constructor. A missing version
            // stays 0.
            case 18: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                int promptInternalId = 0;
                boolean showAddAccountButton = false;
                boolean showCancelButton = false;
                boolean forNewAccount = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        showAddAccountButton = SafeParcelReader.readBoolean(header, parcel);
                    } else if (fieldId == 2) {
                        showCancelButton = SafeParcelReader.readBoolean(header, parcel);
                    } else if (fieldId == 3) {
                        forNewAccount = SafeParcelReader.readBoolean(header, parcel);
                    } else if (fieldId == 4) {
                        promptInternalId = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId != 1000) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        version = SafeParcelReader.readInt(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new CredentialPickerConfig(version, promptInternalId, showAddAccountButton, showCancelButton, forNewAccount);
            }
            // The version at id 1000 is tested before the switch, and ids 1 to 8 are dispatched
            // inside it. The two CredentialPickerConfig fields at ids 3 and 4 are separate nested
            // objects that share one CREATOR.
            case 19: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                boolean passwordLoginSupported = false;
                boolean idTokenRequested = false;
                boolean requireUserMediation = false;
                String[] accountTypes = null;
                CredentialPickerConfig credentialPickerConfig = null;
                CredentialPickerConfig credentialHintPickerConfig = null;
                String serverClientId = null;
                String idTokenNonce = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1000) {
                        switch (fieldId) {
                            case 1:
                                passwordLoginSupported = SafeParcelReader.readBoolean(header, parcel);
                                break;
                            case 2:
                                accountTypes = SafeParcelReader.createStringArray(header, parcel);
                                break;
                            case 3:
                                // This nested config is parsed within this field's payload. Its
                                // own field loop and end check run before control returns to this
                                // loop.
                                credentialPickerConfig = (CredentialPickerConfig) SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                                break;
                            case 4:
                                credentialHintPickerConfig = (CredentialPickerConfig) SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                                break;
                            case 5:
                                idTokenRequested = SafeParcelReader.readBoolean(header, parcel);
                                break;
                            case 6:
                                serverClientId = SafeParcelReader.createString(header, parcel);
                                break;
                            case 7:
                                idTokenNonce = SafeParcelReader.createString(header, parcel);
                                break;
                            case 8:
                                requireUserMediation = SafeParcelReader.readBoolean(header, parcel);
                                break;
                            default:
                                SafeParcelReader.skipUnknownField(header, parcel);
                                break;
                        }
                    } else {
                        version = SafeParcelReader.readInt(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Version comes first, although it has the highest field id. The remaining
                // arguments do not follow id order either: requireUserMediation, read from id 8,
                // is passed last, and idTokenRequested from id 5 comes after the two configs.
                return new CredentialRequest(version, passwordLoginSupported, accountTypes, credentialPickerConfig, credentialHintPickerConfig, idTokenRequested, serverClientId, idTokenNonce, requireUserMediation);
            }
            // Like kind 19, the version at id 1000 is tested before a switch over ids 1 to 7. Here
            // a single CredentialPickerConfig sits at id 1.
            case 20: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                CredentialPickerConfig hintPickerConfig = null;
                String[] accountTypes = null;
                String serverClientId = null;
                String idTokenNonce = null;
                int version = 0;
                boolean emailAddressIdentifierSupported = false;
                boolean phoneNumberIdentifierSupported = false;
                boolean idTokenRequested = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1000) {
                        switch (fieldId) {
                            case 1:
                                hintPickerConfig = (CredentialPickerConfig) SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                                break;
                            case 2:
                                emailAddressIdentifierSupported = SafeParcelReader.readBoolean(header, parcel);
                                break;
                            case 3:
                                phoneNumberIdentifierSupported = SafeParcelReader.readBoolean(header, parcel);
                                break;
                            case 4:
                                accountTypes = SafeParcelReader.createStringArray(header, parcel);
                                break;
                            case 5:
                                idTokenRequested = SafeParcelReader.readBoolean(header, parcel);
                                break;
                            case 6:
                                serverClientId = SafeParcelReader.createString(header, parcel);
                                break;
                            case 7:
                                idTokenNonce = SafeParcelReader.createString(header, parcel);
                                break;
                            default:
                                SafeParcelReader.skipUnknownField(header, parcel);
                                break;
                        }
                    } else {
                        version = SafeParcelReader.readInt(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Argument order is version, then ids 1 to 7 in sequence. Booleans that never
                // appear arrive as false and Strings as null.
                return new HintRequest(version, hintPickerConfig, emailAddressIdentifierSupported, phoneNumberIdentifierSupported, accountTypes, idTokenRequested, serverClientId, idTokenNonce);
            }
            // Two Strings at ids 1 and 2. These are the same objects kind 17 reads in bulk through
            // IdToken.CREATOR.
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String accountType = null;
                String idToken = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        accountType = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        idToken = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new IdToken(accountType, idToken);
            }
            // Field id 2 holds an int, id 3 a String and id 4 another String. The int is declared
            // after the first String but is passed first to the constructor.
            case 22: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String stringValue = null;
                int typeValue = 0;
                String objectValue = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        typeValue = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId == 3) {
                        stringValue = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        objectValue = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new ChannelIdValue(typeValue, stringValue, objectValue);
            }
            // ErrorCode is stored as a bare int with no object header. The int goes straight to
            // ErrorCode.toErrorCode, with no size check and no end check, so this branch consumes
            // exactly four bytes.
            case 23:
                return ErrorCode.toErrorCode(parcel.readInt());
            // The int code at id 2 and the message at id 3 are passed in id order. A missing code
            // stays 0 and a missing message stays null.
            case 24: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String errorMessage = null;
                int errorCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        errorCode = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        errorMessage = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new ErrorResponseData(errorCode, errorMessage);
            }
            // Id 1 is an int version code, id 2 the byte array, id 3 a String and id 4 a list of
            // Transport objects. They are passed in that id order even though the locals are
            // declared differently.
            case 25: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] bytes = null;
                ArrayList transports = null;
                String protocolVersion = null;
                int versionCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        versionCode = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId == 2) {
                        bytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId == 3) {
                        protocolVersion = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // Each Transport element is built by Transport.CREATOR. An absent or
                        // zero-size list field leaves transports null.
                        transports = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new KeyHandle(versionCode, bytes, protocolVersion, transports);
            }
            // The challenge bytes sit at id 3 and the appId String at id 4. The constructor takes
            // appId before challenge, so id order and argument order differ for the last two.
            case 26: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int versionCode = 0;
                String protocolVersion = null;
                String appId = null;
                byte[] challenge = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        versionCode = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId == 2) {
                        protocolVersion = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 3) {
                        challenge = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        appId = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new RegisterRequest(versionCode, protocolVersion, appId, challenge);
            }
            // Seven fields at ids 2 to 8, with no id 1. The two lists hold RegisterRequest and
            // RegisteredKey objects, which kinds 26 and default read on their own.
            case 27: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Integer requestId = null;
                Double timeoutSeconds = null;
                Uri appId = null;
                ArrayList registerRequests = null;
                ArrayList registeredKeys = null;
                ChannelIdValue channelIdValue = null;
                String displayHint = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // readIntegerObject and readDoubleObject return null for a zero-size
                            // payload, so requestId and timeoutSeconds can be absent rather than
                            // 0.
                            requestId = SafeParcelReader.readIntegerObject(header, parcel);
                            break;
                        case 3:
                            timeoutSeconds = SafeParcelReader.readDoubleObject(header, parcel);
                            break;
                        case 4:
                            appId = (Uri) SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 5:
                            registerRequests = SafeParcelReader.createTypedList(parcel, header, RegisterRequest.CREATOR);
                            break;
                        case 6:
                            registeredKeys = SafeParcelReader.createTypedList(parcel, header, RegisteredKey.CREATOR);
                            break;
                        case 7:
                            // The nested ChannelIdValue uses the same layout as kind 22 and is
                            // parsed inside this field's payload.
                            channelIdValue = (ChannelIdValue) SafeParcelReader.createParcelable(parcel, header, ChannelIdValue.CREATOR);
                            break;
                        case 8:
                            displayHint = SafeParcelReader.createString(header, parcel);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Arguments follow field ids 2 to 8 in order. Either list may be null when its
                // field was absent.
                return new RegisterRequestParams(requestId, timeoutSeconds, appId, registerRequests, registeredKeys, channelIdValue, displayHint);
            }
            // A byte array at id 2 and two Strings at ids 3 and 4, passed in id order.
            case 28: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] registerData = null;
                String protocolVersion = null;
                String clientData = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        registerData = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId == 3) {
                        protocolVersion = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        clientData = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new RegisterResponseData(registerData, protocolVersion, clientData);
            }
            // Covers kind 29 and every other value not listed, negatives included. It reads a
            // nested KeyHandle at id 2 and two Strings at ids 3 and 4.
            default:
                int end = SafeParcelReader.validateObjectHeader(parcel);
                KeyHandle keyHandle = null;
                String appId = null;
                String protocolVersion = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        // The KeyHandle is parsed by its own CREATOR within this field's payload,
                        // using the kind 25 layout of version code, bytes, protocol version and
                        // transports.
                        keyHandle = (KeyHandle) SafeParcelReader.createParcelable(parcel, header, KeyHandle.CREATOR);
                    } else if (fieldId == 3) {
                        appId = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        protocolVersion = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Built even when all three fields were absent; it then receives null for each.
                return new RegisteredKey(keyHandle, appId, protocolVersion);
        }
    }

    /**
     * Parcel calls this to allocate arrays when it reads a Parcelable array, so the element type
     * must be the class createFromParcel returns for the same kind. For example, kind 25 produces
     * KeyHandle objects there and KeyHandle arrays here.
     */
    @Override
    public final Object[] newArray(int size) {
        // Case numbers mirror createFromParcel exactly. Inserting or renumbering a kind in one
        // switch without the other would make the array element type disagree with the objects
        // stored in it.
        switch (kind) {
            case 0:
                return new AuthenticationExtensionsClientOutputs[size];
            case 1:
                return new AuthenticationExtensions[size];
            case 2:
                return new AuthenticationExtensionsCredPropsOutputs[size];
            case 3:
                return new zzf[size];
            case 4:
                return new zzh[size];
            case 5:
                return new AuthenticatorAssertionResponse[size];
            case 6:
                return new AuthenticatorAttestationResponse[size];
            case 7:
                return new AuthenticatorErrorResponse[size];
            case 8:
                return new AuthenticatorSelectionCriteria[size];
            case 9:
                return new BrowserPublicKeyCredentialCreationOptions[size];
            case 10:
                return new BrowserPublicKeyCredentialRequestOptions[size];
            case 11:
                return new zzq[size];
            case 12:
                return new zzs[size];
            case 13:
                return new zzu[size];
            case 14:
                return new FidoAppIdExtension[size];
            case 15:
                return new FidoCredentialDetails[size];
            case 16:
                // Kind 16 is read without the field loop, but its array type follows the same
                // numbering as the rest.
                return new DownloadRequest[size];
            case 17:
                return new Credential[size];
            case 18:
                return new CredentialPickerConfig[size];
            case 19:
                return new CredentialRequest[size];
            case 20:
                return new HintRequest[size];
            case 21:
                return new IdToken[size];
            case 22:
                return new ChannelIdValue[size];
            case 23:
                // Kind 23 reads a bare int and maps it through toErrorCode. The array allocated
                // for it here holds ErrorCode values.
                return new ErrorCode[size];
            case 24:
                return new ErrorResponseData[size];
            case 25:
                return new KeyHandle[size];
            case 26:
                return new RegisterRequest[size];
            case 27:
                return new RegisterRequestParams[size];
            case 28:
                return new RegisterResponseData[size];
            // Matches the default branch of createFromParcel, so any unlisted kind yields
            // RegisteredKey arrays. A size of 0 gives an empty array.
            default:
                return new RegisteredKey[size];
        }
    }
}
