/*
 * Binder interface with one call, getTargetPackName, which asks the paybills service for a string.
 * Stub is the service side: onTransact checks the interface token, dispatches the transaction code
 * to getTargetPackName and writes its result into the reply. Proxy is the client side: it writes
 * the token, sends the transaction over the IBinder and reads the string back. asInterface chooses
 * between them.
 */
package my.gov.norlenix.paybills;

public interface IPayAidlInterface extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements my.gov.norlenix.paybills.IPayAidlInterface
  {
    private static final java.lang.String DESCRIPTOR = "my.gov.norlenix.paybills.IPayAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an my.gov.norlenix.paybills.IPayAidlInterface interface,
     * generating a proxy if needed.
     */
    public static my.gov.norlenix.paybills.IPayAidlInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // queryLocalInterface yields the attached object only when the binder lives in this process;
      // then it is returned directly and no Proxy or parceling is used.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof my.gov.norlenix.paybills.IPayAidlInterface))) {
        return ((my.gov.norlenix.paybills.IPayAidlInterface)iin);
      }
      return new my.gov.norlenix.paybills.IPayAidlInterface.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers a descriptor query by writing DESCRIPTOR into the reply.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_getTargetPackName:
        {
          // enforceInterface throws SecurityException when the caller's token does not match
          // DESCRIPTOR.
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getTargetPackName();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        default:
        {
          // Unknown codes go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Proxy and Stub must use this same code, or the call falls through to the default case.
     */
    static final int TRANSACTION_getTargetPackName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    private static class Proxy implements my.gov.norlenix.paybills.IPayAidlInterface
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }

      @Override public java.lang.String getTargetPackName() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          // The token has to be written first because the Stub side checks it before anything
          // else.
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getTargetPackName, _data, _reply, 0);
          // Rethrows any exception the remote side wrote, before the result is read.
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          // Recycling in finally returns both parcels even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
  }
  public java.lang.String getTargetPackName() throws android.os.RemoteException;
}
