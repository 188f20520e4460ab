/*
 * Turns a binder into an IReceiverService. If the binder has a local implementation registered
 * under the service descriptor, that implementation is returned; otherwise a ReceiverServiceProxy
 * bound to the binder is returned.
 */
package app.receiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.facebook.ppml.receiver.IReceiverService;

public abstract class ReceiverServiceStub extends Binder implements IReceiverService {

    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 0;
    }

    public static IReceiverService asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        // The instanceof check also rejects a local interface of another type, which then falls
        // back to the proxy.
        if (queryLocalInterface != null && queryLocalInterface instanceof IReceiverService) {
            return (IReceiverService) queryLocalInterface;
        }
        // No local implementation: talk to the remote binder through a proxy
        ReceiverServiceProxy proxy = new ReceiverServiceProxy();
        proxy.remote = iBinder;
        return proxy;
    }
}
