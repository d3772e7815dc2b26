// Stand-in for androidx.work's ExistingWorkPolicy (what enqueueUniqueWork does when the name is already running).
package androidx.work;

public enum ExistingWorkPolicy {
    REPLACE,
    KEEP
}
