/*
 * Drives the Images, Videos and Music screens through the running activity and checks the folders
 * and files they list, plus the actions on a chosen folder. Each test first writes files under the
 * storage root, then calls start, and only then taps. Results are read back from the on-screen
 * text list, from views looked up by id, from toasts and from the files left on disk. Some tests
 * also read the static isSelected flag on MediaFragment and the sort saved in
 * SharedPreferencesManager.
 */
package com.dalnovan.commander.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnovan.commander.filemanager.fragments.MediaFragment;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The Images, Videos and Music screens and the actions on their folders. */
public class MediaTest extends AppHost {

    @Test
    public void imagesListsFoldersWithCountsAndOpensOne() throws Exception {
        // DCIM holds three images in three spellings, upper-case PNG included, and one text file.
        // Camera's gif counts toward Camera only, and Docs holds no image, so it gets no row.
        file("DCIM/a.jpg");
        file("DCIM/b.PNG");
        file("DCIM/c.jpeg");
        file("DCIM/notes.txt");
        file("DCIM/Camera/x.gif");
        file("Docs/e.pdf");
        start();
        tap("Images");
        assertEquals("media", fragment().getTag());
        // Three, not four, because notes.txt is left out. Camera is listed as a folder of its own,
        // not folded into DCIM.
        assertEquals(items(3), countOf("DCIM"));
        assertEquals(items(1), countOf("Camera"));
        assertFalse(texts().contains("Docs"));

        tap("DCIM");
        assertTrue(shown(R.id.rv_manager_file));
        assertFalse(shown(R.id.rv_manager_folder));
        List<String> files = texts();
        assertTrue(files.containsAll(Arrays.asList("a.jpg", "b.PNG", "c.jpeg")));
        // Inside DCIM only direct images show, so the gif one level down in Camera is absent too.
        assertFalse(files.contains("notes.txt") || files.contains("x.gif"));

        // The first back returns from files to folders with the count unchanged. Only the second
        // back leaves the media fragment.
        back();
        assertTrue(shown(R.id.rv_manager_folder));
        assertFalse(shown(R.id.rv_manager_file));
        assertEquals(items(3), countOf("DCIM"));
        back();
        assertEquals("main", fragment().getTag());
    }

    @Test
    public void aFolderDeletedSinceItWasListedOpensEmpty() throws Exception {
        file("DCIM/a.jpg");
        start();
        tap("Images");
        // The folder vanishes after the list was built, so the tap must cope with a missing
        // directory and show an empty file list.
        FileUtils.deleteDirectory(new File(root, "DCIM"));
        tap("DCIM");
        assertTrue(shown(R.id.rv_manager_file));
        assertFalse(texts().contains("a.jpg"));
    }

    @Test
    public void videosAndMusicListOnlyTheirTypesAlsoFromTheSdCard() throws Exception {
        for (String name : new String[]{"Media/clip.mp4", "Media/clip.3GP", "Media/cover.jpg", "Media/s.mp3",
                "Media/s.flac", "Media/s.wav", "Tunes/s.m4a", "Tunes/s.wma", "Tunes/s.aac"}) {
            file(name);
        }
        // The mp3 on the SD card must still produce a Songs row under Music, so both storage roots
        // are scanned.
        file(sdCard(), "Songs/x.mp3");
        start();
        tap("Videos");
        // Media has two videos, clip.mp4 and clip.3GP, regardless of extension case. Tunes and
        // Songs hold no video, so they are not listed.
        assertEquals(items(2), countOf("Media"));
        assertFalse(texts().contains("Songs") || texts().contains("Tunes"));
        tap("Media");
        assertTrue(texts().containsAll(Arrays.asList("clip.mp4", "clip.3GP")));
        assertFalse(texts().contains("s.mp3") || texts().contains("cover.jpg"));
        back();
        back();

        tap("Music");
        // Media's three music files are mp3, flac and wav. Tunes counts three as well, from m4a,
        // wma and aac.
        assertEquals(items(3), countOf("Media"));
        assertEquals(items(3), countOf("Tunes"));
        assertEquals(items(1), countOf("Songs"));
        tap("Media");
        assertTrue(texts().containsAll(Arrays.asList("s.mp3", "s.flac", "s.wav")));
        assertFalse(texts().contains("clip.mp4"));
        back();
        assertTrue(shown(R.id.rv_manager_folder));
        back();
        assertEquals("main", fragment().getTag());
    }

