/*
 * Calls the static helpers in Ultils directly, without the UI, against files built under the test
 * root. It covers volume lookup with and without a removable card, accent- and case-blind search
 * under the hidden-files preference, folder-first sorting for every stored sort key, and
 * moveFile's success and failure callbacks. Preferences written here, the hidden flag and the sort
 * key, steer what the helpers return.
 */
package com.dalnovan.commander.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalnovan.commander.filemanager.listeners.MoveFileHelper;
import com.dalnovan.commander.filemanager.objects.Manager;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;
import com.dalnovan.commander.filemanager.ultils.Ultils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** The rules under the lists: card lookup, accent-blind matching, search, sort order and moves. */
public class UltilsTest extends AppHost {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sdCardIsTheRemovableVolumeOnly() {
        // With no removable volume all three lookups give empty or zero results; once sdCard()
        // registers one, the name is its full path and the code its last segment.
        assertEquals("", Ultils.getSdCardName(context));
        assertEquals("", Ultils.getSdCardCode(context));
        assertEquals(0, Ultils.getMaxSD(context));
        File sd = sdCard();
        assertEquals(sd.getPath(), Ultils.getSdCardName(context));
        assertEquals("8118-2E11", Ultils.getSdCardCode(context));
    }

    @Test
    public void searchIsAccentAndCaseBlindAndSkipsHiddenUnlessShown() throws Exception {
        // Đ becomes D and the accents go, so "dem" matches ĐÊM once case is ignored as well.
        assertEquals("Duong pho Cafe", Ultils.convertText("Đường phố Café"));
        file("Nhạc/ĐÊM.mp3");
        file(".private/dem.txt");
        file("Docs/.dem-notes.txt");
        file("Docs/other.txt");
        ArrayList<Manager> found = new ArrayList<>();
        Ultils.getListFileSearch("dem", root, found, context);
        // Hidden entries are skipped by default: dem.txt inside .private and the dot-named
        // .dem-notes.txt drop out, and other.txt does not match, leaving one hit.
        assertEquals(1, found.size());
        assertEquals("ĐÊM.mp3", found.get(0).getFile().getName());

        SharedPreferencesManager.setHidden(context, true);
        found.clear();
        Ultils.getListFileSearch("dem", root, found, context);
        // With hidden entries shown, the two dotted matches join ĐÊM.mp3, giving three.
        assertEquals(3, found.size());
    }

    @Test
    public void listingsKeepFoldersFirstInEverySortOrder() throws Exception {
        File small = file("b-small.txt");
        File big = file("a-big-file-name.txt");
        File folder = new File(root, "c-folder");
        folder.mkdirs();
        // The times in milliseconds make b-small.txt the newer file. file() writes each file's
        // name as its content, so the longer name makes a-big-file-name.txt the bigger one.
        small.setLastModified(2000000000000L);
        big.setLastModified(1000000000000L);
        String[][] orders = {
                {"nameaz", "a-big-file-name.txt"}, {"nameza", "b-small.txt"},
                {"datenew", "b-small.txt"}, {"dateold", "a-big-file-name.txt"},
                {"sizelarge", "a-big-file-name.txt"}, {"sizesmall", "b-small.txt"}};
        for (String[] order : orders) {
            SharedPreferencesManager.setSort(context, order[0]);
            ArrayList<Manager> arr = new ArrayList<>();
            arr.add(new Manager(small, false));
            arr.add(new Manager(big, false));
            arr.add(new Manager(folder, false));
            // checkArr sorts the list in place by the stored key; c-folder is added last yet must
            // come first in every order.
            Ultils.checkArr(arr, context);
            // The sort key serves as the failure message, so a failing assertion names its order.
            assertEquals(order[0], "c-folder", arr.get(0).getFile().getName());
            assertEquals(order[0], order[1], arr.get(1).getFile().getName());
        }
    }

    @Test
    public void moveReportsSuccessAndFailureToItsHelper() throws Exception {
        File song = file("a/song.mp3");
        File dest = new File(root, "b");
        dest.mkdirs();
        final ArrayList<String> results = new ArrayList<>();
        MoveFileHelper helper = new MoveFileHelper() {
            @Override
            public void moveFileSuccess() {
                results.add("success");
            }

            @Override
            public void moveFileFailed() {
                results.add("failed");
            }
        };
        Ultils.moveFile(song, dest.getPath(), helper);
        assertTrue(new File(dest, "song.mp3").exists());
        assertFalse(song.exists());
        // The source is already gone, so the second move reports failure; the list records the
        // callbacks in call order.
        Ultils.moveFile(song, dest.getPath(), helper);
        assertEquals("[success, failed]", results.toString());
    }
}
