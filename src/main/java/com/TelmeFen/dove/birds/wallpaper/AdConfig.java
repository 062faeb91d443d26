/*
 * Plain holder pairing a long value with a RemoteConfig instance.
 */
package com.TelmeFen.dove.birds.wallpaper;

public class AdConfig {
    public long fidelity;
    public RemoteConfig shell;
}
