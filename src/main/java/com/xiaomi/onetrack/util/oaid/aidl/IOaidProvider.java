/*
 * Declares a binder interface whose Stub turns an IBinder into an IOaidProvider and whose Proxy
 * sends a three-string query to the remote side. asInterface returns null for a null binder. It
 * returns the in-process object when queryLocalInterface finds one of this type, and otherwise
 * wraps the binder in a new Proxy.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidProvider extends IInterface {
    public static abstract class Stub extends Binder implements IOaidProvider {
        public static IOaidProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 7));
            if (localInterface == null || !(localInterface instanceof IOaidProvider)) {
                return new Proxy(binder);
            }
            return (IOaidProvider) localInterface;
        }

        public static class Proxy implements IOaidProvider {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Writes the token and then the three strings in this order, so the receiving side
             * must read them in the same order. Transaction code 1 carries the call, and the reply
             * string is the result. An Exception is printed and leaves the result null; both
             * Parcels are recycled before returning, or before rethrowing any other Throwable.
             */
            public String query(String packageName, String str2, String str3) {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                    data.writeString(packageName);
                    data.writeString(str2);
                    data.writeString(str3);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable throwable) {
                    data.recycle();
                    reply.recycle();
                    throw throwable;
                }
                data.recycle();
                reply.recycle();
                return result;
            }
        }
    }
}
