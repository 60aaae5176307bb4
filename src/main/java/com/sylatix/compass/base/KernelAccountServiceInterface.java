/*
 * Defines a one-call Binder interface that asks whether an account exists, split into a service
 * side and a client side. Stub, which the service extends, receives transactions in onTransact and
 * answers through its own isAccountExist. Proxy, which asInterface creates on the client, writes
 * the interface token, sends the transaction and reads back the answer. Both sides share
 * DESCRIPTOR and the transaction code, so the order of parcel writes and reads must match. Default
 * answers false and has no binder.
 */
package com.sylatix.compass.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the kernel account service
 */
public interface KernelAccountServiceInterface extends IInterface {
    /**
     * Proxy writes this string as the interface token and Stub checks it; a mismatch makes
     * enforceInterface throw, so both ends must use the same string.
     */
    String DESCRIPTOR = "com.sylatix.compass.base.KernelAccountServiceInterface";

    /**
     * Function to check if the compass account exists
     * @return account status
     * @throws RemoteException if remote operation is unsuccessful
     */
    boolean isAccountExist() throws RemoteException;

    abstract class Stub extends Binder implements KernelAccountServiceInterface {
        static final int TRANSACTION_isAccountExist = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static KernelAccountServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the binder lives in the same process, the local Stub is returned directly and
            // calls skip parceling; otherwise a Proxy wraps the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof KernelAccountServiceInterface) {
                return (KernelAccountServiceInterface) iin;
            }
            return new KernelAccountServiceInterface.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= Binder.FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_isAccountExist:
                    boolean result = this.isAccountExist();
                    // The exception header must come before the result because Proxy calls
                    // readException before readInt; the boolean is sent as 1 or 0.
                    reply.writeNoException();
                    reply.writeInt((result) ? 1 : 0);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements KernelAccountServiceInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isAccountExist() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isAccountExist, _data, _reply, 0);
                    // If the service reported an exception, it is rethrown here before any result
                    // is read.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    // The parcels are recycled in finally, so both go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    class Default implements KernelAccountServiceInterface {
        @Override
        public boolean isAccountExist() {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
