package ad.core.manager;

import java.util.Map;

/**
 * {@link ConfigReader} under the name {@link AdManager2#loadAdSource} takes.
 */
public class AdSourceRequest extends ConfigReader {

    public AdSourceRequest(String adapterName, Map<String, String> values) {
        super(adapterName, values);
    }
}
