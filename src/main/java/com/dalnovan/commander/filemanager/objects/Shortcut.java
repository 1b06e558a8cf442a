/*
 * A home shortcut: key, label and drawable id of its icon.
 */
package com.dalnovan.commander.filemanager.objects;

/**
 * A home screen shortcut: its key, its label and the drawable id of its icon in source.
 */
public class Shortcut {

    /**
     * One of the fixed keys getDefaultArrFolder sets, such as "image", "doc" or "favor".
     */
    private String key;
    private String name;
    private int source;

    public Shortcut(String key, String name, int source) {
        this.key = key;
        this.name = name;
        this.source = source;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getSource() {
        return source;
    }
}
