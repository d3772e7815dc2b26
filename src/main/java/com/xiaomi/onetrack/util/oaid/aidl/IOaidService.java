/*
 * Defines a binder interface for OAID and VAID lookups, either for the caller or for a given
 * string argument, plus a track-limited flag. Stub serves both ends: asInterface picks a local
 * object or a Proxy, onTransact unpacks incoming calls for the abstract methods, and Proxy packs
 * outgoing calls. Both sides must agree on the codes (1 getOaid, 2 getVaid, 3 isTrackLimited, 4
 * getOaidOf, 5 getVaidOf) and on the order of values in each Parcel.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidService extends IInterface {
    public String getOaid();

    public String getOaidOf(String str);

    public String getVaid();

    public String getVaidOf(String str);

    public boolean isTrackLimited();

    public static abstract class Stub extends Binder implements IOaidService {
        /**
         * Returns null for a null binder and the same-process implementation when
         * queryLocalInterface yields an IOaidService; otherwise it returns a new Proxy, so callers
         * use one type whether or not the service is remote.
         */
        public static IOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 229));
            if (localInterface == null || !(localInterface instanceof IOaidService)) {
                return new Proxy(binder);
            }
            return (IOaidService) localInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = HexDecryptUtils.decrypt(new byte[]{}, 114);
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    String oaid = getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    String vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean isTrackLimited = isTrackLimited();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false; the Proxy treats any
                    // non-zero value as true.
                    reply.writeInt(isTrackLimited ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    String oaidOf = getOaidOf(data.readString());
                    reply.writeNoException();
                    reply.writeString(oaidOf);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    String vaidOf = getVaidOf(data.readString());
                    reply.writeNoException();
                    reply.writeString(vaidOf);
                    return true;
                // 1598968902 is IBinder.INTERFACE_TRANSACTION; it is answered with the descriptor
                // string and no token check.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                // Other codes are left to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Holds the remote binder and turns each interface method into a transact call whose code
         * matches the case in onTransact.
         */
        public static class Proxy implements IOaidService {
            private IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }

            /**
             * Sends code 1 with only the token. An Exception is printed and leaves the result
             * null; any other Throwable recycles both Parcels and propagates.
             */
            @Override
            public String getOaid() {
                String oaid = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 208));
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    oaid = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable throwable) {
                    reply.recycle();
                    data.recycle();
                    throw throwable;
                }
                reply.recycle();
                data.recycle();
                return oaid;
            }

            /**
             * Same pattern as getOaid, using code 2.
             */
            @Override
            public String getVaid() {
                String vaid = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 101));
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    vaid = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable throwable) {
                    reply.recycle();
                    data.recycle();
                    throw throwable;
                }
                reply.recycle();
                data.recycle();
                return vaid;
            }

            /**
             * Code 3: any non-zero reply int means limited, and every Throwable, Errors included,
             * is swallowed and returns false.
             */
            @Override
            public boolean isTrackLimited() {
                boolean limited = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 92));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        limited = true;
                    }
                    reply.recycle();
                    data.recycle();
                } catch (Throwable throwable) {
                    reply.recycle();
                    data.recycle();
                }
                return limited;
            }

            /**
             * Code 4 sends the argument string after the token, and onTransact reads it back for
             * getOaidOf; the reply is the value found, or null on failure.
             */
            @Override
            public String getOaidOf(String str) {
                String oaid = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 76));
                    data.writeString(str);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    oaid = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable throwable) {
                    reply.recycle();
                    data.recycle();
                    throw throwable;
                }
                reply.recycle();
                data.recycle();
                return oaid;
            }

            /**
             * Code 5 follows getOaidOf exactly, but for getVaidOf.
             */
            @Override
            public String getVaidOf(String str) {
                String vaid = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 41));
                    data.writeString(str);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    vaid = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable throwable) {
                    reply.recycle();
                    data.recycle();
                    throw throwable;
                }
                reply.recycle();
                data.recycle();
                return vaid;
            }
        }
    }
}
