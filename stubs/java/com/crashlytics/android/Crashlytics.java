/*
 * Stand-in for Crashlytics (not served by any registry; crash reporting is a service): a kit that
 * Fabric.with starts and that reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
