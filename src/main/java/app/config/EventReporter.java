/*
 * Builds one report string by alternating fixed text pieces with six entries fetched from the
 * given map through az.TmyU, and ends it with System.currentTimeMillis() passed through
 * az.uZzQWbrvLfhGci. warmUp has an empty body.
 */
package app.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import java.util.HashMap;

/**
 * EventReporter 工具类。
 * 按固定格式拼接上报内容。
 */
public class EventReporter {

    public static void sendReport(HashMap data) {
        // The map entries are read in a fixed order, each preceded by its own fixed text, so the
        // order of the pieces determines the layout of the string.
        String reportJson = HexDecryptUtils.decrypt(new byte[]{}, 30) + az.TmyU(data, HexDecryptUtils.decrypt(new byte[]{}, 200)) + Base64DecryptUtils.decrypt(new byte[]{}, 193) + az.TmyU(data, HexDecryptUtils.decrypt(new byte[]{}, 3)) + Base64DecryptUtils.decrypt(new byte[]{}, 85) + az.TmyU(data, Base64DecryptUtils.decrypt(new byte[]{}, 82)) + Base64DecryptUtils.decrypt(new byte[]{}, 197) + az.TmyU(data, Base64DecryptUtils.decrypt(new byte[]{}, 114)) + HexDecryptUtils.decrypt(new byte[]{}, 71) + az.TmyU(data, HexDecryptUtils.decrypt(new byte[]{}, 30)) + Base64DecryptUtils.decrypt(new byte[]{}, 114) + az.TmyU(data, Base64DecryptUtils.decrypt(new byte[]{}, 208)) + Base64DecryptUtils.decrypt(new byte[]{}, 76) + az.uZzQWbrvLfhGci(System.currentTimeMillis(), Base64DecryptUtils.decrypt(new byte[]{}, 154));
    }

    public static void warmUp() {
    }
}
