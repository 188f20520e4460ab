/*
 * Acts as the client proxy for a remote install referrer service. requestReferrer writes the
 * interface token and a Bundle into a parcel, sends transaction 1 through the binder, and reads
 * back an optional Bundle.
 */
package app.installreferrer.binder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import parcels.ParcelSupport;

public final class InstallReferrerServiceProxy implements InstallReferrerService, IInterface {
    public final IBinder remoteBinder;

    public InstallReferrerServiceProxy(IBinder iBinder) {
        this.remoteBinder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remoteBinder;
    }

    public final Bundle requestReferrer(Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        int i = ParcelSupport.LOADED;
        // The 1 marks a non-null Bundle following in the parcel, so bundle must not be null here.
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        Parcel obtain2 = Parcel.obtain();
        try {
            this.remoteBinder.transact(1, obtain, obtain2, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            obtain2.readException();
        } catch (RuntimeException e) {
            obtain2.recycle();
            throw e;
        } finally {
            obtain.recycle();
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // A leading 0 in the reply means no Bundle came back, which gives null.
        Bundle bundle2 = obtain2.readInt() == 0 ? null : creator.createFromParcel(obtain2);
        obtain2.recycle();
        return bundle2;
    }
}
