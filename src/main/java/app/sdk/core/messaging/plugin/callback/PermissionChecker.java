/*
 * Permission contract: check a named permission or an overall state, request permission, and
 * receive or report outcomes with a permission name and detail text.
 */
package app.sdk.core.messaging.plugin.callback;

public interface PermissionChecker {
    boolean checkPermission(String permission);

    boolean hasPermission();

    boolean onResult(boolean granted, String permission, String detail);

    void report(int code, String permission, String detail);

    void requestPermission();
}