    @Test
    public void searchFindsMatchingFilesOfEveryFolderIgnoringCaseAndAccents() throws Exception {
        file("DCIM/Été.jpg");
        file("DCIM/a.jpg");
        file("Pics/ete2.png");
        file("Pics/city.jpg");
        start();
        tap("Images");
        tap(R.id.bt_search);
        assertTrue(shown(R.id.bg_search));
        // An empty query keeps the folder list rather than switching to results.
        query("");
        assertTrue(shown(R.id.rv_manager_folder));

        // "ETE" matches Été.jpg despite the accent and case, and ete2.png in a different folder.
        // Results therefore span every folder, while city.jpg and a.jpg have no match.
        query("ETE");
        assertTrue(shown(R.id.rv_manager_file));
        assertFalse(shown(R.id.rv_manager_folder));
        assertTrue(texts().containsAll(Arrays.asList("Été.jpg", "ete2.png")));
        assertFalse(texts().contains("city.jpg") || texts().contains("a.jpg"));
        assertEquals("Searching \"ETE\" : found 2 items", text(R.id.tv_search_amount));

        back();
        assertFalse(shown(R.id.bg_search));
        assertFalse(shown(R.id.bg_search_amount));
        assertTrue(shown(R.id.rv_manager_folder));
    }

    @Test
    public void listGridToggleSwitchesBothListsAndRowLayout() throws Exception {
        file("DCIM/a.jpg");
        start();
        tap("Images");
        tap(R.id.bt_change_show_type_folder);
        assertTrue(((RecyclerView) view(R.id.rv_manager_folder)).getLayoutManager() instanceof GridLayoutManager);
        assertTrue(((RecyclerView) view(R.id.rv_manager_file)).getLayoutManager() instanceof GridLayoutManager);
        // In grid mode the folder rows drop their count text, so items(1) is nowhere on screen.
        assertFalse(texts().contains(items(1)));

        tap(R.id.bt_change_show_type_folder);
        assertFalse(((RecyclerView) view(R.id.rv_manager_folder)).getLayoutManager() instanceof GridLayoutManager);
        assertFalse(((RecyclerView) view(R.id.rv_manager_file)).getLayoutManager() instanceof GridLayoutManager);
        // Switching back restores list layout and the count beside DCIM.
        assertEquals(items(1), countOf("DCIM"));
    }

    @Test
    public void hiddenFoldersAndFilesShowOnlyWhileHiddenFilesAreOn() throws Exception {
        file(".thumbs/t.jpg");
        file("DCIM/a.jpg");
        file("DCIM/.b.jpg");
        start();
        tap("Images");
        assertFalse(texts().contains(".thumbs"));
        tap("DCIM");
        assertFalse(texts().contains(".b.jpg"));
        back();

        tap(R.id.bt_menu);
        // Before the toggle the label offers showing hidden items; afterwards it offers hiding
        // them.
        assertEquals(string(R.string.hiden), text(R.id.tv_hidden));
        tap(R.id.bt_hidden);
        assertEquals(string(R.string.hide_hidden), text(R.id.tv_hidden));
        assertTrue(texts().contains(".thumbs"));
        // DCIM, closed before, stays closed when a search ends.
        search("t");
        back();
        assertTrue(shown(R.id.rv_manager_folder));
        tap("DCIM");
        assertTrue(texts().containsAll(Arrays.asList("a.jpg", ".b.jpg")));
    }

