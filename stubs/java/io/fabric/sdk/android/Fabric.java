/*
 * Stand-in for Fabric (not served by any registry; crash reporting is a service): with() keeps
 * the kits it is given, so the app's start of crash reporting can be seen.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static final List<Kit> kits = new ArrayList<>();

    public static void with(Context context, Kit... newKits) {
        kits.addAll(Arrays.asList(newKits));
    }

    public static boolean isInitialized() {
        return !kits.isEmpty();
    }
}
