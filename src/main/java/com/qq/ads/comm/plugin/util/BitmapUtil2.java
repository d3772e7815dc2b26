/*
 * Decodes image files sized to an ImageView, detects GIF files by their header, decodes them as
 * Movie objects, and converts bitmaps to PNG bytes. For a view decode, a bounds-only pass gives
 * the source size, computeViewSize picks a target area, and calculateInSampleSize turns it into a
 * subsampling factor. After the full decode, the bitmap is scaled exactly to the target only when
 * SizeHolder's scaled flag is set. decodeMovie reads a file into memory only after isGif accepts
 * it.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.app.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapUtil2 {
	/**
	 * Needs outWidth/outHeight from a bounds-only decode. It takes the larger rounded ratio, and 1
	 * means no subsampling. Example: a 4000x3000 source for a 1000x1000 target gives ratios 4 and
	 * 3, so 4. Rounding lets a 1500-wide source for 1000 give 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			int widthRatio = Math.round((float) width / (float) reqWidth);
			int heightRatio = Math.round((float) height / (float) reqHeight);
			inSampleSize = Math.max(widthRatio, heightRatio);
		}
		return inSampleSize;
	}

	/**
	 * Resource ids of 0 or below, or a decode exception, give null.
	 */
	public static Bitmap decodeResource(Context context, int resId) {
		Bitmap retBitmap = null;
		if (resId > 0) {
			try {
				retBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			} catch (Exception e) {
				Logger.log(e.getMessage(), e);
			}
		}

		return retBitmap;
	}

	/**
	 * Returns the input unchanged when it is null, a target side is 0, or the size already
	 * matches. Otherwise each axis is stretched on its own, so 200x100 to 100x100 scales by 0.5
	 * and 1.0.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		if (bitmap != null && newWidth != 0 && newHeight != 0) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (width != newWidth || newHeight != height) {
				Matrix matrix = new Matrix();
				float scaleW = newWidth / (float) width;
				float scaleH = newHeight / (float) height;
				matrix.postScale(scaleW, scaleH);
				return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			}
		}
		return bitmap;
	}

	public static Bitmap decodeFileToView(File file, android.widget.ImageView view) {
		return BitmapUtil2.decodePathToView(file.getAbsolutePath(), view);
	}

	public static Bitmap decodePathToView(String pathName, android.widget.ImageView view) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// While this is true, decodeFile fills only outWidth and outHeight and returns no pixels;
		// it must be reset before the second pass.
		options.inJustDecodeBounds = true;
		// The same options object is reused, so RGB_565, with no alpha and two bytes per pixel,
		// also applies to the real decode.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(pathName, options);
		SizeHolder sizeHolder = BitmapUtil2.computeViewSize(view, options.outWidth, options.outHeight);
		options.inSampleSize = BitmapUtil2.calculateInSampleSize(options, SizeHolder.getWidth(sizeHolder), SizeHolder.getHeight(sizeHolder));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
		// BitmapFactory may round inSampleSize down to a power of two, so exact scaling is still
		// needed when scaled is set. A failed decode gives null, which scaleBitmap returns
		// unchanged.
		return SizeHolder.isScaled(sizeHolder) ? BitmapUtil2.scaleBitmap(bitmap, SizeHolder.getWidth(sizeHolder), SizeHolder.getHeight(sizeHolder)) : bitmap;
	}

	public static Bitmap decodeByteArray(byte[] bitmapBytes) {
		Bitmap bitmap = null;
		if (bitmapBytes != null && bitmapBytes.length > 0) {
			try {
				bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
			} catch (Exception e) {
				Logger.log(e.getMessage(), e);
			}
		}

		return bitmap;
	}

	public static Movie decodeMovie(File file) {
		long st = System.currentTimeMillis();
		// The header check comes first, so a non-GIF or missing file is never read in full.
		if (!BitmapUtil2.isGif(file)) {
			return null;
		}
		Movie movie = null;

		int read;
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
			fis = new FileInputStream(file);
			// Movie.decodeByteArray needs the complete bytes, so the whole file is buffered in
			// memory.
			baos = new ByteArrayOutputStream(1024);
			byte[] buff = new byte[1024];
			while ((read = fis.read(buff)) > 0) {
				baos.write(buff, 0, read);
			}
			baos.flush();
			byte[] bytes = baos.toByteArray();
			movie = Movie.decodeByteArray(bytes, 0, bytes.length);
		} catch (Throwable e) {
			Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 0x63) + e.getMessage(), e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					Logger.log(e.getMessage(), e);
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					Logger.log(e.getMessage(), e);
				}
			}
		}

		if (movie != null) {
			long et = System.currentTimeMillis();
			// Logged size is in kilobytes, and ct is the milliseconds since entry, including the
			// header check.
			float size = file.length() / 1024f;
			int width = movie.width();
			int height = movie.height();
			int duration = movie.duration();
			long ct = (et - st);
			String logMsg = String
					.format(HexDecryptUtils.decrypt(new byte[]{}, 0x3A), size, width, height, duration, ct, file.getAbsoluteFile());
			Logger.log(logMsg, new Object[0]);
			// A non-null result therefore always has nonzero width and height.
			if (width == 0 || height == 0) {
				Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 0x4D) + width + HexDecryptUtils.decrypt(new byte[]{}, 0x5E) + height);
				movie = null;
			}
		}

		return movie;
	}

	/**
	 * @return 区域的宽和高
	 */
	public static SizeHolder computeViewSize(android.widget.ImageView view, int srcImageWidth, int srcImageHeight) {
		SizeHolder sizeHolder = new SizeHolder();
		int width = 0, height = 0;

		if (view != null) {
			// Before layout these are 0, so positive exact layout-param sizes are used instead.
			width = view.getWidth();
			height = view.getHeight();
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp != null) {
				if (width <= 0 && lp.width > 0) {
					width = lp.width;
				}
				if (height <= 0 && lp.height > 0) {
					height = lp.height;
				}

				// When one side is WRAP_CONTENT and the other is known, the wrapped side keeps the
				// image's aspect ratio. scaled is set if the source exceeds the known side.
				// Example: a 1080x1920 source with width 540 gives height 960 and scaled true.
				// Width is tried first.
				if (srcImageWidth > 0 && srcImageHeight > 0) {
					if (width > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
						height = Math.round((float) (srcImageHeight * width) / srcImageWidth);
						SizeHolder.setScaled(sizeHolder, srcImageWidth > width);
					} else if (height > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
						width = Math.round((float) (srcImageWidth * height) / srcImageHeight);
						SizeHolder.setScaled(sizeHolder, srcImageHeight > height);
					}
				}
			}

		}
		Context context = AppContext.getInstance().getContext();

		// Sides still not positive, including every case with a null view, fall back to the screen
		// size.
		if (width <= 0) {
			width = DisplayUtil.getScreenWidth(context);
		}
		if (height <= 0) {
			height = DisplayUtil.getScreenHeight(context);
		}

		SizeHolder.setWidth(sizeHolder, width);
		SizeHolder.setHeight(sizeHolder, height);
		return sizeHolder;

	}

	/**
	 * 图片转 PNG格式的字节数组
	 *
	 * @param isRecycle 是否回收Img
	 */
	public static byte[] bitmapToPngBytes(Bitmap img, boolean isRecycle) {
		// The bitmap is compressed before the optional recycle, because a recycled bitmap cannot
		// be compressed. PNG is lossless, so the quality value 100 has no effect.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		img.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = null;
		if (isRecycle) {
			img.recycle();
		}
		bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			Logger.log(e.getMessage(), e);
		}
		return bytes;
	}

	/**
	 * 本地gif文件判断工具，用GIF文件头的固定标示判断gif
	 */
	public static boolean isGif(File file) {
		// Returns true only when the header fully matches. At most one diagnostic is logged for a
		// null, missing, too-short or short-read file.
		boolean result = false;
		String logMsg = null;
		if (file == null) {
			logMsg = HexDecryptUtils.decrypt(new byte[]{}, 0x49);
		} else if (!file.exists()) {
			logMsg = file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 0x25);
		} else {
			long len = file.length();
			if (len < 6) {
				logMsg = file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 3) + len;
			} else {
				InputStream is = null;
				try {
					is = new FileInputStream(file);
					byte[] buff = new byte[6];
					// A single read is made, and fewer than six bytes counts as not a GIF.
					int read = is.read(buff);
					if (read < 6) {
						logMsg = file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 0xD8) + read + Base64DecryptUtils.decrypt(new byte[]{}, 0x93);
					} else {
						// The fixed six-byte header is accepted with either of two values for the
						// fifth byte.
						result = (buff[0] == 0x47 && buff[1] == 0x49 && buff[2] == 0x46 && buff[3] == 0x38 && (buff[4] == 0x37 || buff[4] == 0x39) && buff[5] == 0x61);
					}
				} catch (Exception e) {
					Logger.log(e.getMessage(), e);
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (Exception e) {
							Logger.log(e.getMessage(), e);
						}
					}
				}
			}
		}

		if (logMsg != null) {
			Logger.log(logMsg);
		}

		return result;
	}


	/**
	 * Carries the target width, height and scaled flag from computeViewSize to decodePathToView.
	 * The static setters return the value they store.
	 */
	public static class SizeHolder {
		public int width;
		public int height;
		public boolean scaled;

		public final int getWidthValue() {
			return this.width;
		}

		public final int getHeightValue() {
			return this.height;
		}

		public static int setWidth(SizeHolder paramSizeHolder, int width) {
			paramSizeHolder.width = width;
			return width;
		}

		public static int getWidth(SizeHolder paramSizeHolder) {
			return paramSizeHolder.width;
		}

		public static int setHeight(SizeHolder paramSizeHolder, int height) {
			paramSizeHolder.height = height;
			return height;
		}

		public static int getHeight(SizeHolder paramSizeHolder) {
			return paramSizeHolder.height;
		}

		public static boolean setScaled(SizeHolder paramSizeHolder, boolean scaled) {
			paramSizeHolder.scaled = scaled;
			return scaled;
		}

		public static boolean isScaled(SizeHolder paramSizeHolder) {
			return paramSizeHolder.scaled;
		}
	}
}
