/*
 * Stand-in for io.fabric.sdk.android.Fabric (Fabric 1.4).
 * Why: Fabric is served from no registry here, and its servers cannot be reached.
 * What it does: with() keeps the kits it is given, as the process's Fabric.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            // Kits are only kept here; Fabric starts each kit.
            singleton = new Fabric(Arrays.asList(kits));
        }
        return singleton;
    }
}
