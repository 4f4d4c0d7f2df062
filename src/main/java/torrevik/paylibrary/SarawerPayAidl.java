/*
 * Defines a Binder interface that carries one call, payResult(status, flag), across processes.
 * Stub is the receiving side: onTransact checks the descriptor token, reads the int and then the
 * string, and calls payResult. Proxy is the sending side and writes the same token and fields in
 * the same order, so the field order in both must stay matched. asInterface returns the local
 * object when the binder lives in this process, and otherwise wraps it in a Proxy.
 */
package torrevik.paylibrary;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SarawerPayAidl extends IInterface {
    //AIDL远程服务端回调客户端接口
    abstract class Stub extends Binder implements SarawerPayAidl{
        /**
         * Must be identical on both ends, because enforceInterface rejects any parcel whose token
         * differs.
         */
        private static final String DESCRIPTOR = "torrevik.paylibrary.SarawerPayAidl";

        /**
         * Transaction code shared by Proxy.payResult and onTransact, so both sides dispatch on the
         * same value.
         */
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SarawerPayAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return (iInterface != null && iInterface instanceof SarawerPayAidl) ? (SarawerPayAidl) iInterface : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {

                // Answers descriptor queries from the Binder framework with this interface's
                // token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_payResult: {
                    // Throws SecurityException when the parcel was written with a different
                    // descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    int status = data.readInt();
                    String flag = data.readString();

                    payResult(status, flag);
                    reply.writeNoException();
                    return true;
                }

            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements SarawerPayAidl {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void payResult(int status, String flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeString(flag);
                    // Flag 0 makes this a blocking two-way call, and readException rethrows any
                    // exception the remote side reported.
                    mRemote.transact(Stub.TRANSACTION_payResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Pooled parcels are returned in finally, so they are released even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void payResult(int status, String flag) throws RemoteException;
}
