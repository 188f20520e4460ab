/*
 * Rebuilds location, sign-in, proxy and Firebase Auth objects from an Android Parcel through one
 * Parcelable.Creator, whose type field picks the class produced. createFromParcel switches on
 * type. Most branches call SafeParcelReader.validateObjectHeader to learn where the object ends,
 * read one int header per field, dispatch on the field id in that header's low 16 bits, skip ids
 * they do not handle, call ensureAtEnd, and only then pass the collected values to the target
 * class. newArray switches on the same type values, so arrays and single objects from one creator
 * share a class. The type value, fixed at construction, is the only state, and nothing carries
 * over between calls.
 */
package app.parcel2;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import android.text.TextUtils;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzahp;
import com.google.android.gms.internal.firebase_auth_api.zzahr;
import com.google.android.gms.internal.location.zze;
import com.google.android.gms.internal.location.zzek;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.zzb;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider$ForceResendingToken;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.TwitterAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.auth.zzan;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Each instance serves the single class chosen by its type, so new ParcelCreator(7) both reads
 * DetectedActivity objects and allocates DetectedActivity arrays.
 */
public final class ParcelCreator implements Parcelable.Creator {
    // Selects which parcelable class this creator reads and allocates.
    public final int type;

    /**
     * No range check happens here, so an out-of-range type is accepted and only shows up later as
     * the default branch.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each case declares its own locals, so the same field id means a different field in each
        // branch and nothing read in one case can leak into another.
        switch (this.type) {
            case 0: {
                // validateObjectHeader consumes the object header and returns the absolute
                // position just past this object's data. The loop below reads fields until the
                // position reaches that point.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Every local starts at null, 0 or false, and that default is what the constructor
                // receives for any id the parcel does not contain.
                WorkSource workSource = null;
                String firstString = null;
                int[] intArray = null;
                String secondString = null;
                String thirdString = null;
                long firstLong = 0;
                long secondLong = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                // Each reader advances the position by the size of the field it consumed, skip
                // included, so the position grows every pass and the loop stops once all fields up
                // to end are used.
                while (parcel.dataPosition() < end) {
                    // The header packs the field id into its low 16 bits and hands the rest to the
                    // reader, which uses it to find the field's size. That is why the whole int is
                    // passed along, not just the id.
                    int header = parcel.readInt();
                    // The char cast keeps the low 16 bits, so a header of 0x00080001 selects case
                    // 1.
                    switch ((char) header) {
                        case 1:
                            firstLong = SafeParcelReader.readLong(header, parcel);
                            break;
                        case 2:
                            firstFlag = SafeParcelReader.readBoolean(header, parcel);
                            break;
                        case 3:
                            workSource = (WorkSource) SafeParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
                            break;
                        case 4:
                            firstString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 5:
                            intArray = SafeParcelReader.createIntArray(header, parcel);
                            break;
                        case 6:
                            secondFlag = SafeParcelReader.readBoolean(header, parcel);
                            break;
                        case 7:
                            secondString = SafeParcelReader.createString(header, parcel);
                            break;
                        // '\b' and '\t' are char literals equal to 8 and 9, so these labels match
                        // field ids 8 and 9.
                        case '\b':
                            secondLong = SafeParcelReader.readLong(header, parcel);
                            break;
                        case '\t':
                            thirdString = SafeParcelReader.createString(header, parcel);
                            break;
                        default:
                            // Ids outside 1 to 9 are skipped by their size rather than read, so
                            // unexpected extra fields are passed over instead of corrupting the
                            // fields after them.
                            SafeParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                // ensureAtEnd checks that the position stopped exactly at end. A field whose size
                // ran past the object leaves the position beyond end and fails here instead of
                // producing a half-read object.
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Arguments follow id order 1 to 9: long, boolean, WorkSource, string, int array,
                // boolean, string, long, string.
                return new zzb(firstLong, firstFlag, workSource, firstString, intArray, secondFlag, secondString, secondLong, thirdString);
            }
            case 1: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int intValue = 0;
                long firstTime = 0;
                long secondTime = 0;
                ArrayList detectedActivities = null;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Same low-16-bit id as the switch form above, held in a char so the if chain
                    // can compare it against plain numbers.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // createTypedList builds each element with DetectedActivity.CREATOR. A
                        // repeated id 1 replaces the whole list rather than appending to it.
                        detectedActivities = SafeParcelReader.createTypedList(parcel, header, DetectedActivity.CREATOR);
                    } else if (fieldId == 2) {
                        firstTime = SafeParcelReader.readLong(header, parcel);
                    } else if (fieldId == 3) {
                        secondTime = SafeParcelReader.readLong(header, parcel);
                    } else if (fieldId == 4) {
                        intValue = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bundle = SafeParcelReader.createBundle(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The result is created with the no-argument constructor and filled by assignment,
                // so the argument checks below run before any field is set.
                ActivityRecognitionResult activityRecognitionResult = new ActivityRecognitionResult();
                // Fails with IllegalArgumentException when id 1 was absent, leaving the list null,
                // or held zero elements.
                Preconditions.checkArgument(detectedActivities != null && !detectedActivities.isEmpty(), "Must have at least 1 detected activity");
                // Both times start at 0, so leaving out id 2 or id 3, or sending 0 or a negative
                // value, fails here. For example, firstTime 5 with secondTime 0 is rejected.
                Preconditions.checkArgument(firstTime > 0 && secondTime > 0, "Must set times");
                // Assigned only after both checks pass, in the order list, first time, second
                // time, the int from id 4, then the Bundle from id 5.
                activityRecognitionResult.a = detectedActivities;
                activityRecognitionResult.b = firstTime;
                activityRecognitionResult.c = secondTime;
                activityRecognitionResult.d = intValue;
                activityRecognitionResult.e = bundle;
                return activityRecognitionResult;
            }
            case 2: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstInt = 0;
                int secondInt = 0;
                // Two int fields, ids 1 and 2. Every other id, including 0, goes through the skip
                // branch.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstInt = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        secondInt = SafeParcelReader.readInt(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The id 1 value goes first and the id 2 value second. Either one is 0 when the
                // parcel lacks it.
                return new ActivityTransition(firstInt, secondInt);
            }
            case 3: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstInt = 0;
                int secondInt = 0;
                long longValue = 0;
                // Ids 1 and 2 are ints and id 3 is a long. The reader chosen must match the
                // field's written type, since each reader checks the size carried in the header.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstInt = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId == 2) {
                        secondInt = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        longValue = SafeParcelReader.readLong(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Arguments are in id order 1, 2, 3.
                return new ActivityTransitionEvent(firstInt, secondInt, longValue);
            }
            case 4: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                ArrayList clientIdentities = null;
                ArrayList transitions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Each element comes from ActivityTransition.CREATOR, so this nested list
                        // goes through the same creator family as case 2.
                        transitions = SafeParcelReader.createTypedList(parcel, header, ActivityTransition.CREATOR);
                    } else if (fieldId == 2) {
                        firstString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 3) {
                        // A list of ClientIdentity objects, read the same way as the transitions.
                        // It stays null when id 3 is missing.
                        clientIdentities = SafeParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        secondString = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The constructor takes transitions (id 1), then the id 2 string, the identity
                // list (id 3) and the id 4 string. Any of them may be null.
                return new ActivityTransitionRequest(transitions, firstString, clientIdentities, secondString);
            }
            case 5: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList transitionEvents = null;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Elements are built with ActivityTransitionEvent.CREATOR, matching the
                        // type read in case 3.
                        transitionEvents = SafeParcelReader.createTypedList(parcel, header, ActivityTransitionEvent.CREATOR);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bundle = SafeParcelReader.createBundle(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The event list from id 1 and the Bundle from id 2. Both are null when absent.
                return new ActivityTransitionResult(transitionEvents, bundle);
            }
            case 6: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // The WorkSource starts as an empty instance rather than null, so the constructor
                // gets a non-null value when id 6 is missing. A present id 6 replaces it with
                // whatever createParcelable returns.
                WorkSource workSource = new WorkSource();
                zze internalValue = null;
                int firstInt = 0;
                boolean flag = false;
                int thirdInt = 0;
                // The two longs default to Long.MAX_VALUE rather than 0, and the id 3 int defaults
                // to 102. These are the values passed on when the writer omits those ids.
                long firstLong = Long.MAX_VALUE;
                long secondLong = Long.MAX_VALUE;
                int secondInt = 102;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstLong = SafeParcelReader.readLong(header, parcel);
                            break;
                        case 2:
                            firstInt = SafeParcelReader.readInt(header, parcel);
                            break;
                        case 3:
                            secondInt = SafeParcelReader.readInt(header, parcel);
                            break;
                        case 4:
                            secondLong = SafeParcelReader.readLong(header, parcel);
                            break;
                        case 5:
                            flag = SafeParcelReader.readBoolean(header, parcel);
                            break;
                        case 6:
                            workSource = (WorkSource) SafeParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
                            break;
                        case 7:
                            thirdInt = SafeParcelReader.readInt(header, parcel);
                            break;
                        // '\b' (id 8) shares the default label, so field 8 is skipped like an
                        // unknown id. '\t' is id 9 and reads the nested object.
                        case '\b':
                        default:
                            SafeParcelReader.skipUnknownField(header, parcel);
                            break;
                        case '\t':
                            internalValue = (zze) SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Arguments are ids 1, 2, 3, 4, 5 and 7 in that order, followed by the WorkSource
                // from id 6 and the nested value from id 9.
                return new CurrentLocationRequest(firstLong, firstInt, secondInt, secondLong, flag, thirdInt, workSource, internalValue);
            }
            case 7: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstInt = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        secondInt = SafeParcelReader.readInt(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new DetectedActivity(firstInt, secondInt);
            }
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                float firstFloat = 0.0f;
                long longValue = 0;
                float[] values = null;
                float secondFloat = 0.0f;
                float thirdFloat = 0.0f;
                float fourthFloat = 0.0f;
                byte byteValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // Id 1 is read by hand rather than through a helper. readSize returns
                            // the field's byte length and leaves the position just after the
                            // header.
                            int size = SafeParcelReader.readSize(header, parcel);
                            // Saved start of the field's data, so the jump below lands exactly at
                            // the field's end no matter how many bytes createFloatArray consumed.
                            int dataPosition = parcel.dataPosition();
                            // A zero-size field carries no array data, so nothing is read and the
                            // position is already at the next header.
                            if (size != 0) {
                                float[] array = parcel.createFloatArray();
                                // Moves to the saved start plus size. A field of four floats takes
                                // 4 length bytes plus 16 data bytes, size 20, so if it starts at
                                // 100 the next header is read at 120.
                                parcel.setDataPosition(dataPosition + size);
                                values = array;
                                break;
                            } else {
                                // An empty field clears any array read before.
                                values = null;
                                break;
                            }
                        // Ids 2 and 3 are not read and are treated exactly like unknown ids.
                        case 2:
                        case 3:
                        default:
                            SafeParcelReader.skipUnknownField(header, parcel);
                            break;
                        case 4:
                            firstFloat = SafeParcelReader.readFloat(header, parcel);
                            break;
                        case 5:
                            secondFloat = SafeParcelReader.readFloat(header, parcel);
                            break;
                        case 6:
                            longValue = SafeParcelReader.readLong(header, parcel);
                            break;
                        case 7:
                            // ensureSize rejects the field unless its size is exactly 4 bytes, so
                            // the raw readInt below cannot run into the next field.
                            SafeParcelReader.ensureSize(parcel, header, 4);
                            // The narrowing cast keeps only the low 8 bits. A written 3 stays 3,
                            // but 300 becomes 44 and 200 becomes -56.
                            byteValue = (byte) parcel.readInt();
                            break;
                        case '\b':
                            thirdFloat = SafeParcelReader.readFloat(header, parcel);
                            break;
                        case '\t':
                            fourthFloat = SafeParcelReader.readFloat(header, parcel);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The array from id 1 comes first, then ids 4, 5, 6, 7, 8 and 9 in that order. The
                // array is null if id 1 is missing or empty.
                return new DeviceOrientation(values, firstFloat, secondFloat, longValue, byteValue, thirdFloat, fourthFloat);
            }
            case 9: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag = false;
                long longValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Only ids 2 and 6 are read. Ids 1, 3, 4, 5 and all others are skipped.
                    if (fieldId == 2) {
                        longValue = SafeParcelReader.readLong(header, parcel);
                    } else if (fieldId != 6) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        flag = SafeParcelReader.readBoolean(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The long from id 2 and the flag from id 6, which default to 0 and false.
                return new DeviceOrientationRequest(longValue, flag);
            }
            case 10: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList entries = null;
                int intValue = 0;
                String stringValue = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Elements come from zzek.CREATOR. The list stays null when id 1 is
                        // absent.
                        entries = SafeParcelReader.createTypedList(parcel, header, zzek.CREATOR);
                    } else if (fieldId == 2) {
                        intValue = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        stringValue = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The constructor takes the int (id 2) and the string (id 4) before the list (id
                // 1).
                return new GeofencingRequest(intValue, stringValue, entries);
            }
            case 11: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstInt = 0;
                int secondInt = 0;
                String stringValue = null;
                long longValue = 0;
                Bundle bundle = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        stringValue = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 2) {
                        firstInt = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId == 3) {
                        longValue = SafeParcelReader.readLong(header, parcel);
                    } else if (fieldId == 4) {
                        bytes = SafeParcelReader.createByteArray(header, parcel);
                    } else if (fieldId != 5) {
                        // Id 1000 is tested inside the negated check for 5. An id that is not 1 to
                        // 5 is compared with 1000 and skipped otherwise. The char cast keeps 1000
                        // intact because it fits in 16 bits.
                        if (fieldId != 1000) {
                            SafeParcelReader.skipUnknownField(header, parcel);
                        } else {
                            secondInt = SafeParcelReader.readInt(header, parcel);
                        }
                    } else {
                        bundle = SafeParcelReader.createBundle(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The id 1000 int goes first, followed by the string (1), int (2), long (3), bytes
                // (4) and Bundle (5).
                return new ProxyRequest(secondInt, stringValue, firstInt, longValue, bytes, bundle);
            }
            case 12: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstInt = 0;
                Bundle bundle = null;
                byte[] bytes = null;
                PendingIntent pendingIntent = null;
                int secondInt = 0;
                int thirdInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstInt = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId == 2) {
                        pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId == 3) {
                        secondInt = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId == 4) {
                        bundle = SafeParcelReader.createBundle(header, parcel);
                    } else if (fieldId != 5) {
                        // Same layout as case 11: id 1000 is read only after ids 1 to 5 have been
                        // ruled out.
                        if (fieldId != 1000) {
                            SafeParcelReader.skipUnknownField(header, parcel);
                        } else {
                            thirdInt = SafeParcelReader.readInt(header, parcel);
                        }
                    } else {
                        bytes = SafeParcelReader.createByteArray(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The id 1000 int goes first, then ids 1, 2 and 3, then the Bundle (id 4) ahead of
                // the bytes (id 5).
                return new ProxyResponse(thirdInt, firstInt, pendingIntent, secondInt, bundle, bytes);
            }
            case 13:
                // No safe-parcel header is validated or checked here. ParcelImpl receives the
                // parcel and reads its own content from the current position.
                return new ParcelImpl(parcel);
            case 14: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstInt = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId == 2) {
                        secondInt = SafeParcelReader.readInt(header, parcel);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bundle = SafeParcelReader.createBundle(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Arguments are ids 1, 2 and 3 in order. The Bundle is null when id 3 is absent.
                return new GoogleSignInOptionsExtensionParcelable(firstInt, secondInt, bundle);
            }
            case 15: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String stringValue = null;
                GoogleSignInOptions googleSignInOptions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Only ids 2 and 5 are read. Id 1 and any others are skipped.
                    if (fieldId == 2) {
                        stringValue = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        googleSignInOptions = (GoogleSignInOptions) SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The string from id 2 and the nested options from id 5, either of which may be
                // null.
                return new SignInConfiguration(stringValue, googleSignInOptions);
            }
            case 16: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                String fifthString = null;
                String sixthString = null;
                String seventhString = null;
                String eighthString = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 3:
                            thirdString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 4:
                            fourthString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 5:
                            firstFlag = SafeParcelReader.readBoolean(header, parcel);
                            break;
                        case 6:
                            fifthString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 7:
                            secondFlag = SafeParcelReader.readBoolean(header, parcel);
                            break;
                        case '\b':
                            sixthString = SafeParcelReader.createString(header, parcel);
                            break;
                        case '\t':
                            intValue = SafeParcelReader.readInt(header, parcel);
                            break;
                        // '\n' is the char literal for 10, so this label matches field 10. Field
                        // 11 is written as a plain number.
                        case '\n':
                            seventhString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 11:
                            eighthString = SafeParcelReader.createString(header, parcel);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Arguments follow id order 1 to 11 exactly, mixing strings with two booleans (ids
                // 5 and 7) and one int (id 9).
                return new ActionCodeSettings(firstString, secondString, thirdString, fourthString, firstFlag, fifthString, secondFlag, sixthString, intValue, seventhString, eighthString);
            }
            case 17: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String stringValue = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Masking with 65535 keeps the same low 16 bits that the char cast extracts
                    // elsewhere. A header of 0x00100001 has id 1 and is read, and every other id
                    // is skipped.
                    if ((65535 & header) != 1) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        stringValue = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The single string from id 1, or null if it was never written.
                return new GithubAuthCredential(stringValue);
            }
            case 18: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        secondString = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Two strings in id order. Each may be null.
                return new GoogleAuthCredential(firstString, secondString);
            }
            case 19: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 2) {
                        secondString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        thirdString = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Three strings passed in id order 1, 2, 3.
                return new zzan(firstString, secondString, thirdString);
            }
            case 20: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 2) {
                        secondString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 4) {
                        thirdString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 5) {
                        flag = SafeParcelReader.readBoolean(header, parcel);
                    } else if (fieldId != 6) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        fourthString = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Constructor order is id 1, id 2, the flag from id 5, then the strings from id 4
                // and id 6.
                return new PhoneAuthCredential(firstString, secondString, flag, thirdString, fourthString);
            }
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                long longValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 2) {
                        secondString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 3) {
                        longValue = SafeParcelReader.readLong(header, parcel);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        thirdString = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Strings from ids 1 and 2, the long from id 3, then the string from id 4.
                return new PhoneMultiFactorInfo(firstString, secondString, longValue, thirdString);
            }
            case 22: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String stringValue = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Same id test as the single-string cases above: only id 1 is read.
                    if ((65535 & header) != 1) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        stringValue = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                return new PlayGamesAuthCredential(stringValue);
            }
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                zzahp authApiValue = null;
                long longValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 2) {
                        secondString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 3) {
                        longValue = SafeParcelReader.readLong(header, parcel);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // Id 4 is a nested object built with zzahp.CREATOR, and it stays null when
                        // absent.
                        authApiValue = (zzahp) SafeParcelReader.createParcelable(parcel, header, zzahp.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Arguments are ids 1, 2 and 3, followed by the nested value from id 4.
                return new TotpMultiFactorInfo(firstString, secondString, longValue, authApiValue);
            }
            case 24: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        secondString = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Strings from ids 1 and 2, in that order.
                return new TwitterAuthCredential(firstString, secondString);
            }
            case 25: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean firstFlag = false;
                Uri uri = null;
                String secondString = null;
                boolean secondFlag = false;
                String firstString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Id 1 has no branch and is skipped. Reading starts at id 2.
                    if (fieldId == 2) {
                        firstString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 3) {
                        secondString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 4) {
                        firstFlag = SafeParcelReader.readBoolean(header, parcel);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        secondFlag = SafeParcelReader.readBoolean(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Built with the no-argument constructor and filled field by field, so the strings
                // and flags are stored exactly as read.
                UserProfileChangeRequest request = new UserProfileChangeRequest();
                request.a = firstString;
                request.b = secondString;
                request.c = firstFlag;
                request.d = secondFlag;
                // The Uri is not read from the parcel but parsed from the id 3 string. A null or
                // "" string leaves it null, while a non-empty string such as "photo.png" is passed
                // to Uri.parse.
                if (!TextUtils.isEmpty(secondString)) {
                    uri = Uri.parse(secondString);
                }
                request.e = uri;
                return request;
            }
            case 26: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    // Every field is skipped unread, so only the sizes of its fields matter. The
                    // loop still has to walk them so that ensureAtEnd finds the position at end.
                    SafeParcelReader.skipUnknownField(parcel.readInt(), parcel);
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The token is built with no arguments, whatever the parcel held.
                return new PhoneAuthProvider$ForceResendingToken();
            }
            case 27: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                zzahr authApiValue = null;
                String fourthString = null;
                String fifthString = null;
                String sixthString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 3:
                            thirdString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 4:
                            // Id 4 is a nested object from zzahr.CREATOR. The other six ids are
                            // strings.
                            authApiValue = (zzahr) SafeParcelReader.createParcelable(parcel, header, zzahr.CREATOR);
                            break;
                        case 5:
                            fourthString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 6:
                            fifthString = SafeParcelReader.createString(header, parcel);
                            break;
                        case 7:
                            sixthString = SafeParcelReader.createString(header, parcel);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Arguments are in id order 1 to 7, with the nested value at id 4. The class is
                // named in full because zze is also imported from the location package.
                return new com.google.firebase.auth.zze(firstString, secondString, thirdString, authApiValue, fourthString, fifthString, sixthString);
            }
            case 28: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 2) {
                        secondString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 3) {
                        thirdString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId == 4) {
                        fourthString = SafeParcelReader.createString(header, parcel);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // The flag from id 5 is passed third, between the id 2 and id 3 strings.
                        flag = SafeParcelReader.readBoolean(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // Constructor order is ids 1, 2, the flag from id 5, then ids 3 and 4.
                return new EmailAuthCredential(firstString, secondString, flag, thirdString, fourthString);
            }
            // Catches every type outside 0 to 28, for example -1 or 29, and reads a single string
            // at id 1.
            default: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String stringValue = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 1 is read. Any other id is skipped by size.
                    if ((65535 & header) != 1) {
                        SafeParcelReader.skipUnknownField(header, parcel);
                    } else {
                        stringValue = SafeParcelReader.createString(header, parcel);
                    }
                }
                SafeParcelReader.ensureAtEnd(end, parcel);
                // The string is null when the parcel has no id 1.
                return new FacebookAuthCredential(stringValue);
            }
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // These cases must stay paired with createFromParcel. Adding a type to one switch only
        // would make that type produce one class from createFromParcel and another from newArray.
        switch (this.type) {
            case 0:
                return new zzb[size];
            case 1:
                return new ActivityRecognitionResult[size];
            case 2:
                return new ActivityTransition[size];
            case 3:
                return new ActivityTransitionEvent[size];
            case 4:
                return new ActivityTransitionRequest[size];
            case 5:
                return new ActivityTransitionResult[size];
            case 6:
                return new CurrentLocationRequest[size];
            case 7:
                return new DetectedActivity[size];
            case 8:
                return new DeviceOrientation[size];
            case 9:
                return new DeviceOrientationRequest[size];
            case 10:
                return new GeofencingRequest[size];
            case 11:
                return new ProxyRequest[size];
            case 12:
                return new ProxyResponse[size];
            case 13:
                return new ParcelImpl[size];
            case 14:
                return new GoogleSignInOptionsExtensionParcelable[size];
            case 15:
                return new SignInConfiguration[size];
            case 16:
                return new ActionCodeSettings[size];
            case 17:
                return new GithubAuthCredential[size];
            case 18:
                return new GoogleAuthCredential[size];
            case 19:
                return new zzan[size];
            case 20:
                return new PhoneAuthCredential[size];
            case 21:
                return new PhoneMultiFactorInfo[size];
            case 22:
                return new PlayGamesAuthCredential[size];
            case 23:
                return new TotpMultiFactorInfo[size];
            case 24:
                return new TwitterAuthCredential[size];
            case 25:
                return new UserProfileChangeRequest[size];
            case 26:
                return new PhoneAuthProvider$ForceResendingToken[size];
            case 27:
                return new com.google.firebase.auth.zze[size];
            case 28:
                return new EmailAuthCredential[size];
            default:
                // The same catch-all as createFromParcel, so an out-of-range type stays consistent
                // between the two methods.
                return new FacebookAuthCredential[size];
        }
    }
}
