/*
 * A sort option: label and saved key.
 */
package com.dalnovan.commander.filemanager.objects;

/**
 * A sort option: the label shown in name and the key saved in the preferences.
 */
public class Sort {

    private String name;
    /**
     * One of the keys compare in Ultils understands.
     */
    private String key;

    public Sort(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
