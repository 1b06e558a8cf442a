/*
 * Callback interface with a success method taking an int and a long, and a separate no-argument
 * exception method.
 */
package com.dalnovan.commander.filemanager.listeners;

public interface DeleteHelper {
    public void onDeleteSuccess(int count, long size);

    public void onDeleteException();
}