    @Test
    public void sortOrdersFoldersAndFilesAndCancelKeepsTheOldOrder() throws Exception {
        file("Alpha/b.jpg");
        file("Alpha/c.jpg");
        file("Alpha/a.jpg");
        file("Beta/x.jpg");
        start();
        tap("Images");
        // Alpha before Beta is the default name A-Z order.
        assertOrder("Alpha", "Beta");
        chooseSort(string(R.string.sort_name_za), R.id.bt_ok);
        assertOrder("Beta", "Alpha");
        // Cancel after choosing A-Z must leave the saved sort at Z-A.
        chooseSort(string(R.string.sort_name_az), R.id.bt_cancel);
        assertEquals("nameza", SharedPreferencesManager.getSort(activity));

        tap("Alpha");
        // Inside a folder the same sort dialog reorders the files, so c, b, a.
        chooseSort(string(R.string.sort_name_za), R.id.bt_ok);
        assertOrder("c.jpg", "b.jpg", "a.jpg");
    }

    @Test
    public void selectionCountsPickAllTogglesAndBackOrUntickEndsIt() throws Exception {
        file("DCIM/a.jpg");
        file("Pics/b.jpg");
        start();
        tap("Images");
        longPress("DCIM");
        // A long press starts selection with that one folder ticked and shows both the action bar
        // and the selected bar.
        assertTrue(shown(R.id.bg_action) && shown(R.id.bg_selected) && MediaFragment.isSelected);
        assertEquals("1 selected", text(R.id.tv_amount_selected));
        tap(R.id.bt_pick_all);
        assertEquals("2 selected", text(R.id.tv_amount_selected));
        // With two folders chosen, rename and properties are hidden because they act on a single
        // folder.
        assertFalse(shown(R.id.bt_rename) || shown(R.id.bt_properties));
        tap(R.id.bt_pick_all);
        assertFalse(shown(R.id.bg_action) || MediaFragment.isSelected);

        longPress("Pics");
        // Tapping the only selected folder unticks it, which ends selection instead of opening the
        // folder.
        tap("Pics");
        assertFalse(shown(R.id.bg_action) || MediaFragment.isSelected);
        longPress("Pics");
        // Back while selecting only ends selection; the screen stays on media with the folder
        // list.
        back();
        assertFalse(shown(R.id.bg_action) || MediaFragment.isSelected);
        assertEquals("media", fragment().getTag());
        assertTrue(shown(R.id.rv_manager_folder));
    }

    @Test
    public void propertiesAndRenameActOnTheChosenFolder() throws Exception {
        file("DCIM/a.jpg");
        file("DCIM/bb.jpg");
        file("DCIM/notes.txt");
        file("Pics/c.png");
        start();
        tap("Images");
        longPress("DCIM");
        tap(R.id.bt_properties);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        assertEquals("DCIM", text(R.id.tv_name));
        assertEquals(dcim.getPath(), text(R.id.tv_path));
        // The size sums 10, 11 and 14 bytes over all three files in DCIM, notes.txt included.
        // tv_files likewise reads items(3), while the list later counts only the two images.
        assertEquals(Formatter.formatFileSize(activity, 10 + 11 + 14), text(R.id.tv_size));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(new Date(dcim.lastModified())), text(R.id.tv_time));
        assertEquals(items(3), text(R.id.tv_files));
        tap(R.id.bt_ok);

