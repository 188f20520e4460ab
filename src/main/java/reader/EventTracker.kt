package reader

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
    fun validateEnd(end: Int, parcel: Parcel) = SafeParcelReader.ensureAtEnd(parcel, end)

    @JvmStatic
    fun skipField(header: Int, parcel: Parcel) = SafeParcelReader.skipUnknownField(parcel, header)

    /** Checks that the field's payload is exactly the expected number of bytes. */
    @JvmStatic
    fun validateFieldSize(parcel: Parcel, header: Int, expected: Int) {
        val size = SafeParcelReader.readSize(parcel, header)
        if (size != expected) {
            throw SafeParcelReader.ParseException(
                "Expected size $expected got $size (0x${Integer.toHexString(size)})", parcel
            )
        }
    }

    @JvmStatic
    fun readSize(header: Int, parcel: Parcel): Int = SafeParcelReader.readSize(parcel, header)

    @JvmStatic
    fun readInt(header: Int, parcel: Parcel): Int = SafeParcelReader.readInt(parcel, header)

    @JvmStatic
    fun readIntegerObject(header: Int, parcel: Parcel): Int? = SafeParcelReader.readIntegerObject(parcel, header)

    @JvmStatic
    fun readLong(header: Int, parcel: Parcel): Long = SafeParcelReader.readLong(parcel, header)

    @JvmStatic
    fun readLongObject(header: Int, parcel: Parcel): Long? = SafeParcelReader.readLongObject(parcel, header)

    @JvmStatic
    fun readDoubleObject(header: Int, parcel: Parcel): Double? = SafeParcelReader.readDoubleObject(parcel, header)

    @JvmStatic
    fun readBoolean(header: Int, parcel: Parcel): Boolean = SafeParcelReader.readBoolean(parcel, header)

    @JvmStatic
    fun readString(header: Int, parcel: Parcel): String? = SafeParcelReader.createString(parcel, header)

    @JvmStatic
    fun readStringList(header: Int, parcel: Parcel): ArrayList<String>? =
        SafeParcelReader.createStringList(parcel, header)

    @JvmStatic
    fun readByteArray(header: Int, parcel: Parcel): ByteArray? = SafeParcelReader.createByteArray(parcel, header)

    @JvmStatic
    fun <T : Parcelable> readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? =
        SafeParcelReader.createParcelable(parcel, header, creator)

    @JvmStatic
    fun <T> readTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? =
        SafeParcelReader.createTypedList(parcel, header, creator)
}
