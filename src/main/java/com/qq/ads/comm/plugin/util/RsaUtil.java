package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
    public static String encryptToBase64(String str) {
        byte[] bytes = str.getBytes();
        byte[] bArr = new byte[0];
        try {
            bArr = rsaEncrypt(bytes, HexDecryptUtils.decrypt(new byte[]{}, 135));
        } catch (Exception e) {
            LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 141) + e.getMessage(), new Object[0]);
        }
        return Base64.encodeToString(bArr, 2);
    }

    public static byte[] rsaEncrypt(byte[] bArr, String str) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(str, 0));
        PublicKey generatePublic = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 24)).generatePublic(x509EncodedKeySpec);
        Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 255));
        instance.init(1, generatePublic);
        int length = bArr.length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i = 0;
        int i2 = 0;
        // Encrypt the input in blocks of at most 245 bytes
        while (true) {
            int i3 = length - i;
            if (i3 > 0) {
                byte[] doFinal = i3 > 245 ? instance.doFinal(bArr, i, 245) : instance.doFinal(bArr, i, i3);
                byteArrayOutputStream.write(doFinal, 0, doFinal.length);
                i2++;
                i = i2 * 245;
            } else {
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                return byteArray;
            }
        }
    }
}
