package com.TelmeFen.dove.birds.wallpaper;

// Field names must match the JSON keys read by Gson.
public class RemoteConfig {
    /**
     * bulgaria lowercases this value without a null check.
     */
    public String shells;
    public  long chipset; // compared with the summed open counts
    public String doughty;
    public String protecting11;
    public String protecting12;
    public String protecting21;
    public String protecting22;
    public String protecting31; // rule string parsed by AdRule
    public String protecting32; // rule string parsed by AdRule
    public String protecting41;
    public String protecting42;
    public long sandbox;
    public long greece;
    public long worn;
    public long flights;
    public String attendant;
    /**
     * bulgaria calls equals on this value, so a null here throws there.
     */
    public String whether;
}
