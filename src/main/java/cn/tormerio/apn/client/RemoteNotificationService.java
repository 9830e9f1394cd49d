/*
 * Defines a Binder IPC interface with four calls (getIntent, connect, disconnect, isStarted) in
 * the usual AIDL layout. Stub is the service-side base: it registers itself under DESCRIPTOR, and
 * onTransact turns each transaction code into a call on the subclass and writes the reply. Proxy
 * is the client side: each method writes the interface token, makes a blocking transact with the
 * matching code, rethrows any remote exception and then reads the result. asInterface returns the
 * object itself for an in-process binder and a Proxy otherwise.
 */
package cn.tormerio.apn.client;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface RemoteNotificationService extends IInterface {
	public Intent getIntent() throws RemoteException;

	void connect() throws RemoteException;

	void disconnect() throws RemoteException;

	boolean isStarted() throws RemoteException;

	public abstract class Stub extends Binder implements
			RemoteNotificationService {
		private static final String DESCRIPTOR = "cn.tormerio.apn.client.RemoteNotificationService";
		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION. Stub and Proxy must agree on them, so
		 * renumbering breaks callers compiled with the old values.
		 */
		static final int TRANSACTION_getIntent = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_disconnect = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_isStarted = (IBinder.FIRST_CALL_TRANSACTION + 3);

		public Stub() {
			// attachInterface lets queryLocalInterface hand this object back to callers in the
			// same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static RemoteNotificationService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			// A same-process Stub is returned directly, so no parceling happens. For a binder from
			// another process this yields null, and the binder is wrapped in a Proxy.
			IInterface iin = (IInterface) binder
					.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof RemoteNotificationService)) {
				return ((RemoteNotificationService) iin);
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Every branch except INTERFACE_TRANSACTION first checks the caller's token;
			// enforceInterface throws SecurityException on a different descriptor.
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getIntent:
				data.enforceInterface(DESCRIPTOR);
				Intent _result = this.getIntent();
				reply.writeNoException();
				// A null Intent is sent as the marker 0. A non-null one is sent as 1 followed by
				// the Intent, and Proxy.getIntent reads the marker to decide.
				if (_result != null) {
					reply.writeInt(1);
					_result.writeToParcel(reply,
							Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			case TRANSACTION_connect:
				data.enforceInterface(DESCRIPTOR);
				this.connect();
				reply.writeNoException();
				return true;
			case TRANSACTION_disconnect:
				data.enforceInterface(DESCRIPTOR);
				this.disconnect();
				reply.writeNoException();
				return true;
			case TRANSACTION_isStarted:
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.isStarted();
				reply.writeNoException();
				// Booleans travel as the int 1 or 0.
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		static class Proxy implements RemoteNotificationService {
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

			public Intent getIntent() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Intent _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 make this a blocking call that waits for the reply.
					mRemote.transact(TRANSACTION_getIntent, _data, _reply, 0);
					// Rethrows an exception the remote side wrote before any result is read.
					_reply.readException();
					if (0 != _reply.readInt()) {
						_result = Intent.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
				} finally {
					// Both parcels are recycled in finally, even when transact throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void connect() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_connect, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void disconnect() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_disconnect, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean isStarted() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isStarted, _data, _reply, 0);
					_reply.readException();
					// Any non-zero int counts as true.
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}
	}
}
