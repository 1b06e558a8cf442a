/*
 * Static helpers without state. The extension tables feed isType, which decides every file
 * classification and icon. getSdCardName finds the card root that the storage figures and the
 * scans depend on. The three sort helpers read the saved sort key once per sort and share one
 * compare. Recursive walkers build media folder lists and search results, and the file actions
 * wrap rename, copy and delete around success and failure callbacks.
 */
package com.dalnovan.commander.filemanager.ultils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.listeners.MoveFileHelper;
import com.dalnovan.commander.filemanager.objects.Manager;
import com.dalnovan.commander.filemanager.objects.QuickFile;
import com.dalnovan.commander.filemanager.objects.QuickFileItem;
import com.dalnovan.commander.filemanager.objects.Shortcut;
import com.dalnovan.commander.filemanager.objects.Sort;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Static helpers shared by the screens: storage figures, lists, sorting, search and file actions.
 */
public class Ultils {

    /**
     * Entries are lowercase with a leading dot because isType lowercases only the name, never the
     * extensions.
     */
    public static final String[] IMAGE = {".png", ".jpg", ".jpeg", ".gif"};
    public static final String[] VIDEO = {".mp4", ".3gp"};
    public static final String[] MUSIC = {".mp3", ".flac", ".wav", ".m4a", ".wma", ".aac"};
    public static final String[] DOC = {".doc", ".docx", ".pdf", ".txt", ".xls", ".xlsx", ".ppt", ".pptx"};
    public static final String[] COMPRESS = {".zip", ".rar", ".7z", ".tar", ".gz"};
    public static final String[] APK = {".apk"};

    /**
     * Divides byte counts into whole megabytes; the int results stay in range up to 2^31 MB.
     */
    private static final int MB = 1024 * 1024;

