/*
 * Stand-in for permissions.dispatcher.GrantableRequest (PermissionsDispatcher 3.x).
 * Why: PermissionsDispatcher is not served (it was on JCenter only).
 * What it does: a permission request that can also be granted.
 */
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
