/*
 * Stand-in for Fabric (not served by any registry; crash reporting is a service, not rebuilt):
 * with() takes the kits that the app starts and does nothing with them.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
