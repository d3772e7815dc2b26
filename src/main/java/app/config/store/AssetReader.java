package app.config.store;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.config.store.base.core.EmptyStub;

public class AssetReader extends EmptyStub {

	public static boolean assetExists(String fileName, Context context) {
		if (TextUtils.isEmpty(fileName))
			return false;
		AssetManager assets = context.getAssets();
		try {
			String checkToken = Base64DecryptUtils.decrypt(new byte[] {}, 27);
			String dirToken = Base64DecryptUtils.decrypt(new byte[] {}, 89);
			String nameToken = Base64DecryptUtils.decrypt(new byte[] {}, 9);
			int index = fileName.lastIndexOf(checkToken);
			String relativePath = "";
			if (index > 0) {
				int i = fileName.lastIndexOf(dirToken);
				relativePath = fileName.substring(0, i);
				fileName = fileName.substring(fileName.lastIndexOf(nameToken) + 1, fileName.length());
			}
			String[] entries = assets.list(relativePath);
			if (entries != null) {
				for (String item : entries) {
					if (item.equals(fileName))
						return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String readAssetText(String fileName, Context context) {
		String result = "";
		if (assetExists(fileName, context)) {
			AssetManager asset = context.getAssets();
			try {
				InputStream inputStream = asset.open(fileName);
				int len = inputStream.available();
				byte[] buffer = new byte[len];
				inputStream.read(buffer);
				inputStream.close();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					result = new String(buffer, StandardCharsets.UTF_8);
				} else {
					result = new String(buffer, Charset.forName(Base64DecryptUtils.decrypt(new byte[] {}, 31)));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
