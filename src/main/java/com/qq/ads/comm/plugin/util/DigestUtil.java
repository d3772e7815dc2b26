/*
 * Hashes a file's contents or a string's bytes with MessageDigest. The digest becomes text by
 * mapping each byte to two NIBBLE_CHARS entries, high half first. stringMd5 simply calls
 * stringDigest.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtil {

	/**
	 * Returns an empty string for a null or missing file, or when reading or hashing fails. The
	 * file is streamed in 16 KB chunks, and the stream is closed in every case.
	 */
	public static String fileDigest(File file) {
		if (file == null || !file.exists())
			return "";
		
		FileInputStream fis = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 0x8C));
			fis = new FileInputStream(file);
			byte[] buffer = new byte[16 * 1024];
			int len;
			while ((len = fis.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
			return encodeBytes(digest.digest());
		} catch (Exception e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return "";
	}

	/**
	 * A null input makes the String constructor throw, and the catch then returns null.
	 */
	public static String stringDigest(String input) {
		String ret = null;
		try {
			ret = new String(input);
			ret = encodeBytes(MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 0x78))
					.digest(ret.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 0x1E))));
		} catch (Exception e) {
		}

		return ret;
	}
	
	// one entry per 4-bit value, indexed by the high and low half of a byte
	public static final String[] NIBBLE_CHARS = {HexDecryptUtils.decrypt(new byte[]{-12}, 0xC4), HexDecryptUtils.decrypt(new byte[]{-123}, 0xB4), Base64DecryptUtils.decrypt(new byte[]{}, 0xDE), HexDecryptUtils.decrypt(new byte[]{-29}, 0xD0), HexDecryptUtils.decrypt(new byte[]{13}, 0x39), Base64DecryptUtils.decrypt(new byte[]{}, 0x6E), Base64DecryptUtils.decrypt(new byte[]{}, 0xA6), Base64DecryptUtils.decrypt(new byte[]{}, 0x2E), HexDecryptUtils.decrypt(new byte[]{68}, 0x7C), HexDecryptUtils.decrypt(new byte[]{-5}, 0xC2), HexDecryptUtils.decrypt(new byte[]{0}, 0x61), HexDecryptUtils.decrypt(new byte[]{-93}, 0xC1), HexDecryptUtils.decrypt(new byte[]{72}, 0x2B), HexDecryptUtils.decrypt(new byte[]{-97}, 0xFB), HexDecryptUtils.decrypt(new byte[]{4}, 0x61), HexDecryptUtils.decrypt(new byte[]{-54}, 0xAC)};

	/**
	 * Java bytes are signed, so negatives are shifted into 0..255 before being split into two
	 * 4-bit indexes. Example: -1 becomes 255, giving index 15 twice; 42 gives 2 and 10.
	 */
	public static String encodeByte(byte b) {
		int n = b;
		if (n < 0) {
			n = 256 + n;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return NIBBLE_CHARS[d1] + NIBBLE_CHARS[d2];
	}

	public static String encodeBytes(byte[] bytes) {
		StringBuffer digestStr = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			digestStr.append(encodeByte(bytes[i]));
		}
		return digestStr.toString();
	}

	public static String stringMd5(String input) {
		return stringDigest(input);
	}
}
