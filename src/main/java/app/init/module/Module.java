package app.init.module;

import android.content.Context;

/**
 * Module class that ModuleLoader instantiates by class name.
 */
public abstract class Module {

    /**
     * Determines whether the loaded module is kept by ModuleLoader.
     */
    abstract public boolean isEnabled(Context context);

}
