/*
 * Makes the shared app.task.TaskExecutor reachable from this package; it declares no members.
 */
package app.sdk.base.util.task;

public class TaskExecutor extends app.task.TaskExecutor {
}
