/*
 * Declares a binder interface for reading an OAID and an enabled flag from another process, with a
 * Proxy that carries each call over an IBinder in Parcels. Each Proxy method writes an interface
 * token, calls transact, rethrows a remote exception through readException and then reads the
 * reply. On any Throwable it recycles both Parcels and returns a default, null or false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IIdentifier extends IInterface {
    public String getOaid();

    public boolean isEnabled();

    public static final class Proxy implements IIdentifier {
        private IBinder remote;

        public Proxy(IBinder binder) {
            this.remote = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        /**
         * Both Parcels come from the shared pool and are recycled on every path; the result stays
         * null when the call or reading the reply fails.
         */
        @Override
        public String getOaid() {
            String oaid = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 90));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Throwable throwable) {
                data.recycle();
                reply.recycle();
                throwable.printStackTrace();
                return oaid;
            }
            data.recycle();
            reply.recycle();
            return oaid;
        }

        /**
         * A reply int of 0 maps to false and any other value to true; any failure gives false.
         */
        @Override
        public boolean isEnabled() {
            boolean enabled = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result = false;
            try {
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 248));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                if (reply.readInt() == 0) {
                    enabled = false;
                }
                result = enabled;
            } catch (Throwable throwable) {
                data.recycle();
                reply.recycle();
                return result;
            }
            data.recycle();
            reply.recycle();
            return result;
        }
    }
}
