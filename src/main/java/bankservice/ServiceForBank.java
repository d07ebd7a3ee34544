/*
 * Defines a Binder IPC contract with four calls, a feature check, a readiness check and two
 * byte-array transforms, plus a client-side way to reach it. Callers pass an IBinder to
 * Stub.asInterface. When the binder has a same-process object under the descriptor, they get that
 * object; otherwise they get a Proxy wrapping the binder. Each Proxy method writes the descriptor
 * token and its arguments into a request Parcel, makes a blocking transact with a fixed code,
 * rethrows any exception the service reported, and then reads its result from the reply Parcel.
 */
package bankservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ServiceForBank extends IInterface {
    boolean checkFeature(String feature) throws RemoteException;

    boolean isReady() throws RemoteException;

    byte[] process(byte[] data) throws RemoteException;

    byte[] processWithKey(byte[] data, String key) throws RemoteException;

    public static abstract class Stub extends Binder implements ServiceForBank {

        /**
         * Client-side marshaller for a binder in another process; its only state is the binder it
         * forwards to.
         */
        private static final class Proxy implements ServiceForBank {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean checkFeature(String feature) throws RemoteException {
                boolean result;
                // Both parcels come from a shared pool and go back through recycle in the finally
                // block, whether transact returns or throws.
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // asInterface looks up the local object by this same descriptor string, so the
                    // two must stay identical.
                    request.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    request.writeString(feature);
                    // Flag 0 makes this a blocking two-way call; the receiving side dispatches on
                    // the code, so each method's code must stay as it is.
                    this.remote.transact(8, request, reply, 0);
                    // Rethrows an exception the service wrote into the reply before any result is
                    // read.
                    reply.readException();
                    // Booleans travel as ints, and any nonzero value counts as true: 1 gives true,
                    // 0 gives false.
                    result = reply.readInt() != 0;
                    return result;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public final boolean isReady() throws RemoteException {
                // Starts true and becomes false only on a zero reply int, which is the same
                // nonzero-is-true rule as checkFeature.
                boolean result = true;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    this.remote.transact(4, request, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public final byte[] process(byte[] data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    request.writeByteArray(data);
                    this.remote.transact(2, request, reply, 0);
                    reply.readException();
                    // Parcel.createByteArray returns null when a null array was written, so
                    // callers must allow a null result.
                    byte[] result = reply.createByteArray();
                    return result;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public final byte[] processWithKey(byte[] data, String key) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    // The array is written before the key, and the receiving side must read them
                    // in that order.
                    request.writeByteArray(data);
                    request.writeString(key);
                    this.remote.transact(7, request, reply, 0);
                    reply.readException();
                    byte[] result = reply.createByteArray();
                    return result;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }
        }

        /**
         * A null binder yields null rather than a Proxy, so callers must check the result before
         * use.
         */
        public static ServiceForBank asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A same-process object is returned directly, which skips marshalling; if no local
            // object exists, or it has another type, a Proxy is used.
            IInterface localInterface = binder.queryLocalInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
            return (localInterface == null || !(localInterface instanceof ServiceForBank)) ? new Proxy(binder) : (ServiceForBank) localInterface;
        }
    }
}
