/*
 * Holds request defaults: timeouts in seconds, which HttpClientManager reads when it builds its
 * client, and an insertion-ordered parameter map.
 */
package app.net.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestConfig {

    /**
     * Seconds, as HttpClientManager passes these with TimeUnit.SECONDS.
     */
    public int connectTimeout = 60;
    public int readTimeout = 60;
    public int writeTimeout = 60;
    /**
     * LinkedHashMap keeps insertion order, so toString lists parameters in the order they were
     * added.
     */
    public Map<String, String> params = new LinkedHashMap<String, String>();


    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer(HexDecryptUtils.decrypt(new byte[]{}, 132));
        sb.append(connectTimeout).append(HexDecryptUtils.decrypt(new byte[]{}, 71)).append(params).append(HexDecryptUtils.decrypt(new byte[]{}, 91)).append(readTimeout).append(Base64DecryptUtils.decrypt(new byte[]{}, 24)).append(writeTimeout).append('}');
        return sb.toString();
    }
}
