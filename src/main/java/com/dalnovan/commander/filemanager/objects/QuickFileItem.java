/*
 * One file of a quick list, by full path, with a selection flag.
 */
package com.dalnovan.commander.filemanager.objects;

/**
 * One file of a quick list, by its full path in name. Saved as JSON in the favourites and recent
 * lists.
 */
public class QuickFileItem {

    private String name;
    /**
     * An ordinary field, so Gson writes and reads it along with the path.
     */
    private boolean choose;

    public QuickFileItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
