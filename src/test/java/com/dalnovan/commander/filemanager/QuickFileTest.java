/*
 * Drives the quick lists opened from the main screen (Documents, Archives, APKs, Downloads, Recent
 * and Favourites) and checks which files each lists, in what order, and what selection, search,
 * sort, hidden and grid settings do. Recent and favourites live as JSON lists of QuickFileItem in
 * SharedPreferencesManager. favour writes that JSON before start, and favourites and
 * Ultils.getArrRecent read it back. Visible names come from the tv_name views of rows attached to
 * rv_manager_folder. Background image work is flushed by sleeping and idling, or by capturing
 * AsyncTask runnables and running them by hand.
 */
package com.dalnovan.commander.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovan.commander.filemanager.fragments.QuickFileFragment;
import com.dalnovan.commander.filemanager.objects.QuickFileItem;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;
import com.dalnovan.commander.filemanager.ultils.Ultils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The quick lists (documents, archives, APKs, downloads, recent, favourites). */
public class QuickFileTest extends AppHost {

    @Test
    public void aSearchClosedByTheArrowLeavesNoSecondReceiver() throws Exception {
        file("Docs/a.pdf");
        file("Keep/x.zip");
        start();
        tap("Documents");
        // Searches twice, once closed by the arrow and once by back. The one back after the second
        // search must only close it, and the later back presses must still end on main.
        search("a");
        tap(R.id.bt_back_search);
        search("a");
        back();
        assertEquals("quick", fragment().getTag());
        assertFalse(shown(R.id.bg_search));
        back();
        tap("Archives");
        back();
        assertEquals("main", fragment().getTag());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void tapOpensAFileOnTheSdCard() throws Exception {
        File sd = sdCard();
        file(sd, "Docs/s.pdf");
        // The shadow MimeTypeMap starts empty, so the pdf mapping is added for the intent to carry
        // a type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        start();
        tap("Documents");
        tap("s.pdf");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
    }

    @Test
    public void eachListShowsItsOwnFilesAndTheHomeCrumbLeaves() throws Exception {
        file("Docs/b.pdf");
        file("Docs/a.txt");
        file("Docs/c.bin");
        file("Keep/x.zip");
        file("app.apk");
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        file(download, "d.bin");
        file(download, "sub/e.txt");
        start();
        tap("Documents");
        // c.bin is no document type, so only a.txt and b.pdf show, in name order. The crumb row
        // starts with home, a ">" separator and the list title.
        assertEquals(Arrays.asList("a.txt", "b.pdf"), names());
        assertEquals(Arrays.asList(string(R.string.home), ">", "Documents"), texts().subList(0, 3));
        tap(string(R.string.home));
        assertEquals("main", fragment().getTag());
        tap("Archives");
        assertEquals(Arrays.asList("x.zip"), names());
        back();
        tap("APKs");
        assertEquals(Arrays.asList("app.apk"), names());
        back();
        tap("Downloads");
        // Only files directly inside Download count; sub/e.txt is not listed. The crumb shows the
        // folder's own name.
        assertEquals(Arrays.asList("d.bin"), names());
        assertEquals("Download", texts().get(2));
    }

    @Test
    public void tapOpensTheFileAndRecentAndFavouritesShowNewestFirst() throws Exception {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        File lower = file("Docs/report.pdf");
        File upper = file("Old/REPORT.pdf");
        file("Docs/a.txt");
        favour(lower.getPath(), upper.getPath());
        start();
        tap("Documents");
        tap("report.pdf");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        // The file is handed over through a content URI built from the provider authority plus the
        // path under external storage, not as a file path.
        assertEquals("content://com.dalnovan.commander.filemanager.provider/external_files/Docs/report.pdf",
                intent.getDataString());
        tap("REPORT.pdf");
        // After opening report.pdf and then REPORT.pdf, the later one sits at index 1, so new
        // entries go at the end of the saved recent list.
        assertEquals(upper.getPath(), Ultils.getArrRecent(activity).get(1).getName());
        back();
        // The names tie under the name sort, so only the newest-first order decides.
        tap("Recent");
        assertEquals(Arrays.asList("REPORT.pdf", "report.pdf"), names());
        back();
        tap("Favourites");
        assertEquals(Arrays.asList("REPORT.pdf", "report.pdf"), names());
    }

    @Test
    public void recentKeepsTheLatestFifty() throws Exception {
        File doc = file("a.pdf");
        List<QuickFileItem> old = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            old.add(new QuickFileItem("/gone/" + i + ".pdf"));
        }
        SharedPreferencesManager.setRecent(RuntimeEnvironment.getApplication(), new Gson().toJson(old));
        start();
        tap("Documents");
        tap("a.pdf");
        List<QuickFileItem> recent = Ultils.getArrRecent(activity);
        assertEquals(50, recent.size());
        // Fifty stored entries plus the opened file make 51. The oldest, /gone/0, is dropped, so
        // /gone/1 moves to index 0 and the new file takes index 49.
        assertEquals("/gone/1.pdf", recent.get(0).getName());
        assertEquals(doc.getPath(), recent.get(49).getName());
    }