    /**
     * "Photo.JPG" lowercases to "photo.jpg" and matches ".jpg"; it is a suffix test only, and an
     * empty table gives false.
     */
    public static boolean isType(String name, String[] ext) {
        String lower = name.toLowerCase();
        for (String e : ext) {
            if (lower.endsWith(e)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The root of the first removable volume among the app's external files dirs, or "" without
     * one. Those dirs lie at <root>/Android/data/<package>/files.
     */
    public static String getSdCardName(Context context) {
        // The array may contain nulls for volumes not mounted; primary storage is skipped by the
        // removable test. /storage/8118-2E11/Android/data/<package>/files cuts down to
        // /storage/8118-2E11.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && dir.getPath().contains("/Android/data")) {
                File root = new File(dir.getPath().substring(0, dir.getPath().indexOf("/Android/data")));
                if (Environment.isExternalStorageRemovable(root)) {
                    return root.getPath();
                }
            }
        }
        return "";
    }

    /**
     * The card's volume name, such as 8118-2E11, or "" without a card.
     */
    public static String getSdCardCode(Context context) {
        return new File(getSdCardName(context)).getName();
    }

    private static StatFs getInternalStat() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * Available bytes are those open to apps, so reserved blocks count as used.
     */
    private static long getUsed(StatFs stat) {
        return stat.getTotalBytes() - stat.getAvailableBytes();
    }

    public static String getFreeInternal(Context context) {
        return Formatter.formatFileSize(context, getInternalStat().getAvailableBytes());
    }

    public static String getUseInternal(Context context) {
        return Formatter.formatFileSize(context, getUsed(getInternalStat()));
    }

    /**
     * A 64 GiB volume gives 68719476736 / 1048576 = 65536.
     */
    public static int getMaxInternal(Context context) {
        return (int) (getInternalStat().getTotalBytes() / MB);
    }

    public static int getUseInternalNumber(Context context) {
        return (int) (getUsed(getInternalStat()) / MB);
    }

    public static String getFreeSd(Context context) {
        return Formatter.formatFileSize(context, new StatFs(getSdCardName(context)).getAvailableBytes());
    }

    public static String getUseSd(Context context) {
        return Formatter.formatFileSize(context, getUsed(new StatFs(getSdCardName(context))));
    }

    public static int getMaxSD(Context context) {
        String sd = getSdCardName(context);
        // Returns 0 without a card, which callers get as the maximum.
        return sd.equals("") ? 0 : (int) (new StatFs(sd).getTotalBytes() / MB);
    }

    public static int getUserSDNumber(Context context) {
        String sd = getSdCardName(context);
        return sd.equals("") ? 0 : (int) (getUsed(new StatFs(sd)) / MB);
    }

    /**
     * The order here is the order shown; callers act on the keys, not on the labels.
     */
    public static ArrayList<Shortcut> getDefaultArrFolder(Context context) {
        ArrayList<Shortcut> arr = new ArrayList<>();
        arr.add(new Shortcut("image", context.getString(R.string.images), R.drawable.ic_image));
        arr.add(new Shortcut("video", context.getString(R.string.videos), R.drawable.ic_video));
        arr.add(new Shortcut("music", context.getString(R.string.music), R.drawable.ic_music));
        arr.add(new Shortcut("doc", context.getString(R.string.documents), R.drawable.ic_doc));
        arr.add(new Shortcut("compress", context.getString(R.string.archives), R.drawable.ic_compress));
        arr.add(new Shortcut("apk", context.getString(R.string.apks), R.drawable.ic_apk));
        arr.add(new Shortcut("download", context.getString(R.string.downloads), R.drawable.ic_download));
        arr.add(new Shortcut("recent", context.getString(R.string.recent), R.drawable.ic_recent));
        arr.add(new Shortcut("favor", context.getString(R.string.favourites), R.drawable.ic_favor));
        return arr;
    }

    /**
     * Keys are what SharedPreferencesManager stores and compare reads.
     */
    public static ArrayList<Sort> getArrSort(Context context) {
        ArrayList<Sort> arr = new ArrayList<>();
        arr.add(new Sort(context.getString(R.string.sort_name_az), "nameaz"));
        arr.add(new Sort(context.getString(R.string.sort_name_za), "nameza"));
        arr.add(new Sort(context.getString(R.string.sort_date_new), "datenew"));
        arr.add(new Sort(context.getString(R.string.sort_date_old), "dateold"));
        arr.add(new Sort(context.getString(R.string.sort_size_large), "sizelarge"));
        arr.add(new Sort(context.getString(R.string.sort_size_small), "sizesmall"));
        return arr;
    }

    /**
     * Orders two files by the saved sort key; an unknown key sorts by name A-Z.
     */
    private static int compare(File f1, File f2, String key) {
        // Swapping the arguments reverses direction: for "datenew", a newer f2 gives a positive
        // result, so f2 comes first.
        switch (key) {
            case "nameza":
                return f2.getName().compareToIgnoreCase(f1.getName());
            case "datenew":
                return Long.compare(f2.lastModified(), f1.lastModified());
            case "dateold":
                return Long.compare(f1.lastModified(), f2.lastModified());
            case "sizelarge":
                return Long.compare(f2.length(), f1.length());
            case "sizesmall":
                return Long.compare(f1.length(), f2.length());
            default:
                return f1.getName().compareToIgnoreCase(f2.getName());
        }
    }

    /**
     * Sorts a storage listing in place, folders before files.
     */
    public static void checkArr(ArrayList<Manager> arr, Context context) {
        // Read once before sorting so every comparison uses the same key.
        final String key = SharedPreferencesManager.getSort(context);
        Collections.sort(arr, new Comparator<Manager>() {
            @Override
            public int compare(Manager m1, Manager m2) {
                // A folder against a file returns -1 or 1 at once, so folders lead whatever the
                // key.
                if (m1.getFile().isDirectory() != m2.getFile().isDirectory()) {
                    return m1.getFile().isDirectory() ? -1 : 1;
                }
                return Ultils.compare(m1.getFile(), m2.getFile(), key);
            }
        });
    }

    public static void checkArrQuickItem(ArrayList<QuickFileItem> arr, Context context) {
        final String key = SharedPreferencesManager.getSort(context);
        Collections.sort(arr, new Comparator<QuickFileItem>() {
            @Override
            public int compare(QuickFileItem i1, QuickFileItem i2) {
                // Comparing by date or size asks the file system on every comparison, as File
                // keeps no cached values.
                return Ultils.compare(new File(i1.getName()), new File(i2.getName()), key);
            }
        });
    }

    public static void checkArrQuickFile(ArrayList<QuickFile> arr, Context context) {
        final String key = SharedPreferencesManager.getSort(context);
        Collections.sort(arr, new Comparator<QuickFile>() {
            @Override
            public int compare(QuickFile q1, QuickFile q2) {
                return Ultils.compare(new File(q1.getNameFolder()), new File(q2.getNameFolder()), key);
            }
        });
    }

    /**
     * The TypeToken subclass keeps the element type, so Gson returns QuickFileItem objects and not
     * maps.
     */
    public static ArrayList<QuickFileItem> getArrFavor(Context context) {
        return new Gson().fromJson(SharedPreferencesManager.getFavor(context),
                new TypeToken<ArrayList<QuickFileItem>>() {
                }.getType());
    }

    public static ArrayList<QuickFileItem> getArrRecent(Context context) {
        return new Gson().fromJson(SharedPreferencesManager.getRecent(context),
                new TypeToken<ArrayList<QuickFileItem>>() {
                }.getType());
    }

    /**
     * Only files directly in the public Downloads folder; subfolders are left out, and a null
     * listing gives an empty list.
     */
    public static ArrayList<QuickFileItem> getListDownload() {
        ArrayList<QuickFileItem> arr = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    arr.add(new QuickFileItem(file.getPath()));
                }
            }
        }
        return arr;
    }

    /**
     * The folders of external storage, and of the card when there is one, that hold files of the
     * media type, each with those files.
     */
    public static ArrayList<QuickFile> getArrQuickFile(Context context, String type) {
        // Any type other than "image" or "video" falls back to MUSIC.
        String[] ext = type.equals("image") ? IMAGE : type.equals("video") ? VIDEO : MUSIC;
        ArrayList<QuickFile> arr = new ArrayList<>();
        getArrQuickFile(Environment.getExternalStorageDirectory(), ext, arr);
        String sd = getSdCardName(context);
        if (!sd.equals("")) {
            getArrQuickFile(new File(sd), ext, arr);
        }
        return arr;
    }

    /**
     * Subfolders are visited before the parent gets its entry: A holding a.jpg and folder B
     * holding b.jpg yields B then A. Only direct matches count, so a folder whose matches all sit
     * in subfolders gets no entry.
     */
    private static void getArrQuickFile(File dir, String[] ext, ArrayList<QuickFile> arr) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        ArrayList<String> arrPath = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                getArrQuickFile(file, ext, arr);
            } else if (isType(file.getName(), ext)) {
                arrPath.add(file.getPath());
            }
        }
        if (arrPath.size() > 0) {
            arr.add(new QuickFile(dir.getPath(), arrPath));
        }
    }

    /**
     * Adds every file and folder below parent whose name contains s, ignoring accents and case.
     * Hidden ones, and what lies in them, only while hidden files are shown.
     */
    public static void getListFileSearch(String s, File parent, ArrayList<Manager> arr, Context context) {
        File[] files = parent.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Skipping a hidden folder also skips everything below it, because the recursion comes
            // after this test.
            if (file.isHidden() && !SharedPreferencesManager.getHidden(context)) {
                continue;
            }
            // A folder can match and still be searched inside; an empty query matches every entry.
            if (convertText(file.getName()).toLowerCase().contains(convertText(s).toLowerCase())) {
                arr.add(new Manager(file, false));
            }
            if (file.isDirectory()) {
                getListFileSearch(s, file, arr, context);
            }
        }
    }

    /**
     * NFD splits accented letters into a base letter plus marks, which \p{M} removes; đ does not
     * decompose, so it is replaced by hand: "Điện" becomes "Dien".
     */
    public static String convertText(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .replace('đ', 'd').replace('Đ', 'D');
    }

    /**
     * Children go first because a folder must be empty before File.delete can remove it; the
     * results of delete are not checked.
     */
    public static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Adds file lengths through the whole tree; folders themselves add nothing.
     */
    public static long folderSize(File dir) {
        long size = 0;
        for (File file : dir.listFiles()) {
            size += file.isDirectory() ? folderSize(file) : file.length();
        }
        return size;
    }

    /**
     * The folder becomes a child of destDir under its own name.
     */
    public static void copyDirectoryToDirectory(File dir, File destDir) throws IOException {
        FileUtils.copyDirectoryToDirectory(dir, destDir);
    }

    public static void copyFileToDirectory(File file, File destDir) throws IOException {
        FileUtils.copyFileToDirectory(file, destDir);
    }

    /**
     * Renames the file into the folder, or else copies it there and deletes the original.
     */
    public static void moveFile(File file, String destDirPath, MoveFileHelper helper) {
        File destDir = new File(destDirPath);
        // Renaming is fast but fails in cases such as moving between volumes; then the
        // copy-and-delete path runs.
        if (file.renameTo(new File(destDir, file.getName()))) {
            helper.moveFileSuccess();
            return;
        }
        try {
            if (file.isDirectory()) {
                copyDirectoryToDirectory(file, destDir);
            } else {
                copyFileToDirectory(file, destDir);
            }
            // Deletion only happens once the copy finished without an IOException.
            deleteRecursive(file);
            helper.moveFileSuccess();
        } catch (IOException e) {
            helper.moveFileFailed();
        }
    }

    public static void openFile(File file, Context context) {
        // The authority has to match the FileProvider declared for this package with the
        // ".provider" suffix.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, DocumentContactsFile.getMimeType(file.getPath()));
        // Gives the opening app temporary read access to the content URI; if no app handles the
        // type, the exception is printed and nothing opens.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void rateApp(Context context) {
        try {
            // Tries the store app's scheme first and falls back to the web page when no activity
            // handles it.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void replaceFragment(FragmentActivity activity, Fragment fragment, String tag) {
        // The tag given here is what onBackPressed reads; committing with state loss allowed lets
        // it run after state is saved, though the change can be lost on restore.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.bg_view, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * First match wins, and folders are tested first, so a folder named "x.zip" still gets
     * ic_folder; unknown extensions get ic_file.
     */
    public static int getImageFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            return R.drawable.ic_folder;
        } else if (isType(file.getName(), IMAGE)) {
            return R.drawable.ic_image;
        } else if (isType(file.getName(), VIDEO)) {
            return R.drawable.ic_video;
        } else if (isType(file.getName(), MUSIC)) {
            return R.drawable.ic_music;
        } else if (isType(file.getName(), DOC)) {
            return R.drawable.ic_doc;
        } else if (isType(file.getName(), COMPRESS)) {
            return R.drawable.ic_compress;
        } else if (isType(file.getName(), APK)) {
            return R.drawable.ic_apk;
        }
        return R.drawable.ic_file;
    }
}
