package app.config.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceUtils {

	@SuppressLint({ "HardwareIds" })
	public static String getSecureSetting(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				HexDecryptUtils.decrypt(new byte[] {}, 5));

	}

	public static String getForegroundDependentValue(Context context) {
		if (ForegroundTracker.isInForeground(context)) {
			return HexDecryptUtils.decrypt(new byte[] {}, 252);
		}
		return Base64DecryptUtils.decrypt(new byte[] {}, 45);
	}

	public static InetAddress getLocalIpAddress() {
		InetAddress ip = null;

		try {

			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();

				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{
					ip = enumIpAddr.nextElement();
					if (!ip.isLoopbackAddress()
							&& !ip.getHostAddress().contains(
									HexDecryptUtils.decrypt(new byte[] {}, 198)))
					{
						return ip;
					} else {
						ip = null;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ip;
	}

	public static String getMacAddress() {

		String macSerial = Base64DecryptUtils.decrypt(new byte[] {}, 108);

		try {

			byte[] bytes = NetworkInterface.getByInetAddress(getLocalIpAddress()).getHardwareAddress();
			StringBuilder buf = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				if (i != 0) {
					buf.append(':');
				}
				String hex = Integer.toHexString(bytes[i] & 0xFF);
				buf.append(hex.length() == 1 ? 0 + hex : hex);
			}
			macSerial = buf.toString().toUpperCase();
		} catch (Exception e) {

		}
		return macSerial;
	}

	@SuppressLint({ "HardwareIds" })
	public static String getImei(Context context) {
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		String imei = "";
		if (sdkVersion <= 28) {
			if (ContextCompat.checkSelfPermission(context,
					HexDecryptUtils.decrypt(new byte[] {}, 199)) == PackageManager.PERMISSION_GRANTED)
			{
				try {
					TelephonyManager tm = (TelephonyManager)
							context.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 214));
					if (tm.getDeviceId() != null) {
						imei = tm.getDeviceId();
					}
					if (sdkVersion < android.os.Build.VERSION_CODES.O) {
						if (tm.getDeviceId() != null) {
							imei = tm.getDeviceId();
						}
					} else {
						if (tm.getImei() != null) {
							imei = tm.getImei();
						} else {
							imei = tm.getMeid();
						}
					}
				} catch (Exception e) {

				}
			}
		}
		return imei;
	}

	@SuppressLint({ "HardwareIds" })
	public static String getSubscriberId(Context context) {
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		String subscriberId = "";
		if (sdkVersion <= 28) {
			if (ContextCompat.checkSelfPermission(context,
					Base64DecryptUtils.decrypt(new byte[] {}, 192)) == PackageManager.PERMISSION_GRANTED)
			{
				try {
					TelephonyManager tm = (TelephonyManager)
							context.getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 215));
					if (tm.getSubscriberId() != null) {
						subscriberId = tm.getSubscriberId();
					}

					return subscriberId;

				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
		}
		return subscriberId;
	}

	public static IntPair getScreenSize(Context context) {
		IntPair size = new IntPair(0, 0);

		if (context instanceof Activity) {

			android.graphics.Rect rect = new android.graphics.Rect();
			final View view = ((Activity) context).getWindow().getDecorView();
			view.getWindowVisibleDisplayFrame(rect);

			size = new IntPair(rect.width(), rect.height());
		} else {

			WindowManager wm = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 105));

			if (wm != null) {
				android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);

				size = new IntPair(dm.widthPixels, dm.heightPixels);
			}
		}

		return size;
	}
}
