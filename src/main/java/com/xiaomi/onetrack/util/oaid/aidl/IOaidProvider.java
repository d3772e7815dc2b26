package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidProvider extends IInterface {
    public static abstract class Stub extends Binder implements IOaidProvider {
        public static IOaidProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 7));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IOaidProvider)) {
                return new Proxy(iBinder);
            }
            return (IOaidProvider) queryLocalInterface;
        }

        public static class Proxy implements IOaidProvider {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String query(String str, String str2, String str3) {
                String str4 = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    str4 = obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    obtain.recycle();
                    obtain2.recycle();
                    throw th;
                }
                obtain.recycle();
                obtain2.recycle();
                return str4;
            }
        }
    }
}
