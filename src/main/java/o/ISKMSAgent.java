/*
 * Defines one binder call, request, which sends an SKMSData and returns a String across processes.
 * Stub is the receiving side: onTransact unpacks the parcel and calls the implementation's
 * request. Proxy is the calling side: it writes the same layout and calls transact. Both sides
 * must agree on the descriptor, on transaction code 1, and on a layout of an int presence flag
 * followed by the parceled SKMSData.
 */
package o;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.quavotix.android.agent.SKMSData;

public interface ISKMSAgent extends IInterface {
    String request(SKMSData skmsData) throws RemoteException;

    public abstract class Stub extends Binder implements ISKMSAgent {
        private static final String DESCRIPTOR = "com.quavotix.android.agent.SKMSAgent";
        static final int TRANSACTION_request = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object directly when the binder lives in this process, otherwise wraps
         * it in a Proxy; a null binder yields null.
         */
        public static ISKMSAgent asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISKMSAgent) {
                return (ISKMSAgent) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
            // INTERFACE_TRANSACTION is answered with the descriptor, and any other unknown code
            // goes to Binder's default handling.
            if (n != TRANSACTION_request) {
                if (n != INTERFACE_TRANSACTION) {
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            // Rejects parcels whose interface token does not match, which keeps this read layout
            // in step with Proxy.request.
            parcel.enforceInterface(DESCRIPTOR);
            // A nonzero int means an SKMSData follows; 0 passes null to request.
            SKMSData s = (parcel.readInt() != 0)
                    ? SKMSData.CREATOR.createFromParcel(parcel) : null;
            String s2 = this.request(s);
            // The no-exception header is written before the result because the proxy's
            // readException consumes it first.
            parcel2.writeNoException();
            parcel2.writeString(s2);
            return true;
        }

        static final class Proxy implements ISKMSAgent {
            private IBinder remoteBinder;

            Proxy(IBinder iBinder) {
                remoteBinder = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remoteBinder;
            }

            @Override
            public final String request(SKMSData skmsData) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (skmsData != null) {
                        // Writes 1, the value of TRANSACTION_request, as the presence flag;
                        // onTransact only checks that it is nonzero.
                        parcel.writeInt(TRANSACTION_request);
                        skmsData.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    this.remoteBinder.transact(TRANSACTION_request, parcel, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
