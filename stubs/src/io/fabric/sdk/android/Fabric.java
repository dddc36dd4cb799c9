/*
 * Stand-in for io.fabric.sdk.android.Fabric, the Fabric SDK entry point that starts kits such as
 * Crashlytics (not served by any package registry). Crash reporting is not rebuilt: with() accepts
 * the call HuaweiApp makes and does nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Starts nothing; the kits are ignored.
     */
    public static void with(Context context, Object... kits) {
    }
}
