/*
 * Callback interface with separate no-argument success and failure methods for a move.
 */
package com.dalnovan.commander.filemanager.listeners;

public interface MoveFileHelper {
    void moveFileSuccess();
    void moveFileFailed();
}
