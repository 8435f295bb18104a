/*
 * Stand-in for io.fabric.sdk.android.Kit (Fabric 1.4).
 * Why: Fabric is served from no registry here, and its servers cannot be reached.
 * What it does: the base of the kits Fabric.with takes.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
