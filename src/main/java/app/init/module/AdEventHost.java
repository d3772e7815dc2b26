/*
 * Ties the module loader to the plugin lifecycle. onAttach starts ModuleLoader initialization, and
 * attach registers a task that calls the callback once the loader reports a state.
 */
package app.init.module;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.messaging.plugin.callback.ExtendedPlugin;
import app.sdk.core.messaging.plugin.model.CompletionCallback;

@ServiceImpl
public class AdEventHost implements ExtendedPlugin {

    @Override
    public void attach(final CompletionCallback callback) {
        // This replaces any earlier pending task, and it only runs if set before the loader
        // reports.
        ModuleLoader.getLoader().setPendingTask(new ModuleLoader.Task() {
            @Override
            public void execute() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    @Override
    public void onAttach(Context appContext) {
        ModuleLoader.getLoader().init();
    }

    @Override
    public void onAppInit(Application app) {
    }
}
