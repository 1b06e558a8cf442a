/*
 * Drives the storage browser end to end. Each test writes its files under root, opens internal
 * storage from the home screen, and asserts on the rows and breadcrumb shown, on toasts, on saved
 * preferences and on the files left on disk. The copy and move tests also walk LocationDialog,
 * whose list rv_location and bar rv_quick_path_location are read with the same rows and crumbs
 * helpers. Because screen() targets the top dialog, one set of lookups serves both windows.
 */
package com.dalnovan.commander.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalnovan.commander.filemanager.dialogs.LocationDialog;
import com.dalnovan.commander.filemanager.dialogs.ProgressDialog;
import com.dalnovan.commander.filemanager.objects.QuickFileItem;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;
import com.dalnovan.commander.filemanager.ultils.Ultils;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The storage browser (ManagerFragment) and its copy / move dialog. */
public class ManagerTest extends AppHost {

    /**
     * bg_internal is the home screen's internal storage entry; tapping it replaces the home
     * fragment with the manager.
     */
    private void openInternal() {
        start();
        tap(R.id.bg_internal);
    }

    /** Names shown by the rows of a list, in order. */
    private List<String> rows(int list) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = view(list);
        // Only children currently attached to the RecyclerView are read, that is, the rows laid
        // out on screen; every row must hold a tv_name.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private List<String> rows() {
        return rows(R.id.rv_manager);
    }

    private String internal() {
        return string(R.string.internal);
    }

    private RecyclerView.LayoutManager layout(int list) {
        return ((RecyclerView) view(list)).getLayoutManager();
    }

    /** The bar laid out wide enough for every crumb, as a dialog sized by its rows may not be. */
    private RecyclerView bar(int id) {
        RecyclerView rv = view(id);
        // Measuring and laying out at exactly 5000 px wide, at the current height, makes the bar
        // bind every crumb of these short paths.
        int size = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY);
        rv.measure(size, View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + 5000, rv.getBottom());
        return rv;
    }

    /** The breadcrumb after its home crumb. */
    private List<String> crumbs(int bar) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = bar(bar);
        // Starts at 1 to skip child 0, the home crumb.
        for (int i = 1; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_link)).getText().toString());
        }
        return names;
    }

    private List<String> crumbs() {
        return crumbs(R.id.rv_quick_path);
    }

    /** Taps crumb i of the bar, 0 being home. */
    private void crumb(int bar, int i) {
        View item = bar(bar).getChildAt(i);
        // The home crumb takes its click on bg_home and every other crumb on bg_not_home.
        item.findViewById(i == 0 ? R.id.bg_home : R.id.bg_not_home).performClick();
        idle();
    }

    private String toast() {
        // Returns the latest toast of the whole test, so a check after a step that shows no toast
        // would still see an older one.
        return ShadowToast.getTextOfLatestToast();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps a button without letting delayed work run, to see the progress dialog it shows. */
    private void tapAndSeeProgress(int id, int label) {
        // performClick without idle leaves the progress dialog up; idle then runs the delayed
        // finish, after which the dialog must be gone.
        view(id).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertEquals(string(label), ((TextView) progress.findViewById(R.id.tv_type)).getText().toString());
        idle();
        assertFalse(progress.isShowing());
    }

    @Test
    public void browseOpensFoldersFollowsTheBreadcrumbAndBackGoesUpThenHome() throws Exception {
        file("zeta/z.txt");
        file("Alpha/Sub/deep.txt");
        file("b.txt");
        file("a.txt");
        new File(root, "Empty").mkdirs();
        openInternal();
        assertEquals("manager", fragment().getTag());
        // Folders are listed first, then files, each group by name.
        assertEquals(asList("Alpha", "Empty", "zeta", "a.txt", "b.txt"), rows());
        assertEquals(asList(internal()), crumbs());

        tap("Alpha");
        tap("Sub");
        assertEquals(asList("deep.txt"), rows());
        assertEquals(asList(internal(), "Alpha", "Sub"), crumbs());
        // Bar children are 0 home, 1 internal, 2 Alpha, 3 Sub, so this taps Alpha and lists its
        // only entry, Sub.
        crumb(R.id.rv_quick_path, 2);
        assertEquals(asList("Sub"), rows());
        assertEquals(asList(internal(), "Alpha"), crumbs());
        back();
        assertEquals(asList(internal()), crumbs());
        tap("Empty");
        assertTrue(rows().isEmpty());
        assertTrue(shown(R.id.tv_no_folder));
        back();
        assertFalse(shown(R.id.tv_no_folder));
        // Back at the storage root leaves the manager for the home fragment.
        back();
        assertEquals("main", fragment().getTag());

        tap(R.id.bg_internal);
        tap("Alpha");
        tap("Sub");
        // Crumb 1 jumps to the root; the single back after it goes home, so the skipped Alpha and
        // Sub levels are not on the back path.
        crumb(R.id.rv_quick_path, 1);
        assertEquals(asList("Alpha", "Empty", "zeta", "a.txt", "b.txt"), rows());
        back();
        assertEquals("main", fragment().getTag());

        tap(R.id.bg_internal);
        tap("Alpha");
        // The home crumb leaves the manager straight from a subfolder.
        crumb(R.id.rv_quick_path, 0);
        assertEquals("main", fragment().getTag());
    }

    @Test
    public void tappingAFileViewsItThroughTheFileProvider() throws Exception {
        // Registers the txt mapping with the shadow MimeTypeMap so the view intent gets a type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        file("Docs/note.txt");
        openInternal();
        tap("Docs");
        tap("note.txt");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The URI goes through the app's FileProvider with the path relative to root, which is why
        // setUpStorage empties the provider cache.
        assertEquals("content://com.dalnovan.commander.filemanager.provider/external_files/Docs/note.txt",
                intent.getDataString());
        assertEquals("text/plain", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void searchFindsNamesBlindToAccentsAndCaseThenBackRestoresTheFolder() throws Exception {
        file("Music/Old/Café.TXT");
        file("Music/.cafe/cafe.txt");
        file("Music/song.mp3");
        file("cafeteria/menu.txt");
        file("other.txt");
        openInternal();
        tap("Music");
        search("cafe");
        // Matches come from the whole storage, not just Music: cafeteria at the root is found, and
        // Café.TXT matches "cafe" despite accent and case. The hidden .cafe folder and the
        // cafe.txt inside it are left out.
        assertEquals(asList("cafeteria", "Café.TXT"), rows());
        assertEquals(string(R.string.searching) + " \"cafe\" : " + string(R.string.found) + " 2 "
                + string(R.string.files_2), text(R.id.tv_search_amount));
        back();
        assertEquals(asList("Old", "song.mp3"), rows());
        assertFalse(shown(R.id.bg_search));
        assertFalse(shown(R.id.bg_search_amount));

        // An empty query keeps the folder listing and shows no result count.
        search("");
        assertEquals(asList("Old", "song.mp3"), rows());
        assertFalse(shown(R.id.bg_search_amount));
        search("SONG");
        assertEquals(asList("song.mp3"), rows());
        // The search bar's own back button ends the search just as back() does.
        tap(R.id.bt_back_search);
        assertEquals(asList("Old", "song.mp3"), rows());
        assertFalse(shown(R.id.bg_search));
    }

    @Test
    public void aFolderOpenedFromSearchResultsGetsItsFullBreadcrumbAndBackGoesUpFromIt() throws Exception {
        file("Music/Old/Live/set.mp3");
        file("top.txt");
        openInternal();
        tap("Music");
        search("live");
        tap("Live");
        assertFalse(shown(R.id.bg_search));
        assertEquals(asList("set.mp3"), rows());
        // A folder opened from the results gets the breadcrumb of its full path, even though it
        // was reached in one tap.
        assertEquals(asList(internal(), "Music", "Old", "Live"), crumbs());
        back();
        assertEquals(asList("Live"), rows());
        // These two backs climb from Old to Music and then to the root.
        back();
        back();
        assertEquals(asList("Music", "top.txt"), rows());
        back();
        assertEquals("main", fragment().getTag());
    }

    @Test
    public void aFolderDeletedSinceTheCopyDialogListedItOpensEmpty() throws Exception {
        file("Lost/b.txt");
        file("Docs/c.txt");
        openInternal();
        longPress("Docs");
        tap(R.id.bt_copy);
        tap(internal());
        // The dialog already listed the root when Lost is deleted; tapping the stale row shows an
        // empty folder instead of failing.
        FileUtils.deleteDirectory(new File(root, "Lost"));
        tap("Lost");
        assertTrue(rows(R.id.rv_location).isEmpty());
        assertTrue(shown(R.id.tv_no_folder));
    }

    @Test
    public void listOrGridIsSavedAndUsedByTheOtherLists() throws Exception {
        file("a.txt");
        openInternal();
        assertFalse(layout(R.id.rv_manager) instanceof GridLayoutManager);
        tap(R.id.bt_change_show_type);
        // getList false means grid was saved; the grid has 3 columns.
        assertFalse(SharedPreferencesManager.getList(activity));
        assertEquals(3, ((GridLayoutManager) layout(R.id.rv_manager)).getSpanCount());
        back();
        tap(R.id.bg_internal);
        assertTrue(layout(R.id.rv_manager) instanceof GridLayoutManager);
        back();
        // "Documents" on the home screen opens a category list, rv_manager_folder, which follows
        // the same saved layout.
        tap("Documents");
        assertTrue(layout(R.id.rv_manager_folder) instanceof GridLayoutManager);
        back();
        tap(R.id.bg_internal);
        tap(R.id.bt_change_show_type);
        assertTrue(SharedPreferencesManager.getList(activity));
        assertFalse(layout(R.id.rv_manager) instanceof GridLayoutManager);
    }

    @Test
    public void hiddenFilesToggleIsSavedAndRelists() throws Exception {
        // Dotfiles stay hidden until the toggle is on.
        file(".hidden");
        file("seen.txt");
        openInternal();
        assertEquals(asList("seen.txt"), rows());
        tap(R.id.bt_menu);
        // The menu label flips between the show and hide strings as the setting changes.
        assertEquals(string(R.string.hiden), text(R.id.tv_hidden));
        tap(R.id.bt_hidden);
        assertTrue(SharedPreferencesManager.getHidden(activity));
        assertEquals(asList(".hidden", "seen.txt"), rows());
        assertEquals(string(R.string.hide_hidden), text(R.id.tv_hidden));
        tap(R.id.bt_hidden);
        assertFalse(SharedPreferencesManager.getHidden(activity));
        assertEquals(asList("seen.txt"), rows());
    }

    @Test
    public void sortOkRelistsInTheChosenOrderAndCancelRestoresTheOldOne() throws Exception {
        file("A/x.txt");
        file("B/x.txt");
        file("a.txt");
        file("b.txt");
        openInternal();
        tap(R.id.bt_menu);
        tap(R.id.bt_sort);
        // Opening the sort dialog closes the menu.
        assertFalse(shown(R.id.bg_menu));
        tap(string(R.string.sort_name_za));
        tap(R.id.bt_ok);
        assertEquals("nameza", SharedPreferencesManager.getSort(activity));
        // Z to A reverses folders and files separately: B, A, then b.txt, a.txt.
        assertEquals(asList("B", "A", "b.txt", "a.txt"), rows());

        tap(R.id.bt_menu);
        tap(R.id.bt_sort);
        // find returns the label, and its parent row holds the radio button, which is checked from
        // the saved sort.
        View za = (View) find(string(R.string.sort_name_za)).getParent();
        assertTrue(((RadioButton) za.findViewById(R.id.rb_sort)).isChecked());
        tap(string(R.string.sort_name_az));
        // Cancel drops the A to Z pick and leaves the saved key as it was.
        tap(R.id.bt_cancel);
        assertEquals("nameza", SharedPreferencesManager.getSort(activity));
    }

    @Test
    public void newFolderRefusesEmptyAndExistingNamesElseMakesAndOpensIt() throws Exception {
        file("Docs/Old/x.txt");
        file("Docs/plain");
        openInternal();
        tap("Docs");
        tap(R.id.bt_menu);
        tap(R.id.bt_new_folder);
        // bt_rename is the dialog's confirm button; with the field empty it refuses and keeps the
        // dialog open.
        tap(R.id.bt_rename);
        assertEquals(string(R.string.not_null), toast());
        type(R.id.et_rename, "Old");
        tap(R.id.bt_rename);
        // An existing folder name is refused, and the dialog closes: the next bt_menu lookup has
        // to land on the activity window.
        assertEquals(string(R.string.exist), toast());

        tap(R.id.bt_menu);
        tap(R.id.bt_new_folder);
        type(R.id.et_rename, "plain");
        tap(R.id.bt_rename);
        // A plain file of that name gives a different refusal, and the file is left as it was.
        assertEquals(string(R.string.create_fail), toast());
        assertTrue(new File(root, "Docs/plain").isFile());

        tap(R.id.bt_menu);
        tap(R.id.bt_new_folder);
        type(R.id.et_rename, "Made");
        tap(R.id.bt_rename);
        assertTrue(new File(root, "Docs/Made").isDirectory());
        // The new folder is opened at once: it shows in the crumbs and the empty-folder label is
        // up.
        assertEquals(asList(internal(), "Docs", "Made"), crumbs());
        assertTrue(shown(R.id.tv_no_folder));
        back();
        assertEquals(asList("Made", "Old", "plain"), rows());
    }

    @Test
    public void selectionCountsTapsPicksAllAndIsClearedByCancelAndBack() throws Exception {
        file("Dir/in.txt");
        file("a.txt");
        file("b.txt");
        openInternal();
        longPress("a.txt");
        assertTrue(shown(R.id.bg_action));
        assertEquals("1 " + string(R.string.file_selected), text(R.id.tv_amount_selected));
        assertTrue(shown(R.id.bt_rename) && shown(R.id.bt_properties));
        // While selecting, tapping a folder selects it instead of opening it, as the unchanged
        // rows show.
        tap("Dir");
        assertEquals("2 " + string(R.string.file_selected), text(R.id.tv_amount_selected));
        // Rename and properties are only offered for a single item.
        assertFalse(shown(R.id.bt_rename) || shown(R.id.bt_properties));
        assertEquals(asList("Dir", "a.txt", "b.txt"), rows());
        tap("Dir");
        assertEquals("1 " + string(R.string.file_selected), text(R.id.tv_amount_selected));
        tap("a.txt");
        // Deselecting the last item ends selection mode.
        assertFalse(shown(R.id.bg_action));

        longPress("b.txt");
        tap(R.id.bt_pick_all);
        assertEquals("3 " + string(R.string.file_selected), text(R.id.tv_amount_selected));
        // Pick all toggles: the first tap selects all 3 rows, and the second clears them and ends
        // selection.
        tap(R.id.bt_pick_all);
        assertFalse(shown(R.id.bg_action));

        longPress("b.txt");
        tap(R.id.bt_cancel_select);
        assertFalse(shown(R.id.bg_action) || shown(R.id.bg_selected));
        longPress("a.txt");
        // Back clears the selection first and stays in the manager.
        back();
        assertFalse(shown(R.id.bg_action));
        assertEquals("manager", fragment().getTag());
        longPress("b.txt");
        // The count restarts at 1, so nothing from the earlier selection was kept.
        assertEquals("1 " + string(R.string.file_selected), text(R.id.tv_amount_selected));
    }

    @Test
    public void renameKeepsTheExtensionEditsAFolderNameWholeAndRefusesAnEmptyName() throws Exception {
        file("Docs/report.final.txt");
        new File(root, "Docs/v1.2").mkdirs();
        openInternal();
        tap("Docs");
        longPress("report.final.txt");
        tap(R.id.bt_rename);
        // The field holds the name without its last extension, and the saved name gets that
        // extension back: "summary" becomes summary.txt.
        assertEquals("report.final", text(R.id.et_rename));
        type(R.id.et_rename, "summary");
        tap(R.id.bt_rename);
        assertEquals(string(R.string.success), toast());
        assertTrue(new File(root, "Docs/summary.txt").isFile());
        assertFalse(new File(root, "Docs/report.final.txt").exists());
        assertEquals(asList("v1.2", "summary.txt"), rows());
        assertFalse(shown(R.id.bg_action));

        longPress("v1.2");
        tap(R.id.bt_rename);
        // A folder name is edited whole, so "v1.2" is not split at its dot.
        assertEquals("v1.2", text(R.id.et_rename));
        type(R.id.et_rename, "");
        tap(R.id.bt_rename);
        assertEquals(string(R.string.not_null), toast());
        // An empty name is refused and the rename field stays up.
        assertTrue(shown(R.id.et_rename));
        type(R.id.et_rename, "v2.0");
        tap(R.id.bt_rename);
        assertTrue(new File(root, "Docs/v2.0").isDirectory());
        assertEquals(asList("v2.0", "summary.txt"), rows());
    }

    @Test
    public void deleteAfterConfirmingRemovesFoldersRecursivelyWithProgressAndRelists() throws Exception {
        file("Old/Sub/x.txt");
        file("keep.txt");
        file("gone.txt");
        openInternal();
        longPress("Old");
        tap("gone.txt");
        // This opens the confirm dialog; its own bt_delete and bt_cancel are the ones tapped next.
        tap(R.id.bt_delete);
        assertTrue(shown(R.id.bt_cancel));
        tapAndSeeProgress(R.id.bt_delete, R.string.deleting);
        assertFalse(new File(root, "Old").exists());
        assertFalse(new File(root, "gone.txt").exists());
        assertEquals(asList("keep.txt"), rows());

        longPress("keep.txt");
        tap(R.id.bt_delete);
        tap(R.id.bt_cancel);
        assertTrue(new File(root, "keep.txt").exists());
    }

    @Test
    public void deletingTheOnlyFileOfAFolderEndsTheSelection() throws Exception {
        file("Solo/only.txt");
        openInternal();
        tap("Solo");
        longPress("only.txt");
        tap(R.id.bt_delete);
        tap(R.id.bt_delete);
        assertFalse(new File(root, "Solo/only.txt").exists());
        // The folder is now empty, so both the action bar and the selection bar must be gone.
        assertTrue(shown(R.id.tv_no_folder));
        assertFalse(shown(R.id.bg_action));
        assertFalse(shown(R.id.bg_selected));
    }

    @Test
    public void propertiesShowNameSizeDateAndAFoldersItemCount() throws Exception {
        File a = file("Pics/a.txt");
        File c = file("Pics/b/c.txt");
        File pics = new File(root, "Pics");
        openInternal();
        longPress("Pics");
        tap(R.id.bt_properties);
        assertEquals("Pics", text(R.id.tv_name));
        assertEquals(pics.getPath(), text(R.id.tv_path));
        // A folder's size sums its files recursively: 10 bytes for "Pics/a.txt" plus 12 for
        // "Pics/b/c.txt" gives 22.
        assertEquals(Formatter.formatFileSize(activity, a.length() + c.length()), text(R.id.tv_size));
        // 12-hour clock with an AM/PM marker, in the default locale.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(new Date(pics.lastModified())), text(R.id.tv_time));
        // Counts direct children only, a.txt and folder b, so c.txt inside b adds nothing.
        assertEquals("2 " + string(R.string.amount), text(R.id.tv_files));
        tap(R.id.bt_ok);
        // OK closes the dialog but the selection stays, so it is cancelled before "Pics" can be
        // opened by a tap.
        tap(R.id.bt_cancel_select);

        tap("Pics");
        longPress("a.txt");
        tap(R.id.bt_properties);
        assertEquals(Formatter.formatFileSize(activity, a.length()), text(R.id.tv_size));
        assertFalse(shown(R.id.tv_files));
    }

    @Test
    public void copyToPicksAFolderInTheDialogAndCopiesWithProgress() throws Exception {
        file("Docs/a.txt");
        new File(root, "Dest/Inner").mkdirs();
        openInternal();
        tap("Docs");
        longPress("a.txt");
        tap(R.id.bt_copy);
        assertEquals(string(R.string.copy), text(R.id.title));
        // The dialog opens on the list of storage roots.
        assertEquals(asList(internal()), rows(R.id.rv_location));
        tap(R.id.bt_ok);
        // OK on the roots list is refused, since no folder is chosen yet.
        assertEquals(string(R.string.cant), toast());
        tap(internal());
        assertEquals(asList("Dest", "Docs"), rows(R.id.rv_location));
        tap("Dest");
        assertEquals(asList("Inner"), rows(R.id.rv_location));
        assertEquals(asList(internal(), "Dest"), crumbs(R.id.rv_quick_path_location));
        // OK copies into the folder the dialog currently shows, Dest.
        tapAndSeeProgress(R.id.bt_ok, R.string.copying);
        assertEquals(string(R.string.copy_finish), toast());
        assertTrue(new File(root, "Dest/a.txt").isFile());
        assertTrue(new File(root, "Docs/a.txt").isFile());
        // The manager stays in Docs, where the source file remains.
        assertEquals(asList("a.txt"), rows());
    }

    @Test
    public void copyIntoTheItemsOwnFolderReportsTheFailure() throws Exception {
        file("Docs/a.txt");
        openInternal();
        tap("Docs");
        longPress("a.txt");
        tap(R.id.bt_copy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(internal());
        tap("Docs");
        tap(R.id.bt_ok);
        // Copying into the item's own folder is refused; both dialogs close and Docs still holds
        // one file.
        assertEquals(string(R.string.fail_2), toast());
        assertFalse(dialog.isShowing() || ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList("a.txt"), asList(new File(root, "Docs").list()));
    }

    @Test
    public void moveToMovesWithProgressAndRelists() throws Exception {
        file("Docs/a.txt");
        file("Docs/Sub/b.txt");
        new File(root, "Dest").mkdirs();
        openInternal();
        tap("Docs");
        longPress("a.txt");
        // With a.txt already selected, pick all adds Sub, so the folder moves along with its
        // contents.
        tap(R.id.bt_pick_all);
        tap(R.id.bt_cut);
        assertEquals(string(R.string.move_to), text(R.id.title));
        tap(internal());
        tap("Dest");
        tapAndSeeProgress(R.id.bt_ok, R.string.moving);
        assertEquals(string(R.string.move_finish), toast());
        assertTrue(new File(root, "Dest/a.txt").isFile());
        assertTrue(new File(root, "Dest/Sub/b.txt").isFile());
        assertFalse(new File(root, "Docs/a.txt").exists());
        // Docs is now empty, so the empty-folder label shows.
        assertTrue(rows().isEmpty());
        assertTrue(shown(R.id.tv_no_folder));
    }

    @Test
    public void locationDialogHomeCrumbRelabelsTheRootsAndInternalStillOpens() throws Exception {
        sdCard();
        file("Docs/a.txt");
        new File(root, "Dest").mkdirs();
        openInternal();
        longPress("Docs");
        tap(R.id.bt_copy);
        // With the removable volume added, the roots list has two rows.
        assertEquals(asList(internal(), string(R.string.micro_sd)), rows(R.id.rv_location));
        tap(internal());
        crumb(R.id.rv_quick_path_location, 0);
        assertEquals(asList(internal(), string(R.string.micro_sd)), rows(R.id.rv_location));
        tap(internal());
        // Tapping internal again still lists its folders in the same LocationDialog, not in a new
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LocationDialog);
        assertEquals(asList("Dest", "Docs"), rows(R.id.rv_location));
        assertEquals(asList(internal()), crumbs(R.id.rv_quick_path_location));
    }

    @Test
    public void locationDialogCrumbAndBackWalkUpAndBackAtTheRootsCloses() throws Exception {
        new File(root, "Dest/Inner/Deep").mkdirs();
        file("a.txt");
        openInternal();
        longPress("a.txt");
        tap(R.id.bt_copy);
        LocationDialog dialog = (LocationDialog) ShadowDialog.getLatestDialog();
        tap(internal());
        tap("Dest");
        tap("Inner");
        assertEquals(asList(internal(), "Dest", "Inner"), crumbs(R.id.rv_quick_path_location));
        // Bar children are 0 home, 1 internal, 2 Dest, 3 Inner, so this opens Dest and lists
        // Inner.
        crumb(R.id.rv_quick_path_location, 2);
        assertEquals(asList("Inner"), rows(R.id.rv_location));
        assertEquals(asList(internal(), "Dest"), crumbs(R.id.rv_quick_path_location));
        // Each back in the dialog climbs one level: from Dest to the root, then to the roots list,
        // and a third back closes the dialog.
        dialog.onBackPressed();
        idle();
        assertEquals(asList("Dest"), rows(R.id.rv_location));
        dialog.onBackPressed();
        idle();
        assertEquals(asList(internal()), rows(R.id.rv_location));
        dialog.onBackPressed();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void favouritesSaveSelectedFilesOnceAndRefuseFolders() throws Exception {
        File a = file("a.txt");
        File b = file("b.txt");
        file("Dir/x.txt");
        openInternal();
        longPress("Dir");
        tap(R.id.bt_favor);
        assertEquals(string(R.string.added_folder), toast());
        // Folders are never saved: the stored favourites stay an empty list and the selection
        // ends.
        assertEquals("[]", SharedPreferencesManager.getFavor(activity));
        assertFalse(shown(R.id.bg_action));

        longPress("Dir");
        // A mixed selection saves only the file and gives the plain added toast.
        tap("a.txt");
        tap(R.id.bt_favor);
        assertEquals(string(R.string.added), toast());
        longPress("a.txt");
        tap("b.txt");
        tap(R.id.bt_favor);
        List<String> saved = new ArrayList<>();
        for (QuickFileItem item : Ultils.getArrFavor(activity)) {
            saved.add(item.getName());
        }
        // a.txt, picked a second time, is stored once; order follows when each file was added, and
        // each item's name is its full path.
        assertEquals(asList(a.getPath(), b.getPath()), saved);
        assertFalse(shown(R.id.bg_action));
    }

    @Test
    public void menuClosesOnBackAndRateOpensTheStorePage() {
        openInternal();
        tap(R.id.bt_menu);
        back();
        // Back closes the menu without leaving the manager.
        assertFalse(shown(R.id.bg_menu));
        assertEquals("manager", fragment().getTag());
        tap(R.id.bt_menu);
        tap(R.id.bt_rate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Rate opens the store details page for the app's package.
        assertEquals("market://details?id=com.dalnovan.commander.filemanager", intent.getDataString());
    }
}
