/*
 * Stand-in for permissions.dispatcher.PermissionRequest (PermissionsDispatcher 3.x).
 * Why: PermissionsDispatcher is not served (it was on JCenter only).
 * What it does: a permission request that can go ahead or be cancelled.
 */
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