        tap(R.id.bt_rename);
        assertEquals("DCIM", text(R.id.et_rename));
        rename("");
        // An empty name is refused with the not_null toast.
        assertEquals(string(R.string.not_null), ShadowToast.getTextOfLatestToast());
        // A name taken by the existing Pics folder fails, and both folders keep their files.
        rename("Pics");
        assertEquals(string(R.string.fail), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "DCIM/a.jpg").exists() && new File(root, "Pics/c.png").exists());

        longPress("DCIM");
        tap(R.id.bt_rename);
        rename("Camera");
        assertEquals(string(R.string.success), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "Camera/a.jpg").exists());
        assertFalse(shown(R.id.bg_action) || MediaFragment.isSelected);
        // After renaming, the row shows Camera with its two images, and selection has ended.
        assertEquals(items(2), countOf("Camera"));
        assertFalse(texts().contains("DCIM"));
    }

    @Test
    public void deleteRemovesEveryChosenFolder() throws Exception {
        file("DCIM/a.jpg");
        file("Pics/b.jpg");
        file("Screens/c.jpg");
        start();
        tap("Images");
        longPress("DCIM");
        tap("Pics");
        assertEquals("2 selected", text(R.id.tv_amount_selected));
        // bt_delete is tapped twice before the files are checked; both tapped folders go and the
        // unselected Screens stays.
        tap(R.id.bt_delete);
        tap(R.id.bt_delete);
        assertFalse(new File(root, "DCIM").exists() || new File(root, "Pics").exists());
        assertTrue(new File(root, "Screens/c.jpg").exists());
        assertFalse(shown(R.id.bg_action) || MediaFragment.isSelected);
        assertFalse(texts().contains("DCIM") || texts().contains("Pics"));
        assertEquals(items(1), countOf("Screens"));
    }

    @Test
    public void copyAndMovePutTheChosenFolderInTheDestination() throws Exception {
        file("DCIM/a.jpg");
        file("Pics/c.png");
        file("Backup/readme.txt");
        start();
        tap("Images");
        longPress("Pics");
        tap(R.id.bt_copy);
        tap(R.id.bt_cancel);
        // The closed dialog hears no reload from the next one's crumb.
        tap(R.id.bt_copy);
        tap(string(R.string.internal));
        tap("Backup");
        tap(string(R.string.internal));
        tap("Backup");
        tap(R.id.bt_ok);
        // The copy keeps the source, so two Pics rows appear: the original and the one inside
        // Backup.
        assertEquals(string(R.string.copy_finish), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "Pics/c.png").exists() && new File(root, "Backup/Pics/c.png").exists());
        assertFalse(shown(R.id.bg_action) || MediaFragment.isSelected);
        assertEquals(2, Collections.frequency(texts(), "Pics"));

        longPress("DCIM");
        toBackup(R.id.bt_cut);
        assertEquals(string(R.string.move_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "DCIM").exists());
        assertTrue(new File(root, "Backup/DCIM/a.jpg").exists());
        assertFalse(shown(R.id.bg_action) || MediaFragment.isSelected);
        // A move removes DCIM from the root, so only the one inside Backup is listed, and it still
        // opens to its image.
        assertEquals(1, Collections.frequency(texts(), "DCIM"));
        tap("DCIM");
        assertTrue(texts().contains("a.jpg"));
    }

    /**
     * Builds the count label shown on folder rows, for example items(3) gives "3 " followed by the
     * amount string.
     */
    private String items(int n) {
        return n + " " + string(R.string.amount);
    }

    /** The count shown beside a folder row. */
    private String countOf(String folder) {
        List<String> texts = texts();
        assertTrue(folder + " not in " + texts, texts.contains(folder));
        // Relies on a folder row's texts appearing name first, then count, in texts(). The assert
        // beforehand turns a missing folder into a readable failure instead of reading index 0.
        return texts.get(texts.indexOf(folder) + 1);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Checks each adjacent pair in turn, so assertOrder("c.jpg", "b.jpg", "a.jpg") tests c before
     * b, then b before a. A missing later name gives indexOf -1 and fails the comparison.
     */
    private void assertOrder(String... names) {
        List<String> texts = texts();
        for (int i = 1; i < names.length; i++) {
            assertTrue(Arrays.toString(names) + " in " + texts, texts.contains(names[i - 1])
                    && texts.indexOf(names[i - 1]) < texts.indexOf(names[i]));
        }
    }

    private void query(String query) {
        EditText et = view(R.id.et_search);
        et.setText(query);
        // Fires the keyboard's search action the way the search key would, then idles so the
        // results are on screen before the asserts.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private void rename(String name) {
        ((EditText) view(R.id.et_rename)).setText(name);
        // bt_rename is the id of the confirm button inside the rename dialog as well as of the
        // action button.
        tap(R.id.bt_rename);
    }

    private void chooseSort(String row, int button) {
        tap(R.id.bt_menu);
        tap(R.id.bt_sort);
        tap(row);
        tap(button);
    }

    private void toBackup(int button) {
        tap(button);
        tap(string(R.string.internal));
        tap("Backup");
        tap(R.id.bt_ok);
    }
}
