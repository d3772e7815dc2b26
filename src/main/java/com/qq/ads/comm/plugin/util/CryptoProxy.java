/*
 * Computes three strings once, at class load, from config and decoded constants. Each of the five
 * methods forwards to gdtadv.getobjresult with its own integer id, from 260 to 264, and a second
 * argument of 1. The returned object is then cast to the method's declared type.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class CryptoProxy {
    public static final String configValue = AppContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 26));
    /**
     * Falls back to a decoded constant when the config entry is null or empty, so an empty
     * configured string is never used here.
     */
    public static final String resolvedValue = TextUtils.isEmpty(configValue) ? Base64DecryptUtils.decrypt(new byte[]{}, 36) : configValue;
    public static final String formattedTemplate = String.format(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 168));

    public static String getKey() {
        return (String) gdtadv.getobjresult(260, 1);
    }

    public static String encryptString(String plainText) {
        return (String) gdtadv.getobjresult(261, 1, plainText);
    }

    public static byte[] encryptBytes(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(262, 1, new Object[]{data});
    }

    public static String decryptString(String encrypted) {
        return (String) gdtadv.getobjresult(263, 1, encrypted);
    }

    public static byte[] decryptBytes(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(264, 1, new Object[]{data});
    }
}
