/*
 * Stand-in for Fabric's Kit (Fabric is not served by any registry): a plain base class of the
 * kits that Fabric.with starts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
