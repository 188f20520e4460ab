package parcels

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Reads the fields of a safe-parcelable object: each field is a header int (id and size) followed
 * by its payload, and the object's own header gives the position where its fields end.
 */
object EventTracker {

    /** Reads the object header and returns the position where its fields end. */
    @JvmStatic
    fun readHeader(parcel: Parcel): Int = SafeParcelReader.validateObjectHeader(parcel)

    /** Checks that reading stopped exactly at the end the object header gave. */
    @JvmStatic
    fun finishHeader(end: Int, parcel: Parcel) = SafeParcelReader.ensureAtEnd(parcel, end)

    @JvmStatic
    fun skipUnknownField(header: Int, parcel: Parcel) = SafeParcelReader.skipUnknownField(parcel, header)

    @JvmStatic
    fun readSizeField(header: Int, parcel: Parcel): Int = SafeParcelReader.readSize(parcel, header)

    @JvmStatic
    fun readIntField(header: Int, parcel: Parcel): Int = SafeParcelReader.readInt(parcel, header)

    @JvmStatic
    fun readLongField(header: Int, parcel: Parcel): Long = SafeParcelReader.readLong(parcel, header)

    @JvmStatic
    fun readFloatField(header: Int, parcel: Parcel): Float = SafeParcelReader.readFloat(parcel, header)

    @JvmStatic
    fun readBooleanField(header: Int, parcel: Parcel): Boolean = SafeParcelReader.readBoolean(parcel, header)

    @JvmStatic
    fun readStringField(header: Int, parcel: Parcel): String? = SafeParcelReader.createString(parcel, header)

    @JvmStatic
    fun readStringListField(header: Int, parcel: Parcel): ArrayList<String>? =
        SafeParcelReader.createStringList(parcel, header)

    @JvmStatic
    fun readIntArrayField(header: Int, parcel: Parcel): IntArray? = SafeParcelReader.createIntArray(parcel, header)

    @JvmStatic
    fun readBinderField(header: Int, parcel: Parcel): IBinder? = SafeParcelReader.readIBinder(parcel, header)

    @JvmStatic
    fun <T : Parcelable> readParcelableField(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? =
        SafeParcelReader.createParcelable(parcel, header, creator)

    @JvmStatic
    fun <T> readTypedListField(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? =
        SafeParcelReader.createTypedList(parcel, header, creator)

    @JvmStatic
    fun <T> readTypedArrayField(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? =
        SafeParcelReader.createTypedArray(parcel, header, creator)
}
