/*
 * Callback interface with two no-argument methods, one for each of two click choices.
 */
package com.dalnovan.commander.filemanager.listeners;

public interface RateListener {
    public void onRateClicked();
    public void onLaterClicked();
}
