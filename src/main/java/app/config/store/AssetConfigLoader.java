/*
 * Reads text config content for a key path from one of three sources, chosen once and kept in the
 * static loadState: entries of a zip that extractAsset writes into the files directory, an asset
 * folder named by the key, or an asset folder whose name ConfigStore maps the key to. The bundle
 * asset name comes from computeAssetName, which hashes the channel code and trims the hash by a
 * digit sum. extractAsset decrypts the bundled asset with a cipher keyed by padKey, drops trailing
 * padding whose length sits in the final four bytes, and writes the result to disk. readZipEntries
 * assumes that file already exists, while readFileContent calls extractAsset itself whenever
 * extracted is false and falls back to plain assets when the zip yields nothing.
 */
package app.config.store;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Loads config files either from an encrypted zip bundle in the assets or from plain asset folders.
public class AssetConfigLoader {

    /**
     * When false, readFileContent decrypts and rewrites the bundle on every call; this class only
     * reads the flag.
     */
    public static boolean extracted = false;
    private static final int STATE_NONE = 0;
    private static final int STATE_MAPPED_DIR = 1;
    private static final int STATE_ZIP_BUNDLE = 2;
    private static final int STATE_ASSET_DIR = 3;

    /**
     * Shared by all loadConfigFiles calls; within this class only loadConfigFiles assigns it, and
     * once it leaves STATE_NONE the source choice is not re-evaluated, so later changes to the
     * assets or to ConfigStore values do not switch sources.
     */
    public static int loadState = STATE_NONE;

    static {
        ByteBuffer.allocate(8);
    }

