/*
 * Sets up the two-page permission pager shown in the bgPer overlay, then either scans storage at
 * once or first asks for the two runtime permissions in MainFragment.PERMISSION and scans once
 * both are granted. The scan fills the static lists arrDoc, arrCompress and arrApk on a background
 * thread. Only after that does it put the fragment tagged "main" into bg_view, so home finds the
 * lists already filled. A "permission_sd" broadcast from elsewhere shows the overlay; the two
 * buttons, a tree pick or back hide it. Back presses go by broadcast to the fragment shown, chosen
 * by its tag.
 */
package com.dalnovan.commander.filemanager.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.databinding.ActivityMainBinding;
import com.dalnovan.commander.filemanager.dialogs.RateDialog;
import com.dalnovan.commander.filemanager.fragments.MainFragment;
import com.dalnovan.commander.filemanager.fragments.PermissionFragment;
import com.dalnovan.commander.filemanager.listeners.RateListener;
import com.dalnovan.commander.filemanager.objects.QuickFileItem;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;
import com.dalnovan.commander.filemanager.ultils.Ultils;

import java.io.File;
import java.util.ArrayList;

/**
 * Launcher and host of every screen. It asks for storage access, lists the documents, archives
 * and APKs of storage, sends back presses to the screen shown and guides SD card access.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Static, so other screens read them without a reference to this activity; they outlive
     * activity recreation, which is why loadData clears them before refilling.
     */
    public static ArrayList<QuickFileItem> arrDoc = new ArrayList<>();
    public static ArrayList<QuickFileItem> arrCompress = new ArrayList<>();
    public static ArrayList<QuickFileItem> arrApk = new ArrayList<>();

    /**
     * Separate request codes keep the permission callback and the tree-pick result apart.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_SD = 2;

    private ActivityMainBinding binding;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Pager positions 0 and 1 become page numbers 1 and 2 for PermissionFragment.
        binding.vpPermission.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PermissionFragment.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        binding.indicator.setViewPager(binding.vpPermission);
        binding.btGrant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user picks a folder tree, such as the card root; the answer arrives in
                // onActivityResult under REQUEST_SD.
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_SD);
            }
        });
        binding.btLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.bgPer.setVisibility(View.GONE);
                // Only hides the overlay and announces the delay; no URI is saved, so a later
                // "permission_sd" broadcast can show it again.
                sendBroadcast(new Intent("late_permission"));
            }
        });
        // Registered here and unregistered in onDestroy, so it lives exactly as long as the
        // activity.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                binding.bgPer.setVisibility(View.VISIBLE);
            }
        };
        registerReceiver(receiver, new IntentFilter("permission_sd"));

        // Both permissions must already be held to scan now; otherwise the scan waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, MainFragment.PERMISSION[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, MainFragment.PERMISSION[1]) == PackageManager.PERMISSION_GRANTED) {
            loadData();
        } else {
            ActivityCompat.requestPermissions(this, MainFragment.PERMISSION, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array comes from an interrupted request; like any denial below, it
        // leaves the screen without home.
        if (requestCode != REQUEST_PERMISSION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        loadData();
    }

    /**
     * Scans storage, and the card when there is one, off the main thread, then shows home.
     */
    private void loadData() {
        // The recursive walk runs off the UI thread; clearing first keeps a second run, such as
        // after recreation, from duplicating entries.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                arrDoc.clear();
                arrCompress.clear();
                arrApk.clear();
                getListFile(Environment.getExternalStorageDirectory());
                String sd = Ultils.getSdCardName(MainActivity.this);
                // getSdCardName returns "" when no removable volume is found.
                if (!sd.equals("")) {
                    getListFile(new File(sd));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // replaceFragment commits allowing state loss, so this still works if the
                // activity's state was saved during the scan.
                Ultils.replaceFragment(MainActivity.this, new MainFragment(), "main");
            }
        }.execute();
    }

    /**
     * Depth-first walk; listFiles gives null for unreadable folders, which ends that branch. Each
     * file lands in at most one list, tested in the order doc, archive, apk; "Report.PDF" goes to
     * arrDoc because isType lowercases the name.
     */
    private void getListFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                getListFile(file);
            } else if (Ultils.isType(file.getName(), Ultils.DOC)) {
                arrDoc.add(new QuickFileItem(file.getPath()));
            } else if (Ultils.isType(file.getName(), Ultils.COMPRESS)) {
                arrCompress.add(new QuickFileItem(file.getPath()));
            } else if (Ultils.isType(file.getName(), Ultils.APK)) {
                arrApk.add(new QuickFileItem(file.getPath()));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Taking the persistable grant keeps read and write access to the tree across restarts;
        // the URI string is kept through SharedPreferencesManager.
        if (requestCode == REQUEST_SD && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            SharedPreferencesManager.setUriSd(this, uri.toString());
            binding.bgPer.setVisibility(View.GONE);
        }
    }

    /**
     * The screen shown handles back itself through its broadcast; home asks for a rating first.
     */
    @Override
    public void onBackPressed() {
        // An open overlay takes the back press first, and no fragment sees it.
        if (binding.bgPer.getVisibility() == View.VISIBLE) {
            binding.bgPer.setVisibility(View.GONE);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bg_view);
        // A fragment added without a tag yields null, which, like "", matches none of the tags
        // below and reaches the rating branch.
        String tag = fragment == null ? "" : fragment.getTag();
        if ("manager".equals(tag)) {
            sendBroadcast(new Intent("back_manager"));
        } else if ("quick".equals(tag)) {
            sendBroadcast(new Intent("back_quick"));
        } else if ("media".equals(tag)) {
            sendBroadcast(new Intent("back_media"));
        } else if (SharedPreferencesManager.getRate(this)) {
            finish();
        } else {
            new RateDialog(this, new RateListener() {
                @Override
                public void onRateClicked() {
                    Ultils.rateApp(MainActivity.this);
                }

                @Override
                public void onLaterClicked() {
                    finish();
                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
