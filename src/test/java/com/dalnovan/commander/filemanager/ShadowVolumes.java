/*
 * Widens Robolectric's getExternalFilesDirs to return the app folder on every registered volume,
 * as a device does, which is how a removable card becomes visible to the app's card lookup.
 */
package com.dalnovan.commander.filemanager;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Host stand-in: Robolectric's getExternalFilesDirs gives the primary storage only. A device also
 * gives the app's folder on every other volume, here those of ShadowEnvironment.addExternalDir.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowVolumes extends ShadowContextImpl {

    @Implementation
    @Override
    protected File[] getExternalFilesDirs(String type) {
        // The shadow's own result stays first, so index 0 is still primary storage and the extra
        // volumes follow it.
        ArrayList<File> dirs = new ArrayList<>(Arrays.asList(super.getExternalFilesDirs(type)));
        dirs.addAll(Arrays.asList(Environment.buildExternalStorageAppFilesDirs(
                RuntimeEnvironment.getApplication().getPackageName())));
        return dirs.toArray(new File[0]);
    }
}