    /**
     * Returns the non-empty text of each file under key, or null if the zip read fails. Example:
     * with the bundle present, key "rules" reads zip entries whose names contain "rules/"; without
     * it, if ConfigStore maps "rules" to "rules_v2", the asset folder rules_v2 is listed.
     */
    public static List<String> loadConfigFiles(Context appContext, String key) {
        String assetName = computeAssetName(appContext);
        LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 172) + loadState + HexDecryptUtils.decrypt(new byte[]{}, 181) + assetName + HexDecryptUtils.decrypt(new byte[]{}, 139) + key);
        // Decide once whether the bundle asset exists or an asset folder is read instead.
        if (loadState == STATE_NONE) {
            try {
                // Opening the asset only probes that it exists; the stream is not read, and any
                // exception, including a missing file, selects one of the folder branches.
                appContext.getAssets().open(assetName);
                loadState = STATE_ZIP_BUNDLE;
            } catch (Exception e) {
                String defaultMd5ToMmkvWrite = HexDecryptUtils.decrypt(new byte[]{}, 80) + ConfigStore.getInstance(appContext).getValue(key);
                LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 151), defaultMd5ToMmkvWrite);
                // A ConfigStore value that differs from the key means the key is mapped to another
                // folder name; an equal value means the key itself names the folder.
                if (!TextUtils.equals(key, ConfigStore.getInstance(appContext).getValue(key))) {
                    loadState = STATE_MAPPED_DIR;
                } else {
                    loadState = STATE_ASSET_DIR;
                }
            }
        }
        if (loadState == STATE_ZIP_BUNDLE) {
            // The separator is appended so the substring match targets a folder. Key "a" matches
            // "a/x.json" but not "ab.json", and it still matches "b/a/x.json" because contains is
            // used rather than startsWith.
            return readZipEntries(appContext, key + File.separator);
        } else {
            if (loadState == STATE_MAPPED_DIR) {
                return listAssetDirectory(appContext, ConfigStore.getInstance(appContext).getValue(key));
            } else {
                if (loadState == STATE_ASSET_DIR) {
                    return listAssetDirectory(appContext, key);
                }
            }
        }
        // Reached only when loadState holds a value other than the three handled states.
        return null;
    }

    // Decrypts the bundle asset, strips its trailing padding and writes the zip into the files directory.
    public static byte[] extractAsset(Context appContext) {
        String assetName = computeAssetName(appContext);
        if (TextUtils.isEmpty(assetName)) {
            LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 199));
        }
        try {
            InputStream inputStream = appContext.getAssets().open(assetName);
            byte[] encryptedData = new byte[inputStream.available()];
            inputStream.read(encryptedData);
            // decryptIfPresent returns null when the cipher fails, which makes the indexing below
            // throw; the catch then turns that into a null result.
            byte[] decryptedData = decryptIfPresent(encryptedData, Base64DecryptUtils.decrypt(new byte[]{}, 84));
            // The last four bytes hold the length of the padding in front of them.
            byte[] lenBytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                lenBytes[i] = decryptedData[(decryptedData.length - 4) + i];
            }
            // Example: 1000 decrypted bytes ending in 00 00 00 0C give lengthMarker 12 and
            // dataLength 1000 - 4 - 12 = 984, so bytes 0 through 983 are kept.
            int lengthMarker = byte2int(lenBytes);
            int dataLength = (decryptedData.length - 4) - lengthMarker;
            // A marker larger than the data makes dataLength negative; the allocation then throws
            // and the method returns null.
            byte[] dataBytes = new byte[dataLength];
            for (int i = 0; i < dataLength; i++) {
                dataBytes[i] = decryptedData[i];
            }
            String extractedPath = appContext.getFilesDir().getAbsolutePath() + File.separator + assetName;
            File outputFile = new File(extractedPath);
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }

            // Opening with append set to false truncates any earlier extraction, so a previously
            // longer file cannot leave trailing bytes after the new content.
            FileOutputStream fileOutputStream = new FileOutputStream(extractedPath, false);
            fileOutputStream.write(dataBytes, 0, dataLength);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The returned array is the full decrypted buffer, including padding and the length
            // marker, not the bytes written to disk; callers that need the zip must open the file.
            return decryptedData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a 16-byte key from the platform-default encoding of key. Longer input is truncated
     * and shorter input is filled with the ASCII digit '0' (48); for example, "abc" becomes those
     * three bytes followed by thirteen '0' bytes. A null key throws inside the try, so null is
     * returned.
     */
    public static byte[] padKey(String key) {
        byte[] paddedKey = new byte[16];
        try {
            byte[] keyBytes = key.getBytes();
            for (int i = 0; i < 16; i++) {
                if (keyBytes.length > i) {
                    paddedKey[i] = keyBytes[i];
                } else {
                    paddedKey[i] = (byte) 48;
                }
            }
            return paddedKey;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the plaintext, or null when key setup, cipher lookup or doFinal fails. Throwable is
     * caught, so errors as well as exceptions end as null, and a null padded key fails in
     * SecretKeySpec the same way.
     */
    public static byte[] decryptAes(byte[] encryptedData, String key) {
        byte[] decrypted = null;
        try {
            byte[] paddedKey = padKey(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(paddedKey, Base64DecryptUtils.decrypt(new byte[]{}, 220));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 251));
            // The padded key also serves as the IV.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(paddedKey));
            decrypted = cipher.doFinal(encryptedData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    // Collects the contents of the extracted bundle's entries whose names contain the given path.
    public static List<String> readZipEntries(Context appContext, String key) {
        String assetName = computeAssetName(appContext);
        String extractedPath = appContext.getFilesDir().getAbsolutePath() + File.separator + assetName;
        LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 29) + assetName + HexDecryptUtils.decrypt(new byte[]{}, 188) + extractedPath);
        List<String> entryContents = new ArrayList<>();
        try {
            // Opens the file that extractAsset wrote under the same computed name; if it is absent
            // or unreadable, the catch returns null rather than an empty list.
            ZipFile zipFile = new ZipFile(extractedPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directories are skipped, and matching is by substring, so a file in any folder
                // whose path contains key is included.
                if (!entry.isDirectory() && entry.getName().contains(key)) {
                    Scanner scanner = new Scanner(zipFile.getInputStream(entry));
                    StringBuilder builder = new StringBuilder();
                    while (scanner.hasNextLine()) {
                        // nextLine drops line terminators, so an entry's lines are joined with no
                        // separator; for example, "a\nb" becomes "ab".
                        builder.append(scanner.nextLine());
                    }
                    scanner.close();
                    // Entries that yield no characters are left out, so the list can be shorter
                    // than the number of matching entries.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        entryContents.add(builder.toString());
                    }
                }
            }
            zipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 49);
        try {
            LogUtil.logMessage(tag, HexDecryptUtils.decrypt(new byte[]{}, 45) + entryContents);
            return entryContents;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a file from the extracted bundle, falling back to the plain asset of the same name.
     */
    public static synchronized String readFileContent(Context ctx, String fileName) {
        String assetName = computeAssetName(ctx);
        if (TextUtils.isEmpty(assetName)) {
            LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 142));
        }
        // replaceAll treats its first argument as a regular expression; altFileName is a second
        // entry name that is accepted as the same file.
        String altFileName = fileName.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 101));
        LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 222) + fileName + Base64DecryptUtils.decrypt(new byte[]{}, 36) + altFileName);
        if (!extracted) {
            // Without the flag set, each call decrypts and rewrites the zip; the synchronized
            // modifier keeps two callers of this method from writing that file at the same time.
            extractAsset(ctx);
        }
        StringBuilder prefContents = new StringBuilder();
        try {
            ZipFile zipFile = new ZipFile(ctx.getFilesDir().getAbsolutePath() + File.separator + assetName);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().equals(fileName) || entry.getName().equals(altFileName)) {
                    // If both names match different entries, their contents are appended in zip
                    // order. fileName is set to the last matching name, and the asset fallback
                    // below opens that name.
                    fileName = entry.getName();
                    Scanner scanner = new Scanner(zipFile.getInputStream(entry));
                    while (scanner.hasNextLine()) {
                        prefContents.append(scanner.nextLine());
                    }
                    scanner.close();
                }
            }
            zipFile.close();
            // Empty content, whether from no matching entry or from a blank file, falls through to
            // the plain asset of that name.
            if (!TextUtils.isEmpty(prefContents.toString())) {
                return prefContents.toString();
            }
            AssetManager assets = ctx.getAssets();
            StringBuilder configData = new StringBuilder();
            String result = "";
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(assets.open(fileName)));
                // Lines are appended without separators for as long as ready() reports data that
                // can be read without blocking.
                while (br.ready()) {
                    configData.append(br.readLine());
                }
                result = configData.toString();  br.close();
            } catch (IOException exception) {
                // an unreadable asset yields an empty string
            }
            return result;
        } catch (Exception e) {  e.printStackTrace();
            AssetManager assets = ctx.getAssets();
            StringBuilder configData = new StringBuilder();
            String result = "";
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(assets.open(fileName)));
                while (br.ready()) { configData.append(br.readLine());
                }  result = configData.toString();  br.close();
            } catch (IOException ex) {
                // an unreadable asset yields an empty string
            }
            return result;
        }
    }

    /**
     * Reads the first four bytes as a big-endian int; for example, {0, 0, 1, 2} gives 256 + 2 =
     * 258. A first byte of 0x80 or higher shifts into the sign bit and yields a negative value.
     */
    public static int byte2int(byte[] res) {
        int targets = 0;
        for (int i = 0; i < 4; i++) {
            targets += (res[i] & 255) << (((3 - i) * 8));
        }
        return targets;
    }

    /**
     * Passes non-null input to decryptAes and returns its result; null input returns null without
     * any decryption attempt.
     */
    public static byte[] decryptIfPresent(byte[] encryptedData, String encryptionKey) {
        byte[] decryptedData = null;
        if (encryptedData != null) {
            decryptedData = decryptAes(encryptedData, encryptionKey);
            if (decryptedData != null) {
                String dataString = new String(decryptedData);
            }
        }
        return decryptedData;
    }

    /**
     * Derives the bundle asset name from the channel code.
     */
    public static String computeAssetName(Context context) {
        // The code must have a digit as its first character and digits as its last three, or
        // Integer.valueOf throws NumberFormatException. digest2 must also return at least scale
        // characters.
        String channelCode = ChannelNameResolver.getChannelCode(context);
        String first = channelCode.substring(0, 1);
        String last = channelCode.substring(channelCode.length() - 3, channelCode.length());
        int scale = Integer.valueOf(first).intValue();
        Integer.valueOf(last).intValue();
        // Example: channel code "2xx415" gives 2 + 4 + 1 + 5 = 12, so the name is the first 12
        // characters of digest2 of the code. The sum ranges from 0 to 36 before clamping to 5..32.
        for (int j = 0; j < last.length(); j++) {
            scale += Integer.valueOf(last.substring(j, j + 1)).intValue();
        }
        if (scale < 5) {
            scale = 5;
        } else if (scale > 32) {
            scale = 32;
        }
        return FileNameUtils.digest2(channelCode).substring(0, scale);
    }

    /**
     * Reads every file of an asset folder and returns the non-empty contents.
     */
    public static List<String> listAssetDirectory(Context appContext, String key) {
        List<String> contentLines = new ArrayList<>();
        try {
            // list returns the names of direct children only; each one is read through the path
            // key/name.
            String[] entries = appContext.getAssets().list(key);
            if (entries != null && entries.length > 0) {
                for (String entry : entries) {
                    String fileContent = AssetReader.readAssetText(key + File.separator + entry, appContext);
                    if (!TextUtils.isEmpty(fileContent)) {
                        contentLines.add(fileContent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 207) + key + HexDecryptUtils.decrypt(new byte[]{}, 223) + contentLines);
        return contentLines;
    }

}
