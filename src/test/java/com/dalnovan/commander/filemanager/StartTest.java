/*
 * Checks the app's start-up paths under Robolectric: the storage scan that fills MainActivity's
 * static lists, the refusal path, the home screen's storage figures and shortcuts, the rating
 * dialog that back raises on home, and the SD access guide with its grant flow. Most tests call
 * start() from the shared host and then drive the UI with tap, longPress and back. Values kept in
 * SharedPreferences, such as the rating flag and the stored tree Uri, carry from one start() to
 * the next within a test.
 */
package com.dalnovan.commander.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.widget.ProgressBar;

import com.dalnovan.commander.filemanager.activities.MainActivity;
import com.dalnovan.commander.filemanager.fragments.MainFragment;
import com.dalnovan.commander.filemanager.fragments.ManagerFragment;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;

/** Launch, home, exit and SD card access. */
public class StartTest extends AppHost {

    @Test
    public void launchListsDocumentsArchivesAndApksThenShowsHome() throws Exception {
        // The upper-case .PDF and the zip two folders deep must both be found, while notes.bin
        // matches no list, so arrDoc ends with exactly one entry.
        File doc = file("Docs/report.PDF");
        File zip = file("Docs/old/backup.zip");
        File apk = file("Download/app.apk");
        file("Docs/notes.bin");
        start();
        assertTrue(fragment() instanceof MainFragment);
        assertEquals("main", fragment().getTag());
        // List entries carry the full path as their name, not just the file name.
        assertEquals(doc.getPath(), MainActivity.arrDoc.get(0).getName());
        assertEquals(zip.getPath(), MainActivity.arrCompress.get(0).getName());
        assertEquals(apk.getPath(), MainActivity.arrApk.get(0).getName());
        assertEquals(1, MainActivity.arrDoc.size());
    }

    @Test
    public void refusedStorageListsNothing() throws Exception {
        file("Docs/report.pdf");
        // Built directly rather than through start(), so the permission request is still open for
        // the test to refuse.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The request asks for write first and read second; both are refused below under request
        // code 1, after which no fragment appears and report.pdf never reaches the list.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(fragment());
        assertTrue(MainActivity.arrDoc.isEmpty());
    }

    @Test
    public void homeShowsShortcutsAndInternalStorage() {
        // ShadowStatFs counts 4096-byte blocks, so 1000000 total and 250000 free give 750000 used
        // blocks (3072000000 bytes). The bar counts MiB: its maximum is 4096000000 / 1048576 =
        // 3906 and its progress 2929 after integer division.
        ShadowStatFs.registerStats(root, 1000000, 250000, 250000);
        start();
        assertTrue(texts().containsAll(Arrays.asList("Images", "Videos", "Music", "Documents", "Archives",
                "APKs", "Downloads", "Recent", "Favourites")));
        assertTrue(texts().contains(string(R.string.used) + " " + Formatter.formatFileSize(activity, 750000L * 4096)));
        assertTrue(texts().contains(string(R.string.free) + " " + Formatter.formatFileSize(activity, 250000L * 4096)));
        ProgressBar bar = view(R.id.pb_internal);
        assertEquals(1000000L * 4096 / (1024 * 1024), bar.getMax());
        assertEquals(750000L * 4096 / (1024 * 1024), bar.getProgress());
        // With no removable volume the card's row stays hidden.
        assertFalse(shown(R.id.bg_sd));
    }

    @Test
    public void homeShowsTheSdCardOnlyWithARemovableVolume() {
        File sd = sdCard();
        // 2000000 blocks of 4096 bytes give a bar maximum of 8192000000 / 1048576 = 7812 after
        // integer division.
        ShadowStatFs.registerStats(sd, 2000000, 500000, 500000);
        start();
        assertTrue(shown(R.id.bg_sd));
        ProgressBar bar = view(R.id.pb_sd);
        assertEquals(2000000L * 4096 / (1024 * 1024), bar.getMax());
        tap(R.id.bg_sd);
        assertEquals("manager", fragment().getTag());
        // Tapping the row opens the browser fragment, which shows the micro_sd label.
        assertTrue(texts().contains(string(R.string.micro_sd)));
    }

    @Test
    public void backOnHomeAsksForRatingAndLaterWithTickKeepsItAway() {
        start();
        back();
        // Ticking the box before Later both finishes the activity and stores the rating flag, so
        // on the second launch back exits without the dialog.
        tap(R.id.layout_do_not_show_again);
        tap(R.id.tv_later);
        assertTrue(activity.isFinishing());
        assertTrue(SharedPreferencesManager.getRate(activity));

        start();
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStorePage() {
        start();
        back();
        tap(R.id.tv_rate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link names the app's own package, and the activity stays open with the flag
        // unset, so the dialog can come again.
        assertEquals("market://details?id=com.dalnovan.commander.filemanager", intent.getDataString());
        assertFalse(activity.isFinishing());
        assertFalse(SharedPreferencesManager.getRate(activity));
    }

    @Test
    public void sdChangeWithoutAccessShowsTheGuideAndGrantStoresTheTree() throws Exception {
        File sd = sdCard();
        file(sd, "photo.txt");
        start();
        tap(R.id.bg_sd);
        longPress("photo.txt");
        tap(R.id.bt_delete);
        // The delete and its confirmation, then OK on the question, lead to the two-page guide
        // instead of a deletion, since no tree is stored yet.
        tap(R.id.bt_delete);
        tap(R.id.bt_ok);
        assertTrue(shown(R.id.bg_per));
        assertEquals(2, ((ViewPager) view(R.id.vp_permission)).getAdapter().getCount());
        assertTrue(new File(sd, "photo.txt").exists());

        tap(R.id.bt_grant);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        // The tree names the card's volume id, and the app must keep its exact string form.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/8118-2E11%3A");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
        idle();
        assertEquals(tree.toString(), SharedPreferencesManager.getUriSd(activity));
        assertFalse(shown(R.id.bg_per));
    }

    @Test
    public void laterOrBackHidesTheGuideAndLaterClearsTheBrowserSelection() throws Exception {
        sdCard();
        file("a.txt");
        start();
        tap(R.id.bg_internal);
        longPress("a.txt");
        assertTrue(shown(R.id.bg_action));
        // The permission_sd broadcast raises the guide while a selection is still active in the
        // browser.
        activity.sendBroadcast(new Intent("permission_sd"));
        idle();
        tap(R.id.bt_later);
        assertFalse(shown(R.id.bg_per));
        assertFalse(shown(R.id.bg_action));
        assertFalse(ManagerFragment.isSelected);

        activity.sendBroadcast(new Intent("permission_sd"));
        idle();
        // Back only closes the guide; the browser fragment stays.
        back();
        assertFalse(shown(R.id.bg_per));
        assertEquals("manager", fragment().getTag());
    }
}
