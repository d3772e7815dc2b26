/*
 * Encrypts and decrypts short strings with an asymmetric key pair held in a KeyStore under an
 * encoded alias. Both public methods are synchronized, load the store and call ensureKeyPresent
 * first. ensureKeyPresent creates the pair if the alias is absent: through KeyPairGeneratorSpec on
 * API 18 to 22, through reflection on API 23 and later, and not at all below 18. Encryption uses
 * the certificate's public key and returns Base64 text. Decryption expects that Base64 text and
 * uses the private key. Errors during key creation are only logged, so the later certificate or
 * key lookup decides the outcome.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreRsa {
    public static final String emptyString = readEmptyString();
    private static final String keyStoreProvider = HexDecryptUtils.decrypt(new byte[]{}, 174);
    private static final String keyStoreType = Base64DecryptUtils.decrypt(new byte[]{}, 122);
    private static final String rsaAlgorithm = HexDecryptUtils.decrypt(new byte[]{}, 70);
    private static final String rsaTransformation = HexDecryptUtils.decrypt(new byte[]{}, 153);

    /**
     * static synchronized locks on the class, so encryption, decryption and the key creation
     * inside them never run concurrently.
     */
    public static synchronized String encryptWithKeyStore(Context context, String data) throws Exception {
        Cipher inCipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 89));
        KeyStore mpKeyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 34));
        // load(null) initializes the store without an input stream; the store cannot be queried
        // until it is loaded.
        mpKeyStore.load(null);
        ensureKeyPresent(context, mpKeyStore);
        Certificate certByAlias = mpKeyStore.getCertificate(HexDecryptUtils.decrypt(new byte[]{}, 20));
        // When no certificate exists, for example below API 18 or after a logged creation failure,
        // this returns null instead of throwing.
        if (certByAlias != null) {
            inCipher.init(1, certByAlias.getPublicKey());
            // Base64 flag 0 is DEFAULT, which wraps lines; decryptWithKeyStore decodes with the
            // same flag.
            return Base64.encodeToString(inCipher.doFinal(data.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 189))), 0);
        }
        return null;
    }

    public static synchronized String decryptWithKeyStore(Context context, String data) throws Exception {
        Cipher cipherRsa = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 201));
        KeyStore mpKeyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 3));
        mpKeyStore.load(null);
        ensureKeyPresent(context, mpKeyStore);
        // Mode 2 decrypts with the private key. Unlike encryption there is no null check, so any
        // failure reaches the caller through throws Exception.
        cipherRsa.init(2, (PrivateKey) mpKeyStore.getKey(HexDecryptUtils.decrypt(new byte[]{}, 78), null));
        byte[] cipherText = cipherRsa.doFinal(Base64.decode(data, 0));
        return new String(cipherText, Base64DecryptUtils.decrypt(new byte[]{}, 76));
    }

    private static String readEmptyString() {
        byte[] bytes = {};
        String result = "";
        try {
            // Only an unsupported charset name reaches the catch, which logs the error and falls
            // back to result.
            return new String(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 200));
        } catch (Exception e) {
            Logger.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 85), e.getMessage());
            return result;
        }
    }

    // Creates the key pair if the store does not hold it yet
    private static void ensureKeyPresent(Context context, KeyStore mpKeyStore) {
        try {
            // The alias check reuses an existing pair, so a pair is generated only on the first
            // call that finds none.
            if (!mpKeyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[]{}, 184))) {
                // Below API 18 nothing is created, and the callers then find no entry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        createRsaKeyPair(context);
                    } else {
                        createKeyViaReflection();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 90), e);
        }
    }

    @TargetApi(18)
    private static void createRsaKeyPair(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // Field 1 is Calendar.YEAR, so the certificate is valid for one year from creation.
        end.add(1, 1);
        // The serial number is fixed at 1337, and the subject and alias come from encoded strings.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 152)).setSubject(new X500Principal(Base64DecryptUtils.decrypt(new byte[]{}, 233))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator mpRsaGen = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 48));
        mpRsaGen.initialize(spec);
        // The returned pair is discarded because the callers read the keys back from the KeyStore
        // by alias.
        mpRsaGen.generateKeyPair();
    }

    // Builds the parameter spec and generates the key pair through reflection
    private static void createKeyViaReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class builderClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 146));
        if (builderClass != null) {
            // Looks up a public constructor that takes a String and an int.
            Constructor builderConstructor = builderClass.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class constantsClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 72));
            int firstFlag = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 36)).getInt(null);
            // Two int constants from the same class are OR-ed into the single int argument; the
            // String argument is the same encoded value passed to containsAlias.
            Object builder = builderConstructor.newInstance(new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 184), Integer.valueOf(firstFlag | constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 169)).getInt(null))});
            // This setter takes a String array, here holding two string constants read from the
            // constants class.
            builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 147), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 45)).get(null), (String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 73)).get(null)}});
            // A second String-array setter, given one constant.
            builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 206), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 176)).get(null)}});
            // The no-argument method builds the parameter spec from the builder.
            Object spec = builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 106), new Class[0]).invoke(builder, new Object[0]);
            Class specClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 58));
            if (specClass != null) {
                // The static factory is invoked with a null receiver and two encoded strings, and
                // its result is cast to KeyPairGenerator.
                KeyPairGenerator keyGen = (KeyPairGenerator) specClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 19), new Class[]{String.class, String.class}).invoke(null, new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 68)});
                // The setup method is looked up by its AlgorithmParameterSpec parameter and
                // invoked on the generator with the built spec before generateKeyPair.
                specClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 41), new Class[]{AlgorithmParameterSpec.class}).invoke(keyGen, new Object[]{spec});
                keyGen.generateKeyPair();
            }
        }
    }
}