    @Test
    public void searchIgnoresCaseAndAccentsCountsAndBackOrTheArrowRestores() throws Exception {
        file("Docs/report.pdf");
        file("Docs/prep.txt");
        file("Docs/notes.txt");
        start();
        tap("Documents");
        search("RÉP");
        // "RÉP" matches report.pdf, and prep.txt through its inner "rep", ignoring case and
        // accent. The results are sorted before comparing because only membership is checked.
        assertEquals(Arrays.asList("prep.txt", "report.pdf"), sorted(names()));
        assertEquals("Searching \"RÉP\" : found 2 items", ((TextView) view(R.id.tv_search_amount)).getText().toString());
        back();
        assertEquals("quick", fragment().getTag());
        assertEquals(Arrays.asList("notes.txt", "prep.txt", "report.pdf"), names());
        assertFalse(shown(R.id.bg_search));
        assertFalse(shown(R.id.bg_search_amount));

        search("zzz");
        // A query with no match empties the list. The arrow must still restore all three files.
        assertTrue(names().isEmpty());
        tap(R.id.bt_back_search);
        assertEquals(Arrays.asList("notes.txt", "prep.txt", "report.pdf"), names());
        assertFalse(shown(R.id.bg_search));
        assertFalse(shown(R.id.bg_search_amount));
    }

    @Test
    public void hiddenFilesShowOnlyWhenTurnedOnAlsoInSearch() throws Exception {
        file("Docs/.secret.pdf");
        file("Docs/secret.txt");
        file("Docs/a.pdf");
        start();
        tap("Documents");
        assertEquals(Arrays.asList("a.pdf", "secret.txt"), names());
        search("secret");
        // While hidden files are off, the dot file stays out of search results too.
        assertEquals(Arrays.asList("secret.txt"), names());
        assertTrue(((TextView) view(R.id.tv_search_amount)).getText().toString().endsWith("found 1 items"));
        tap(R.id.bt_back_search);

        tap(R.id.bt_menu);
        assertEquals(string(R.string.hiden), ((TextView) view(R.id.tv_hidden)).getText().toString());
        tap(R.id.bt_hidden);
        // The toggle is saved to preferences, not only applied on screen.
        assertTrue(SharedPreferencesManager.getHidden(activity));
        assertEquals(string(R.string.hide_hidden), ((TextView) view(R.id.tv_hidden)).getText().toString());
        assertEquals(Arrays.asList(".secret.pdf", "a.pdf", "secret.txt"), names());
        search("secret");
        assertEquals(Arrays.asList(".secret.pdf", "secret.txt"), sorted(names()));

        tap(R.id.bt_hidden);
        assertEquals(Arrays.asList("secret.txt"), names());
    }

