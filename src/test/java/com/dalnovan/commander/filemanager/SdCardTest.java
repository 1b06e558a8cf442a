/*
 * Runs card operations through the app under Robolectric. Each test puts files on a simulated
 * removable volume and starts a delete, rename, copy or move that the app holds back until access
 * exists. grant() then answers the question and returns a document tree from the system picker.
 * The test repeats the operation and checks both the real files and the listed texts. Setup must
 * run before start() so the app sees both volumes, and teardown wipes the host folders under
 * /storage so no test sees another's files.
 */
package com.dalnovan.commander.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * SD card access once it is granted through the guide: changes on the card go through
 * DocumentContactsFile and the documents provider. Storage is laid out as on a device.
 */
public class SdCardTest extends AppHost {
    /**
     * The removable volume's folder; its last path segment, 8118-2E11, is the volume id that the
     * tree Uri in grant() names.
     */
    private File card;

    @Before
    public void layStorageOutAsADevice() {
        // Primary storage sits at the path a device uses, with the card beside it under /storage,
        // so the volume id in the tree Uri matches the card folder's name.
        root = new File("/storage/emulated/0");
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        card = ShadowEnvironment.addExternalDir("/storage/8118-2E11");
        // Marking the added folder removable is what sets it apart from primary storage for the
        // app's card lookup.
        ShadowEnvironment.setExternalStorageRemovable(card, true);
        CardDocumentsProvider.register();
    }

    @After
    public void removeStorage() throws Exception {
        FileUtils.deleteDirectory(new File("/storage/emulated"));
        FileUtils.deleteDirectory(card);
        // File.delete only removes an empty folder, so /storage is tried last, after both volumes
        // under it are gone.
        new File("/storage").delete();
    }

    /** OK on the question, Grant in the guide, and the system hands back the card's tree. */
    private void grant() {
        tap(R.id.bt_ok);
        tap(R.id.bt_grant);
        // Grant starts the system picker for a result, and receiveResult must answer that very
        // request so the result reaches the activity's handler.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // %3A is an encoded colon, so the tree's document id is 8118-2E11:, the root of that
        // volume in the documents provider's id form.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/8118-2E11%3A");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
        // Lets the app finish handling the result before the test taps again.
        idle();
    }

    private void rename(String name) {
        // The first tap opens the rename field and the second confirms; the name is given without
        // extension, which the app keeps.
        tap(R.id.bt_rename);
        ((EditText) view(R.id.et_rename)).setText(name);
        tap(R.id.bt_rename);
    }

    @Test
    public void deleteRemovesAFileAndAFolderOnTheCard() throws Exception {
        file(card, "photo.txt");
        file(card, "Album/a.txt");
        file(card, "keep.txt");
        start();
        tap(R.id.bg_sd);
        // This first delete comes before any access, so it only leads to the question that grant()
        // answers.
        longPress("photo.txt");
        tap(R.id.bt_delete);
        tap(R.id.bt_delete);
        grant();
        // After this one further delete the assertions expect both photo.txt and Album gone, and
        // keep.txt untouched.
        tap("Album");
        tap(R.id.bt_delete);
        tap(R.id.bt_delete);
        assertFalse(new File(card, "photo.txt").exists() || new File(card, "Album").exists());
        assertTrue(new File(card, "keep.txt").exists());
        assertFalse(texts().contains("Album") || texts().contains("photo.txt"));
    }

    @Test
    public void renameOnTheCardKeepsTheExtension() throws Exception {
        file(card, "Music/song.mp3");
        start();
        tap(R.id.bg_sd);
        tap("Music");
        longPress("song.mp3");
        rename("tune");
        grant();
        // The rename made before grant() changed nothing, so the same long press and rename are
        // repeated once access is stored.
        longPress("song.mp3");
        rename("tune");
        assertFalse(new File(card, "Music/song.mp3").exists());
        assertTrue(new File(card, "Music/tune.mp3").exists());
        assertTrue(texts().contains("tune.mp3"));
    }

    @Test
    public void copyFromInternalStorageToTheCardKeepsTheBytes() throws Exception {
        File photo = file("DCIM/photo.txt");
        new File(card, "Backup").mkdirs();
        start();
        tap(R.id.bg_internal);
        tap("DCIM");
        longPress("photo.txt");
        tap(R.id.bt_copy);
        // Choosing the card as destination is what needs access, so after grant() the copy is
        // started again from the same selection.
        tap(string(R.string.micro_sd));
        grant();
        tap(R.id.bt_copy);
        tap(string(R.string.micro_sd));
        tap("Backup");
        tap(R.id.bt_ok);
        assertEquals(string(R.string.copy_finish), ShadowToast.getTextOfLatestToast());
        // The byte comparison shows the whole content went through the provider, and the source
        // must remain because this is a copy.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(card, "Backup/photo.txt").toPath()));
        assertTrue(photo.exists());
    }

    @Test
    public void moveFromTheCardToInternalStorage() throws Exception {
        file(card, "clip.txt");
        file(card, "Album/a.txt");
        new File(root, "Backup").mkdirs();
        start();
        tap(R.id.bg_sd);
        longPress("clip.txt");
        tap(R.id.bt_cut);
        // Picking the card here only raises the access question; after grant() the cut is redone
        // with internal storage as the target.
        tap(string(R.string.micro_sd));
        grant();
        tap(R.id.bt_cut);
        tap(string(R.string.internal));
        tap("Backup");
        tap(R.id.bt_ok);
        assertEquals(string(R.string.move_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(card, "clip.txt").exists());
        // The text read back is the file's own name, which file() wrote into it, so the content
        // crossed from the card intact.
        assertEquals("clip.txt", FileUtils.readFileToString(new File(root, "Backup/clip.txt"), "UTF-8"));
        assertFalse(texts().contains("clip.txt"));

        // A folder can't be copied as one stream, so its move fails and the card keeps it.
        longPress("Album");
        tap(R.id.bt_cut);
        tap(string(R.string.internal));
        tap("Backup");
        tap(R.id.bt_ok);
        assertEquals(string(R.string.fail_2), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(card, "Album/a.txt").exists());
    }
}
