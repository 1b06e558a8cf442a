/*
 * A folder path with the list of its matching file paths, plus a flag for selection mode.
 */
package com.dalnovan.commander.filemanager.objects;

import java.util.ArrayList;

/**
 * A folder of a media list, by its path in nameFolder, with the paths of its matching files.
 */
public class QuickFile {

    private String nameFolder;
    /**
     * Held as given, not copied; the adapter takes its size as the count and its first entry for
     * the thumbnail.
     */
    private ArrayList<String> arrPath;
    /**
     * False when built; the adapter flips it on taps in selection mode.
     */
    private boolean choose;

    public QuickFile(String nameFolder, ArrayList<String> arrPath) {
        this.nameFolder = nameFolder;
        this.arrPath = arrPath;
    }

    public String getNameFolder() {
        return nameFolder;
    }

    public ArrayList<String> getArrPath() {
        return arrPath;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
