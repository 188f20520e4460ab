/*
 * Sends a Bundle to a remote receiver service over the stored binder and returns the int from the
 * reply. remote must be set before sendEvents is called, as ReceiverServiceStub.asInterface does.
 */
package app.receiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.facebook.ppml.receiver.IReceiverService;

public final class ReceiverServiceProxy implements IReceiverService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final int sendEvents(Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
            obtain.writeInt(1);
            bundle.writeToParcel(obtain, 0);
            if (!this.remote.transact(1, obtain, obtain2, 0)) {
                int i = ReceiverServiceStub.TRANSACTION_CODE;
            }
            obtain2.readException();
            // readException rethrows a remote exception, so the int is read only on success; the
            // finally block recycles both parcels in every case.
            return obtain2.readInt();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
