package app.config.store;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class CacheCleaner {
	public static void clearPackageDir(Context context) {
		File file = new File(Base64DecryptUtils.decrypt(new byte[] {}, 190) + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[] {}, 102));
		deleteRecursively(file);
	}

	public static void deleteRecursively(File file) {
		if (file != null && file.exists() && file.isDirectory()) {
			for (File child : file.listFiles()) {

				Log.i(Base64DecryptUtils.decrypt(new byte[] {}, 163),
						Base64DecryptUtils.decrypt(new byte[] {}, 171) + child.getPath());
				try {
					if (child.isDirectory()) {
						deleteRecursively(child);
					} else {

						boolean flag = child.delete();
						Log.i(HexDecryptUtils.decrypt(new byte[] {}, 191),
								HexDecryptUtils.decrypt(new byte[] {}, 215) + flag);
					}
				} catch (Exception e) {
					Log.i(Base64DecryptUtils.decrypt(new byte[] {},
							211), HexDecryptUtils.decrypt(new byte[] {}, 12) + e.toString());
				}
			}
			file.delete();
		}
	}

	public static void deletePath(String p_path) {
		deleteRecursively(new File(p_path));
	}

	public static void clearSecondaryPackageDir(Context context) {
		File file = new File(HexDecryptUtils.decrypt(new byte[] {}, 79) + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[] {}, 3));
		deleteRecursively(file);
	}

	public static void clearCacheDir(Context context) {
		deleteRecursively(context.getCacheDir());
	}

	public static void clearFilesDir(Context context) {
		deleteRecursively(context.getFilesDir());
	}

	public static void clearAll(Context context, String... paths) {
		clearCacheDir(context);
		clearExternalCache(context);
		clearSecondaryPackageDir(context);
		clearPackageDir(context);
		clearFilesDir(context);
		for (String p_path : paths) {
			deletePath(p_path);
		}
	}

	public static void clearExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(HexDecryptUtils.decrypt(new byte[] {}, 254)))
		{
			File externalCacheDir = context.getExternalCacheDir();
			deleteRecursively(externalCacheDir);
		}
	}
}
