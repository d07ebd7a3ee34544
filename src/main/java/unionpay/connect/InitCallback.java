/*
 * Binder interface for receiving an init result as onSuccess or onFailure. InitCallbackStub
 * registers itself under DESCRIPTOR. In onTransact it checks the interface token, calls the
 * matching method and writes an empty success reply.
 */
package unionpay.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InitCallback extends IInterface {

    void onSuccess() throws RemoteException;


    void onFailure() throws RemoteException;


    abstract class InitCallbackStub extends Binder implements InitCallback {

        private static final String DESCRIPTOR = "com.unionpay.mobile.tsm.connect.IInitCallback";
        /**
         * These codes must match the numbering the calling side uses, or calls reach the wrong
         * method.
         */
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;

        public InitCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailure:
                    data.enforceInterface(DESCRIPTOR);
                    this.onFailure();
                    reply.writeNoException();
                    return true;
                // INTERFACE_TRANSACTION answers with the descriptor; any other code falls back to
                // the Binder default handling.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
