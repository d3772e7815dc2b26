/*
 * Encrypts byte data with an RSA public key. encryptWithPublicKey builds its key from a built-in
 * encoded key string through loadPublicKey, whose KeyFactory lookup depends on the Android API
 * level, while encryptWithKey takes caller-supplied X.509 key bytes through parsePublicKey. Both
 * public methods catch every exception, log it and return null instead of throwing, so callers
 * must check for null.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密工具类，用于将 AES 密钥加密后随请求上传至服务器
 */
public class RsaUtils {

    private static final String ALGORITHM = null;
    private static final String TRANSFORMATION = null;
    private static final String KEY_FACTORY = null;
    private static final String PROVIDER = null;

    public static final String PUBLIC_KEY = null;

    /**
     * 使用公钥加密 AES 密钥供服务器端解密
     */
    public static byte[] encryptWithPublicKey(byte[] aesKey) throws Exception {
        // ConfigManager.fetchConfig calls this with each freshly generated AES key.
        try {
            RSAPublicKey publicKey = loadPublicKey(HexDecryptUtils.decrypt(new byte[]{}, 187));
            // Transformation and provider are both named explicitly, so a device lacking that
            // provider fails here and the method returns null.
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 176),
                    HexDecryptUtils.decrypt(new byte[]{}, 133));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(aesKey);
        } catch (Exception e) {
            Logger.e(Logger.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 230)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 81), e);
            return null;
        }
    }

    /**
     * 将公钥字节解析为 RSAPublicKey 对象
     */
    private static RSAPublicKey parsePublicKey(byte[] keyBytes) throws Exception {
        // keyBytes must be an X.509 SubjectPublicKeyInfo encoding, or generatePublic throws; a
        // non-RSA key fails at the cast.
        KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 151));
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * 使用公钥加密字节数组
     */
    public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
        try {
            RSAPublicKey publicKey = parsePublicKey(keyBytes);
            // Only the transformation is named, so the platform picks the provider, unlike
            // encryptWithPublicKey.
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 33));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 253),
                    Base64DecryptUtils.decrypt(new byte[]{}, 79), e);
            return null;
        }
    }

    /**
     * 根据系统版本选择不同的 KeyFactory 创建方式加载公钥
     */
    private static RSAPublicKey loadPublicKey(String publicKeyStr) throws Exception {
        RSAPublicKey publicKey;
        // From API 28 up the factory is requested without a provider; older releases name one.
        // Both branches parse the same X.509 bytes, so only provider choice differs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 85));
            publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(KeyProvider.convert(publicKeyStr)));
        } else {
            KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 255),
                    HexDecryptUtils.decrypt(new byte[]{}, 103));
            publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(KeyProvider.convert(publicKeyStr)));
        }
        return publicKey;
    }
}
