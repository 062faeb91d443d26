package com.TelmeFen.dove.birds.wallpaper;

/**
 * Plain holder with public fields, with no checks on assignment.
 */
public class sashreek {
    public long fidelity;
    public needs shell;
}
