package app.samsungid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client of Samsung's device-id service (com.samsung.android.deviceidservice), reached through
 * the binder that binding to the service gives.
 */
public interface DeviceIdInterface {

    String getOaid() throws RemoteException;

    final class Binding {
        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
        private static final int TRANSACTION_GET_OAID = 1;

        private Binding() {
        }

        /** A proxy over the service's binder; null for a null binder. */
        public static DeviceIdInterface fromBinder(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new DeviceIdInterface() {
                @Override
                public String getOaid() throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        binder.transact(TRANSACTION_GET_OAID, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            };
        }
    }
}
