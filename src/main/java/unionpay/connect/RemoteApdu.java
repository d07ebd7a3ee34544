/*
 * Binder interface for a remote service that initializes, takes a level, registers an
 * InitCallback, and exchanges APDU command strings with a secure element chosen by id. Clients
 * call RemoteApduStub.asInterface on the service's IBinder and get either the same-process object
 * or a RemoteApduProxy. Each proxy method writes the interface token and its arguments into a
 * fresh Parcel, makes a synchronous transact with its code, and rethrows any remote exception.
 * Both parcels are recycled in a finally block.
 */
package unionpay.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteApdu extends IInterface {

    String transceive(String apduCmd, int secEleId) throws RemoteException;


    void registerCallback(InitCallback callback) throws RemoteException;


    void init() throws RemoteException;


    void setLevel(int level) throws RemoteException;


    abstract class RemoteApduStub extends Binder implements RemoteApdu {

        private static final String DESCRIPTOR = "com.unionpay.mobile.tsm.connect.IRemoteApdu";
        /**
         * The proxy sends these codes, and a service-side stub must use the same numbers, so
         * changing one breaks calls across processes.
         */
        static final int TRANSACTION_init = 3;
        static final int TRANSACTION_registerCallback = 4;
        static final int TRANSACTION_setLevel = 2;
        static final int TRANSACTION_transceive = 1;

        /**
         * A null binder gives null. A binder in the same process returns its local RemoteApdu
         * directly, so calls skip parceling. Anything else is wrapped in a proxy.
         */
        public static RemoteApdu asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof RemoteApdu) {
                return (RemoteApdu) iin;
            }
            return new RemoteApduProxy(obj);
        }

        private static class RemoteApduProxy implements RemoteApdu {
            private IBinder remote;

            RemoteApduProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String transceive(String apduCmd, int secEleId) throws RemoteException {
                String result;
                Parcel data = null;
                Parcel reply = null;
                try {
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Write order is the wire format: the command string and then the element id,
                    // which the receiving side must read in that order.
                    data.writeString(apduCmd);
                    data.writeInt(secEleId);
                    remote.transact(TRANSACTION_transceive, data, reply, 0);
                    // readException must come before reading the result, so a remote failure
                    // surfaces as an exception instead of being read as the result.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Parcels come from a shared pool, so both are recycled even when transact or
                    // readException throws; the null checks cover a failure inside obtain.
                    if (reply != null) {
                        reply.recycle();
                    }
                    if (data != null) {
                        data.recycle();
                    }
                }
                return result;
            }

            @Override
            public void registerCallback(InitCallback callback) throws RemoteException {
                Parcel data = null;
                Parcel reply = null;
                try {
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder rather than failing locally.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    if (reply != null) {
                        reply.recycle();
                    }
                    if (data != null) {
                        data.recycle();
                    }
                }
            }

            @Override
            public void init() throws RemoteException {
                Parcel data = null;
                Parcel reply = null;
                try {
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_init, data, reply, 0);
                    reply.readException();
                } finally {
                    if (reply != null) {
                        reply.recycle();
                    }
                    if (data != null) {
                        data.recycle();
                    }
                }
            }

            @Override
            public void setLevel(int level) throws RemoteException {
                Parcel data = null;
                Parcel reply = null;
                try {
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(level);
                    remote.transact(TRANSACTION_setLevel, data, reply, 0);
                    reply.readException();
                } finally {
                    if (reply != null) {
                        reply.recycle();
                    }
                    if (data != null) {
                        data.recycle();
                    }
                }
            }
        }
    }
}
