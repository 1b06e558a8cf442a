/*
 * Mutable holder pairing a File with three boolean flags, each with its own getter and setter.
 * Neither constructor takes all three flags, so whichever flag a constructor skips keeps the Java
 * default of false.
 */
package com.dalnovan.commander.filemanager.objects;

import java.io.File;

public class Manager {

    private File file;
    private boolean isInternal;
    private boolean isChoose;
    private boolean isSD;

    /**
     * Sets isChoose to false explicitly; isSD stays at its default of false.
     */
    public Manager(File file, boolean isInternal) {
        this.file = file;
        this.isInternal = isInternal;
        this.isChoose = false;
    }
    /**
     * Takes isSD in place of isChoose, which keeps its default of false.
     */
    public Manager(File file, boolean isInternal, boolean isSD) {
        this.file = file;
        this.isInternal = isInternal;
        this.isSD = isSD;
    }
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isInternal() {
        return isInternal;
    }

    public void setInternal(boolean internal) {
        isInternal = internal;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isSD() {
        return isSD;
    }

    public void setSD(boolean SD) {
        isSD = SD;
    }
}
