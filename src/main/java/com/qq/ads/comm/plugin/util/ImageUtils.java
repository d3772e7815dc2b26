/*
 * Decodes Base64 image text into bitmaps, optionally rescaled to a given size, and looks up a
 * drawable resource by name in the context's package. Empty input gives null, and
 * getDrawableByName also returns null when the lookup fails.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ImageUtils {

	/**
	 * 根据给出的图片字符串解码返回bitmap
	 */
	public static Bitmap decodeBitmap(String img) {
		if (!TextUtils.isEmpty(img)) {
			byte[] bitmapArray = Base64.decode(img, Base64.DEFAULT);
			if (bitmapArray != null && bitmapArray.length > 0) {
				return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
			}
		}
		return null;
	}

	/**
	 * 获取指定宽高的图片
	 */
	public static Bitmap decodeScaledBitmap(String img, int width, int height) {
		Bitmap bitmap = decodeBitmap(img);
		// Scaling happens only for positive target sizes that differ from the decoded size;
		// otherwise the decoded bitmap is returned as it is.
		if (bitmap != null && width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
			// createScaledBitmap may return the same object, so the source is recycled only when a
			// new bitmap was made.
			if (scaled != bitmap) {
				bitmap.recycle();
				bitmap = scaled;
			}

		}
		return bitmap;
	}

	/**
	 * 获取指定资源的Drawable
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            资源名称
	 */
	public static Drawable getDrawableByName(Context context, String name) {
		Drawable drawable = null;
		if (context != null && !TextUtils.isEmpty(name)) {
			Resources resources = context.getResources();
			
			if (null != resources) {
				String defType=HexDecryptUtils.decrypt(new byte[]{}, 91);
				try {
					// An unknown name gives identifier 0, which makes getDrawable throw; the catch
					// logs it, and null is returned.
					int identifier = resources
							.getIdentifier(name, defType,
									context.getPackageName());
					drawable=resources.getDrawable(identifier);
				} catch (Exception e) {
					ErrorLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 244));
				}
			}
		} 
		return drawable;
	}
}
