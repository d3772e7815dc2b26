/*
 * Loads the Module subclasses named in moduleClassNames by reflection and reports a loading state
 * to one pending Task. init runs once: it loads every listed module, then reports state 1 at once
 * for an empty list, or state 2 after five seconds otherwise. Reporting posts the pending task to
 * the main thread, where it runs and is then cleared.
 */
package app.init.module;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.LogUtil;
import app.config.store.MainThreadUtils;
import app.net.cache.InstanceRegistry;
import app.reporting.SdkController;

import java.util.ArrayList;
import java.util.List;

public class ModuleLoader extends InstanceRegistry {

    /**
     * This list is static and read only during init, so names added after init are never loaded.
     */
    public static final List<String> moduleClassNames = new ArrayList<>();

    public final List<Module> loadedModules = new ArrayList<>();

    public boolean initialized = false;

    public Task pendingTask = null;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 215);
    }

    public interface Marker {
    }

    public interface Task {
        void execute();
    }

    public static ModuleLoader getLoader() {
        return (ModuleLoader) InstanceRegistry.getInstance(ModuleLoader.class);
    }

    public final void loadModules() {
        for (final String moduleName : moduleClassNames) {
            this.loadModule(moduleName);
        }
    }

    // Instantiates the named class if it is a Module and keeps it when enabled
    public final boolean loadModule(final String pkg) {
        // Returns true for any class assignable to Module, even when isEnabled rejects it, and
        // returns false for null, for non-Module classes, or on any exception such as a missing
        // class or no usable no-arg constructor.
        if (pkg == null) {
            return false;
        }
        try {
            Class<Module> moduleClass = Module.class;
            Class clz = Class.forName(pkg);
            boolean loadSuccess = moduleClass.isAssignableFrom(clz);
            if (loadSuccess) {
                Module m = (Module) clz.newInstance();
                if (m.isEnabled(SdkController.getSharedInstance().getApplication())) {
                    loadedModules.add(m);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void reportState(int state) {
        String desc = HexDecryptUtils.decrypt(new byte[]{}, 46) + state;
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 87), desc);
        // With no pending task, the state is only logged.
        if (pendingTask != null) {
            if (state == 2) {
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 112));
            }
            MainThreadUtils.post2(new Runnable() {
                @Override
                public void run() {
                    // The task is read again on the main thread, so a task cleared in between is
                    // skipped, and clearing it after execute stops a second posted runnable from
                    // running it again.
                    Task t = pendingTask;
                    if (t != null) {
                        t.execute();
                        pendingTask = null;
                    }
                }
            });
        }
    }

    public void scheduleRetry() {
        MainThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                reportState(2);
            }
        }, 5000L);
    }

    public void setPendingTask(Task task) {
        this.pendingTask = task;
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        loadModules();
        // For example, three listed names give reportState(2) 5000 ms later whether or not any of
        // them loaded, while zero names report 1 immediately.
        if (moduleClassNames.size() > 0) {
            scheduleRetry();
        } else {
            reportState(1);
        }
    }

}
