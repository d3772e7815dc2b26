/*
 * A single eagerly built instance of the app.task.TaskExecutor subclass, returned by getInstance.
 */
package app.lib.common.core.task;

public class TaskExecutor extends app.task.TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }
}