    @Test
    public void gridOrListIsSavedAndUsedByListsOpenedLater() throws Exception {
        file("Docs/a.txt");
        start();
        tap("Documents");
        tap(R.id.bt_change_show_type_folder);
        // getList false means grid. The choice is saved, so reopening Documents comes back in
        // grid.
        assertFalse(SharedPreferencesManager.getList(activity));
        assertGrid(true);
        back();
        tap("Documents");
        assertGrid(true);
        tap(R.id.bt_change_show_type_folder);
        assertTrue(SharedPreferencesManager.getList(activity));
        assertGrid(false);
    }

    @Test
    public void sortReordersOnOkAndCancelKeepsTheSavedSort() throws Exception {
        file("Docs/a.pdf");
        file("Docs/b.txt");
        start();
        tap("Documents");
        tap(R.id.bt_menu);
        tap(R.id.bt_sort);
        // Opening the sort dialog closes the menu panel.
        assertFalse(shown(R.id.bg_menu));
        tap(string(R.string.sort_name_za));
        tap(R.id.bt_ok);
        assertEquals("nameza", SharedPreferencesManager.getSort(activity));
        assertEquals(Arrays.asList("b.txt", "a.pdf"), names());

        tap(R.id.bt_menu);
        tap(R.id.bt_sort);
        tap(string(R.string.sort_size_small));
        // Cancel on a new choice keeps both the saved Z-A sort and the shown order.
        tap(R.id.bt_cancel);
        assertEquals("nameza", SharedPreferencesManager.getSort(activity));
        assertEquals(Arrays.asList("b.txt", "a.pdf"), names());
    }

