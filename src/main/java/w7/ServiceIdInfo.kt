/*
 * Each method makes one synchronous transaction on the binder, using two freshly obtained parcels.
 * It writes the interface token, calls transaction code 1 or 2, and then reads the reply.
 */
package w7

import android.os.IBinder
import android.os.Parcel

/**
 * Reads the advertising id and the limit-tracking setting from a bound Google advertising-id
 * service.
 */
class ServiceIdInfo(private val binder: IBinder) {

    fun getAdvertiserId(): String? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken(DESCRIPTOR)
            binder.transact(1, data, reply, 0)
            // Rethrows an exception sent back by the service before any value is read.
            reply.readException()
            reply.readString()
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            reply.recycle()
            data.recycle()
        }
    }

    fun isTrackingLimited(): Boolean {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken(DESCRIPTOR)
            // An extra int argument that only this transaction writes.
            data.writeInt(1)
            binder.transact(2, data, reply, 0)
            reply.readException()
            // Any non-zero reply counts as limited.
            reply.readInt() != 0
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    private companion object {
        const val DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    }
}
