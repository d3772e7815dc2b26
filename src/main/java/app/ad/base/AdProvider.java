/*
 * Abstract loader that takes a ConfigReader and reports through AdCompletionListener.done with
 * itself and a status string; this class never sets loaded itself.
 */
package app.ad.base;

import ad.core.manager.ConfigReader;

public abstract class AdProvider {
    public boolean loaded;

    public abstract void load(ConfigReader config, AdCompletionListener listener);


    public interface AdCompletionListener {
        void done(AdProvider adProvider, String status);

    }
}