    @Test
    public void favourButtonRemovesTheChosenFilesFromTheSavedFavourites() throws Exception {
        File a = file("Fav/a.pdf");
        File b = file("Fav/b.pdf");
        File c = file("Fav/c.pdf");
        favour(a.getPath(), b.getPath(), c.getPath());
        start();
        tap("Favourites");
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "c.pdf"), names());
        longPress("a.pdf");
        assertTrue(shown(R.id.bg_selected));
        assertEquals("1 selected", selected());
        tap("b.pdf");
        tap("c.pdf");
        assertEquals("3 selected", selected());
        // A second tap on c.pdf unticks it, leaving a and b chosen.
        tap("c.pdf");
        assertEquals("2 selected", selected());
        tap(R.id.bt_favor);
        // The favour button removes the chosen paths from the saved favourites and refreshes the
        // list to c.pdf alone.
        assertEquals(Arrays.asList(c.getPath()), favourites());
        assertEquals(Arrays.asList("c.pdf"), names());
        assertEquals(string(R.string.deled), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.bg_selected));
        assertFalse(QuickFileFragment.isSelected);
    }

    @Test
    public void selectionIsOnlyInFavouritesAndPickAllAndBackClearIt() throws Exception {
        File a = file("Fav/a.pdf");
        File b = file("Fav/b.pdf");
        favour(a.getPath(), b.getPath());
        start();
        tap("Documents");
        longPress("a.pdf");
        // In Documents a long press starts no selection.
        assertFalse(shown(R.id.bg_selected));
        assertFalse(QuickFileFragment.isSelected);
        back();

        tap("Favourites");
        longPress("a.pdf");
        tap(R.id.bt_pick_all);
        assertEquals("2 selected", selected());
        tap(R.id.bt_pick_all);
        assertFalse(shown(R.id.bg_selected));
        assertFalse(QuickFileFragment.isSelected);

        longPress("b.pdf");
        back();
        assertEquals("quick", fragment().getTag());
        assertFalse(shown(R.id.bg_selected));
        tap("a.pdf");
        // Once selection has ended, a tap opens the file instead of ticking it.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        longPress("a.pdf");
        tap(R.id.bt_pick_all);
        tap(R.id.bt_favor);
        // Removing every favourite leaves both the saved list and the screen empty.
        assertTrue(favourites().isEmpty());
        assertTrue(names().isEmpty());
    }

    @Test
    public void aTouchOnAFavouritesRowWhileSelectingReachesTheRow() throws Exception {
        File a = file("Fav/a.pdf");
        File b = file("Fav/b.pdf");
        favour(a.getPath(), b.getPath());
        start();
        tap("Favourites");
        longPress("a.pdf");
        // Glide delivers the favour button's image from its own threads.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            idle();
        }
        // Child 1 is b.pdf's row. The touch is dispatched through the decor view at the row's
        // centre, so the window's own hit testing picks the receiving view.
        View row = ((RecyclerView) view(R.id.rv_manager_folder)).getChildAt(1);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The touch must tick b.pdf, giving two selected, and the favourites must stay as written.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), favourites());
        assertEquals("2 selected", selected());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowsThatASortHandsToOtherFilesShowTheirOwnIcons() throws Exception {
        favour(file("Fav/a.apk").getPath(), file("Fav/b.txt").getPath(), file("Fav/c.mp4").getPath(),
                file("Fav/d.txt").getPath());
        start();
        // APK icons load in the background; here they finish only after the sort.
        List<Runnable> loads = new ArrayList<>();
        // Queued AsyncTask work goes into loads instead of running, until the loop below.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        tap("Favourites");
        tap(R.id.bt_menu);
        tap(R.id.bt_sort);
        tap(string(R.string.sort_name_za));
        tap(R.id.bt_ok);
        // The sort hands a.apk's row to d.txt and b.txt's row to c.mp4.
        assertEquals(Arrays.asList("d.txt", "c.mp4", "b.txt", "a.apk"), names());
        for (Runnable load : loads) {
            load.run();
        }
        // Glide delivers the icons from its own threads.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            idle();
        }
        // c.mp4's row shows the bg_circle view, and d.txt, now in a.apk's old row, shows the same
        // icon as b.txt rather than a.apk's.
        assertTrue(row("c.mp4").findViewById(R.id.bg_circle).isShown());
        assertFalse(icon("d.txt").sameAs(icon("a.apk")));
        assertTrue(icon("d.txt").sameAs(icon("b.txt")));
    }

    private View row(String name) {
        // A row is the parent of the text view that find returns for the name.
        return (View) find(name).getParent();
    }

    private Bitmap icon(String name) {
        Drawable drawable = ((ImageView) row(name).findViewById(R.id.iv_folder)).getDrawable();
        // Draws the current drawable into a fresh 48 by 48 bitmap, so icons are compared pixel by
        // pixel with sameAs.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void favour(String... paths) {
        List<QuickFileItem> list = new ArrayList<>();
        for (String path : paths) {
            list.add(new QuickFileItem(path));
        }
        // Writes the favourites as JSON before start, so the screens read them on creation.
        SharedPreferencesManager.setFavor(RuntimeEnvironment.getApplication(), new Gson().toJson(list));
    }

    private List<String> favourites() {
        List<String> paths = new ArrayList<>();
        for (QuickFileItem item : Ultils.getArrFavor(activity)) {
            paths.add(item.getName());
        }
        return paths;
    }

    /** The file names in the rows shown, in order. */
    private List<String> names() {
        RecyclerView list = view(R.id.rv_manager_folder);
        List<String> names = new ArrayList<>();
        // Only rows currently attached to the RecyclerView are read, so the list holds what is
        // laid out, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts in place and returns the same list, so the caller's list is changed.
        Collections.sort(list);
        return list;
    }

    private String selected() {
        return ((TextView) view(R.id.tv_amount_selected)).getText().toString();
    }

    private void assertGrid(boolean grid) {
        RecyclerView list = view(R.id.rv_manager_folder);
        assertEquals(grid, list.getLayoutManager() instanceof GridLayoutManager);
        TextView date = list.getChildAt(0).findViewById(R.id.tv_date);
        // Grid mode is confirmed twice: by the layout manager, and by the first row's date text
        // being empty only in grid.
        assertEquals(grid, date.getText().length() == 0);
    }
}
