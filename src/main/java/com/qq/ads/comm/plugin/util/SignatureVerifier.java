/*
 * Checks that a signature string decrypts, under one built-in public key, to an expected digest.
 * The key is decoded once, when the single instance is created through the lazy holder class, and
 * keyValid records whether that worked. verify decodes the signature from Base64, decrypts it with
 * the key, trims the text and compares it to the given digest. verifyEncoded first turns its input
 * into a digest with DigestUtil.stringMd5.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {
  public static final byte[] EMPTY_BYTES = new byte[0];

  public static SignatureVerifier getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public final boolean keyValid;

  public PublicKey publicKey;

  /**
   * Initialized on the first getInstance call, so the key is parsed once and only when first
   * needed.
   */
  public static final class InstanceHolder {
    public static final SignatureVerifier INSTANCE = new SignatureVerifier();
  }

  /**
   * Any Throwable from parsing is swallowed, leaving publicKey null and keyValid false; every
   * later verify then returns false.
   */
  public SignatureVerifier() {
    boolean tempKeyValid = false;
    try {
      String key = HexDecryptUtils.decrypt(new byte[]{}, 157);
      publicKey = parsePublicKey(key);
      tempKeyValid = true;
    } catch (Throwable e) {
    }
    keyValid = tempKeyValid;
  }

  private PublicKey parsePublicKey(String key) throws Exception {
    try {
      // An IllegalArgumentException from malformed Base64 is not caught here and reaches the
      // constructor's catch.
      byte[] buffer = Base64.decode(key, Base64.DEFAULT);
      KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 132));
      return keyFactory.generatePublic(new X509EncodedKeySpec(buffer));
    } catch (NoSuchAlgorithmException e) {
      throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 60));
    } catch (InvalidKeySpecException e) {
      throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 55));
    } catch (NullPointerException e) {
      throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 252));
    }
  }

  private String decryptSignature(String signature) {
    if (publicKey != null) {
      // Decoded before the try, so malformed Base64 in the signature throws
      // IllegalArgumentException to the caller of verify instead of yielding null.
      byte[] encrypted = Base64.decode(signature, Base64.DEFAULT);

      try {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 181));
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] temp = cipher.doFinal(encrypted);
        // trim drops leading and trailing characters up to U+0020, so such padding in the
        // decrypted bytes does not affect the comparison.
        return new String(temp, HexDecryptUtils.decrypt(new byte[]{}, 103)).trim();
      } catch (Throwable e) {
        GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 200));
      }
    }
    return null;
  }

  public boolean verify(String signature, String digest) {
    if (TextUtils.isEmpty(digest)) {
      return false;
    }
    if (!keyValid) {
      return false;
    }
    String realDigest = decryptSignature(signature);
    // A null realDigest, from any decryption failure, compares unequal, so such failures give
    // false.
    boolean result = digest.equals(realDigest);
    GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 60) + result
            + HexDecryptUtils.decrypt(new byte[]{}, 144) + digest
            + HexDecryptUtils.decrypt(new byte[]{}, 100) + realDigest);
    return result;
  }

  public boolean verifyEncoded(String signature, String digest) {
    // The caller passes raw text, and verify's empty-digest check then applies to the hash rather
    // than to that text.
    digest = DigestUtil.stringMd5(digest);
    return verify(signature, digest);
  }
}
