/*
 * Base class for Robolectric UI tests. Each test gets a fresh storage root and cleared static app
 * state from setUpStorage, builds its files with file(), launches MainActivity through start(),
 * then drives it with tap, longPress, search and back. Each of those ends with idle(), so posted
 * and delayed main-looper work is done before the next assertion. Every view lookup goes through
 * screen(), which targets the showing dialog when one is up and the activity window otherwise.
 * texts() and find() walk the same shown-view tree depth first, so a failed find lists what was
 * visible instead.
 */
package com.dalnovan.commander.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnovan.commander.filemanager.activities.MainActivity;
import com.dalnovan.commander.filemanager.fragments.ManagerFragment;
import com.dalnovan.commander.filemanager.fragments.MediaFragment;
import com.dalnovan.commander.filemanager.fragments.QuickFileFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs the app as a user does: MainActivity started in Robolectric, taps on the views shown, files
 * in external storage. AsyncTasks run inline; idle() lets the main looper and its delays run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /**
     * Canonical storage root for the current test; file(String) and the subclasses build their
     * paths under it.
     */
    protected File root;
    /**
     * Null until start() runs; fragment(), string(), screen() and tap(int) dereference it, so they
     * need start() first.
     */
    protected MainActivity activity;

    @Before
    public void setUpStorage() throws Exception {
        // Running AsyncTask bodies on the calling thread finishes background work inside the
        // click, so idle() only has main-looper callbacks left to run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the first storage root it saw; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is static, which is why get(null) reads it below; the map is emptied in place
        // rather than replaced.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // getCanonicalFile resolves symlinks and relative segments, so paths built from root
        // compare equal to the canonical paths the app reports.
        root = Environment.getExternalStorageDirectory().getCanonicalFile();
        // These lists and selection flags are static and outlive an activity in the same JVM, so
        // one test's lists or selection would otherwise leak into the next.
        MainActivity.arrDoc.clear();
        MainActivity.arrCompress.clear();
        MainActivity.arrApk.clear();
        ManagerFragment.isSelected = false;
        QuickFileFragment.isSelected = false;
        MediaFragment.isSelected = false;
    }

    /** Makes a file under the storage root, with its folders. */
    protected File file(String path) throws IOException {
        return file(root, path);
    }

    protected static File file(File parent, String path) throws IOException {
        // Missing folders are made first; mkdirs simply returns false when they already exist. An
        // existing file is overwritten.
        File file = new File(parent, path);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            // The content is the relative path itself, so sizes are known: "Pics/a.txt" writes 10
            // bytes of ASCII.
            writer.write(path);
        }
        return file;
    }

    /** Adds a removable volume, as a phone with an SD card has. */
    protected File sdCard() {
        // Registers an extra external directory under the given name and marks it removable; the
        // File returned is that volume's root.
        File sd = ShadowEnvironment.addExternalDir("8118-2E11");
        ShadowEnvironment.setExternalStorageRemovable(sd, true);
        return sd;
    }

    protected MainActivity start() {
        // Permissions are granted before the activity is built, so the storage check MainActivity
        // makes on startup already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start, resume and visible; idle() below then
        // runs what startup posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Advances the paused looper clock by 2 s and runs every message due in that window;
        // anything delayed longer stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected Fragment fragment() {
        // Whatever fragment now fills bg_view; tests tell screens apart by its tag, such as
        // "manager" or "main".
        return activity.getSupportFragmentManager().findFragmentById(R.id.bg_view);
    }

    protected String string(int id) {
        return activity.getString(id);
    }

    /** The window on top: the latest dialog while it shows, else the activity. */
    protected View screen() {
        // Only the most recently created dialog is checked; once it is dismissed, lookups fall
        // back to the activity even if an older dialog is still up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    protected <T extends View> T view(int id) {
        // Returns null when the id is absent from the top window; callers check for that.
        return screen().findViewById(id);
    }

    /** The shown text views on top, in layout order. */
    protected List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(screen(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // pruned whole.
        if (!view.isShown()) {
            return;
        }
        // Empty text views are skipped, so blank labels don't pad the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected View find(String text) {
        View view = find(screen(), text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown in " + texts());
        }
        return view;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Exact, case-sensitive match; the first hit in depth-first order wins, so with two equal
        // labels the earlier one in layout is used.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text, or the row or button that holds it. */
    protected void tap(String text) {
        View view = find(text);
        // The label is often a child TextView while the listener sits on its row or button, so the
        // walk climbs parents until one can take the click.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected void longPress(String text) {
        View view = find(text);
        // Same climb as tap(String), but it stops at the first long-clickable ancestor.
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        idle();
    }

    protected void tap(int id) {
        View view = view(id);
        // A view that exists but is hidden fails too; the message names it by its resource entry
        // name.
        if (view == null || !view.isShown()) {
            throw new AssertionError("view " + activity.getResources().getResourceEntryName(id) + " is not shown");
        }
        view.performClick();
        idle();
    }

    /** Opens the search bar, types the query and presses the keyboard's search key. */
    protected void search(String query) {
        tap(R.id.bt_search);
        // et_search is only reachable after bt_search has opened the bar.
        EditText et = view(R.id.et_search);
        et.setText(query);
        // Delivers the keyboard's search action straight to the field's editor listener.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    protected void back() {
        // Calls the activity's back handling directly, which is where the fragments' back steps
        // run.
        activity.onBackPressed();
        idle();
    }

    protected boolean shown(int id) {
        View view = view(id);
        return view != null && view.isShown();
    }
}
