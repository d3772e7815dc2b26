/*
 * Encrypts a string's bytes with a public key supplied as base64 X.509 data and returns the result
 * as base64. The input is split into blocks, and the ciphertext of each block is concatenated.
 * encryptToBase64 supplies a decoded constant key and catches every exception; in that case it
 * encodes an empty array and returns an empty string.
 */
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
    public static String encryptToBase64(String plainText) {
        // getBytes uses the platform default charset, so the same text can give different bytes
        // where that default differs.
        byte[] bytes = plainText.getBytes();
        byte[] encrypted = new byte[0];
        try {
            encrypted = rsaEncrypt(bytes, HexDecryptUtils.decrypt(new byte[]{}, 135));
        } catch (Exception e) {
            LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 141) + e.getMessage(), new Object[0]);
        }
        // Flag 2 is Base64.NO_WRAP, so the output contains no line breaks.
        return Base64.encodeToString(encrypted, 2);
    }

    public static byte[] rsaEncrypt(byte[] data, String base64Key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(base64Key, 0));
        PublicKey publicKey = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 24)).generatePublic(x509EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 255));
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, publicKey);
        int length = data.length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int offset = 0;
        int blockIndex = 0;
        // Encrypt the input in blocks of at most 245 bytes
        while (true) {
            int remaining = length - offset;
            if (remaining > 0) {
                byte[] block = remaining > 245 ? cipher.doFinal(data, offset, 245) : cipher.doFinal(data, offset, remaining);
                byteArrayOutputStream.write(block, 0, block.length);
                blockIndex++;
                // offset is recomputed from the block count. For 600 bytes, the blocks cover
                // 0-244, 245-489 and 490-599, giving three ciphertext chunks. Empty input skips
                // straight to returning an empty array.
                offset = blockIndex * 245;
            } else {
                byte[] result = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                return result;
            }
        }
    }
}
