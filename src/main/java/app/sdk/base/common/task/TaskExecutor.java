/*
 * Makes app.task.TaskExecutor available under this package's name and adds nothing of its own.
 */
package app.sdk.base.common.task;

public class TaskExecutor extends app.task.TaskExecutor {
}
