/*
 * Empty FileProvider subclass that adds no behaviour of its own.
 */
package com.dalnovan.commander.filemanager.ultils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
