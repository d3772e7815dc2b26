/*
 * Exposes AES cipher creation, byte encryption and decryption, random byte generation and an
 * encode/decode pair. Each of these operations is handed to gdtadv.getobjresult under a numeric
 * selector from 225 to 233, and the result is cast to the expected type. encrypt and decrypt give
 * the same results as encryptData and decryptData. The class also holds static constants computed
 * when it loads, plus two public Cipher fields.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

public class CryptoUtil {
	public static final byte[] rawBytes=new byte[] {91,(byte) 194  };
	/**
	 * These constants are built when the class loads, so a decoding failure here would surface as
	 * a class initialisation error on first use.
	 */
	public static final String formatted =String.format(Base64DecryptUtils.decrypt(new byte[]{}, 235), new Object[] {});
	public  static final byte[] decodedBytes =Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64.DEFAULT);
	 public static Cipher encryptCipher;
     public static Cipher decryptCipher;
	/**
	 * CipherException carries a message and cause for the cipher-level methods; CryptoException
	 * does the same for the data-level ones.
	 */
	public static class CipherException extends Exception{
	        public CipherException(String detailMessage, Throwable throwable) {
	            super(detailMessage, throwable);
	        }
	    }
	public static Cipher createEncryptCipher() throws CipherException {
		// The cast throws ClassCastException if the dispatcher returns another type; a null result
		// passes through as null.
		return (Cipher) gdtadv.getobjresult(225, 1);
	}

	public static byte[] encryptAes(byte[] bytes) throws CipherException {
		// The input array is wrapped in an Object[] so the dispatcher receives it as a single
		// argument.
		return (byte[]) gdtadv.getobjresult(226, 1, new Object[] { bytes });
	}

	@SuppressLint("TrulyRandom")
	public static Cipher createDecryptCipher() throws CipherException {
		return (Cipher) gdtadv.getobjresult(227, 1);
	}

	public static byte[] decryptAes(byte[] bytes) throws CipherException {
		return (byte[]) gdtadv.getobjresult(228, 1, new Object[] { bytes });
	}

	public static byte[] generateRandomBytes() {
		return (byte[]) gdtadv.getobjresult(229, 1);
	}

	public static class CryptoException extends Exception{
        public CryptoException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

	public static byte[] encryptData(byte[] bytes) throws CryptoException {
		return (byte[]) gdtadv.getobjresult(230, 1, new Object[] { bytes });
	}

    @TargetApi(9)
	public static byte[] decryptData(byte[] bytes) throws CryptoException {
		return (byte[]) gdtadv.getobjresult(231, 1, new Object[] { bytes });
	}

	public static byte[] encodeBytes(byte[] bytes) {
	     return (byte[]) gdtadv.getobjresult(232, 1, new Object[] { bytes });
	}

    public static byte[] decodeBytes(byte[] bytes) {
        return (byte[]) gdtadv.getobjresult(233, 1, new Object[] { bytes });
    }

	/**
	 * Same result as encryptData, including its CryptoException.
	 */
	public static byte[] encrypt(byte[] bytes) throws CryptoException {
		return encryptData(bytes);
	}

	public static byte[] decrypt(byte[] bytes) throws CryptoException {
		return decryptData(bytes);
	}
}
