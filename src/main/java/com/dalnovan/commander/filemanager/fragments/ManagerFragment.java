/*
 * Shows the entries of one storage volume and lets the user move through its folders and act on a
 * selection of them: copy, move, rename, delete, view properties, add to favourites, create a
 * folder and search. The volume is internal storage when the fragment's position is 0 and the SD
 * card path otherwise. The fragment lists the entries of currentFile into arr, which
 * ManagerAdapter displays, and builds a path trail in arrQuick, which QuickPathAdapter displays.
 * Item clicks, trail clicks and the "back_manager" broadcast each rebuild arr, arrQuick and the
 * depth counter level together. Most other changes, such as sorting, toggling hidden files,
 * renaming and deleting, only send "reload_manager", and the receiver registered in initViews then
 * rebuilds arr from currentFile. onAttach fills both lists before onCreateView wraps them in
 * adapters, and onDetach unregisters the receiver.
 */
package com.dalnovan.commander.filemanager.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.adapters.ManagerAdapter;
import com.dalnovan.commander.filemanager.adapters.QuickPathAdapter;
import com.dalnovan.commander.filemanager.adapters.SortAdapter;
import com.dalnovan.commander.filemanager.customs.SSEditText;
import com.dalnovan.commander.filemanager.customs.SSTextView;
import com.dalnovan.commander.filemanager.databinding.FragmentManagerBinding;
import com.dalnovan.commander.filemanager.dialogs.LocationDialog;
import com.dalnovan.commander.filemanager.dialogs.ProgressDialog;
import com.dalnovan.commander.filemanager.objects.Manager;
import com.dalnovan.commander.filemanager.objects.QuickFileItem;
import com.dalnovan.commander.filemanager.ultils.DocumentContactsFile;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;
import com.dalnovan.commander.filemanager.ultils.Ultils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class ManagerFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance and any other class reads the same flag. It is set true when a
     * long click or select-all starts selection mode, and false on each path that clears the
     * choices and hides the action bars.
     */
    public static boolean isSelected;
    public final static String TAG = "ManagerFragment";
    private Context context;
    private FragmentManagerBinding binding;
    /**
     * Read from the arguments in onAttach. A value of 0 browses internal storage, and any other
     * value browses the SD card path.
     */
    private int position;
    /**
     * system and sd are the volume roots that the trail-building loops stop at. currentFile is the
     * folder whose entries are in arr, and it is what "reload_manager" and new-folder creation
     * use.
     */
    private File system, sd, currentFile;
    /**
     * The same list object is handed to ManagerAdapter. It is therefore only ever cleared and
     * refilled in place, followed by notifyDataSetChanged, and never reassigned.
     */
    private ArrayList<Manager> arr = new ArrayList<>();
    private ManagerAdapter adapter;
    private IntentFilter filter;
    private BroadcastReceiver receiver;
    /**
     * Trail entries: index 0 is always "", index 1 is the volume label, and later indices are
     * absolute folder paths from the top down to currentFile. A trail entry's index minus one
     * equals that folder's depth.
     */
    private ArrayList<String> arrQuick = new ArrayList<>();
    private QuickPathAdapter quickAdapter;
    /**
     * active is true only when Ultils.getSdCardName returned a non-empty name, and it stays false
     * if that call throws. isSystem records which root the trail loops and the search use.
     */
    private boolean active = false, isSystem;
    /**
     * Depth of currentFile below the volume root. Going back at 0 leaves to MainFragment instead
     * of moving to a parent.
     */
    private int level = 0;
    /**
     * Holds the listing shown before a search so that closing the search can put it back. isBackup
     * marks that a snapshot is waiting to be restored.
     */
    private ArrayList<Manager> arrBackup = new ArrayList<>();
    /**
     * Refilled by getArrAction with the paths of the chosen entries, in list order. Copy, move,
     * favourites and delete read it.
     */
    private ArrayList<String> arrAction = new ArrayList<>();
    private boolean isBackup = false;

    /**
     * The position goes into the arguments rather than a constructor. onAttach calls
     * getArguments().getInt, so an instance must be created here for that call to have a bundle to
     * read.
     */
    public static ManagerFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        ManagerFragment fragment = new ManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        position = getArguments().getInt("position");
        try {
            // The canonical path resolves any symbolic links, so the parent-path comparisons in
            // the trail loops can match the real folder names.
            system = new File(Environment.getExternalStorageDirectory().getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // If the lookup throws, sd may stay null and active keeps its default of false.
            sd = new File(Ultils.getSdCardName(context));
            if (Ultils.getSdCardName(context).equals("")) {
                active = false;
            } else active = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (position == 0) {
            currentFile = system;
            isSystem = true;
        } else {
            currentFile = sd;
            isSystem = false;
        }
        // Runs before any view exists. It only touches arr and arrQuick, so the adapters built
        // later in initViews start with the root listing already in place.
        getListFirst();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_manager, container, false);
        initViews();
        return binding.getRoot();
    }

    private void initViews() {
        // Both action bars start hidden and appear only once a long click starts selection mode.
        binding.bgAction.setVisibility(View.GONE);
        binding.bgSelected.setVisibility(View.GONE);
        adapter = new ManagerAdapter(context, arr, new ManagerAdapter.OnActionClick() {
            @Override
            public void onClicked(Manager manager, int position) {
                getListFile(manager);
            }

            @Override
            public void onLongClicked(int position) {
                // A long click chooses the pressed entry and reveals both action bars. Later taps
                // while isSelected is set are left to the adapter.
                arr.get(position).setChoose(true);
                isSelected = true;
                binding.bgAction.setVisibility(View.VISIBLE);
                binding.bgSelected.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
        // The stored preference picks the layout: true gives a vertical list and false gives a
        // three-column grid. The button shows the icon of the other mode, the one a tap switches
        // to.
        if (SharedPreferencesManager.getList(context)) {
            binding.rvManager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            Glide.with(context).load(R.drawable.ic_view).into(binding.btChangeShowType);
        } else {
            binding.rvManager.setLayoutManager(new GridLayoutManager(context, 3));
            Glide.with(context).load(R.drawable.ic_view_list).into(binding.btChangeShowType);
        }
        binding.rvManager.setAdapter(adapter);
        // Trail taps go to getListFileQuickClick with the entry's path and index. The home
        // callback returns to MainFragment after closing the keyboard.
        quickAdapter = new QuickPathAdapter(context, arrQuick, new QuickPathAdapter.OnActionClick() {
            @Override
            public void onClicked(String path, int position) {
                getListFileQuickClick(path, position);
            }

            @Override
            public void onHomeClicked() {
                hideSoftKeyboard(binding.etSearch, context);
                Ultils.replaceFragment(getActivity(), new MainFragment(), "main");
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvQuickPath.setLayoutManager(manager);
        binding.rvQuickPath.setAdapter(quickAdapter);
        binding.btCopy.setOnClickListener(this);
        binding.btCut.setOnClickListener(this);
        binding.btRename.setOnClickListener(this);
        binding.btDelete.setOnClickListener(this);
        binding.btProperties.setOnClickListener(this);
        binding.btMenu.setOnClickListener(this);
        binding.bgMenu.setOnClickListener(this);
        binding.btSort.setOnClickListener(this);
        binding.btHidden.setOnClickListener(this);
        binding.btNewFolder.setOnClickListener(this);
        binding.btRate.setOnClickListener(this);
        binding.btCancelSelect.setOnClickListener(this);
        binding.btPickAll.setOnClickListener(this);
        binding.btFavor.setOnClickListener(this);
        binding.btChangeShowType.setOnClickListener(this);
        binding.btSearch.setOnClickListener(this);
        binding.btBackSearch.setOnClickListener(this);
        // Only the keyboard's search action is handled. Returning true consumes it, and any other
        // action returns false so the default behaviour still runs.
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(binding.etSearch, context);
                    // Empty text only closes the keyboard. Any other text searches from the volume
                    // root (system or sd), not from currentFile.
                    if (binding.etSearch.getText().toString().equals("")) {
                        hideSoftKeyboard(binding.etSearch, context);
                    } else {
                        if (isSystem) {
                            getListSearch(binding.etSearch.getText().toString(), system);
                        } else {
                            getListSearch(binding.etSearch.getText().toString(), sd);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        initReceiver();
    }

    /**
     * Rebuilds the trail for a tapped folder and sets level from the tap index. The listing itself
     * is rebuilt through the "reload_manager" broadcast. Example with root /storage/emulated/0 and
     * path /storage/emulated/0/DCIM/Camera: the loop adds Camera and then DCIM, stops because
     * DCIM's parent is the root, adds the label, reverses and prepends "". That gives ["", label,
     * .../DCIM, .../DCIM/Camera], and tapping index 3 gives level 2.
     */
    private void getListFileQuickClick(String path, int pos) {
        hideSoftKeyboard(binding.etSearch, context);
        try {
            // Tapping the volume label passes a plain label string, not a path. Walking up from it
            // reaches getParentFile() == null, and the resulting NullPointerException sends
            // control to the catch block, which reloads the root.
            currentFile = new File(path);
            arrQuick.clear();
            File file = currentFile;
            arrQuick.add(file.getPath());
            // Index 0 is "" and index 1 is the root label, so subtracting one gives the depth
            // below the root.
            level = pos - 1;
            Log.e(TAG, level + "");
            if (isSystem) {
                // Stops when the parent equals the root path, so the root itself is represented by
                // the label rather than by its path. A path outside the root runs up to a null
                // parent and ends in the catch block.
                while (true) {
                    if (file.getParentFile().getPath().equals(system.getPath())) {
                        break;
                    }
                    file = file.getParentFile();
                    arrQuick.add(file.getPath());
                }
                arrQuick.add(getResources().getString(R.string.internal));
            } else {
                while (true) {
                    if (file.getParentFile().getPath().equals(sd.getPath())) {
                        break;
                    }
                    file = file.getParentFile();
                    arrQuick.add(file.getPath());
                }
                arrQuick.add(getResources().getString(R.string.micro_sd));
            }
            // The loop collects folders from the deepest up, so reversing puts the label first and
            // the tapped folder last.
            Collections.reverse(arrQuick);
            // Every trail builder puts "" at the front, so the index-minus-one rule for level
            // holds in every trail.
            arrQuick.add(0, "");
            quickAdapter.notifyDataSetChanged();
            // Scrolls the horizontal trail to its last entry so the current folder stays in view.
            // A missing layout manager is ignored.
            try {
                binding.rvQuickPath.getLayoutManager().scrollToPosition(arrQuick.size() - 1);
            } catch (Exception e) {

            }
            // The listing refresh happens asynchronously, in the receiver's "reload_manager" case,
            // which lists currentFile as set above.
            context.sendBroadcast(new Intent("reload_manager"));
        } catch (Exception e) {
            // Fallback for the label tap and for any path that cannot be walked: it opens the
            // volume root and leaves the trail as just "" and the label.
            if (isSystem) {
                getListFile(new Manager(system, true, false));
                arrQuick.clear();
                arrQuick.add("");
                arrQuick.add(getResources().getString(R.string.internal));
                quickAdapter.notifyDataSetChanged();
                try {
                    binding.rvQuickPath.getLayoutManager().scrollToPosition(arrQuick.size() - 1);
                } catch (Exception e1) {

                }
            } else {
                getListFile(new Manager(sd, false, true));
                arrQuick.clear();
                arrQuick.add("");
                arrQuick.add(getResources().getString(R.string.micro_sd));
                quickAdapter.notifyDataSetChanged();
                try {
                    binding.rvQuickPath.getLayoutManager().scrollToPosition(arrQuick.size() - 1);
                } catch (Exception e1) {

                }
            }
        }
        // Repeated after the try/catch because the fallback's getListFile call adds one to level.
        // This assignment puts level back to the tap index minus one, for example 0 after tapping
        // the label at index 1.
        level = pos - 1;
    }

    /**
     * Opens a folder: it lists its entries into arr, makes it currentFile, adds one to level and
     * rebuilds the trail with the same walk-up, reverse and prepend steps as
     * getListFileQuickClick.
     */
    private void getListFile(Manager manager) {
        hideSoftKeyboard(binding.etSearch, context);
        // A tap on a search result first closes the search panel. The result can sit at any depth,
        // so level + 1 would not match it, and the branch ends by re-deriving level from the
        // trail.
        if (binding.bgSearch.getVisibility() == View.VISIBLE) {
            binding.etSearch.setText("");
            binding.bgSearch.setVisibility(View.GONE);
            binding.bgSearchAmount.setVisibility(View.GONE);
            arr.clear();
            // listFiles is null for a folder that can't be listed, which then shows empty.
            File[] files = manager.getFile().listFiles();
            for (File file : files != null ? files : new File[0]) {
                if (SharedPreferencesManager.getHidden(context)) {
                    arr.add(new Manager(file, false));
                } else {
                    if (!file.isHidden())
                        arr.add(new Manager(file, false));
                }
            }
            // currentFile changes only after the new listing is built, so a failure in listFiles
            // leaves the previous folder as the reload target.
            currentFile = manager.getFile();
            Ultils.checkArr(arr, context);
            // The empty-folder label is updated by the receiver when the broadcast arrives, not in
            // this method.
            context.sendBroadcast(new Intent("no_folder"));
            adapter.notifyDataSetChanged();
            // Depth grows by one on each opened folder. "back_manager" lowers it, and
            // getListFileQuickClick overwrites it.
            level = level + 1;
            arrQuick.clear();
            File file = currentFile;
            arrQuick.add(file.getPath());
            // The walk is wrapped because it throws once it passes the top of the path. Whatever
            // it collected is kept, and if level is 0 it is replaced below by the label alone.
            try {
                if (isSystem) {
                    while (true) {
                        if (file.getParentFile().getPath().equals(system.getPath())) {
                            break;
                        }
                        file = file.getParentFile();
                        arrQuick.add(file.getPath());
                    }
                    arrQuick.add(getResources().getString(R.string.internal));
                } else {
                    while (true) {
                        if (file.getParentFile().getPath().equals(sd.getPath())) {
                            break;
                        }
                        file = file.getParentFile();
                        arrQuick.add(file.getPath());
                    }
                    arrQuick.add(getResources().getString(R.string.micro_sd));
                }
            } catch (Exception e) {

            }
            Collections.reverse(arrQuick);
            // At depth 0 the trail shows only the volume label, whatever the walk produced.
            if (level == 0) {
                arrQuick.clear();
                if (isSystem) {
                    arrQuick.add(getResources().getString(R.string.internal));
                } else {
                    arrQuick.add(getResources().getString(R.string.micro_sd));
                }
            }
            arrQuick.add(0, "");
            quickAdapter.notifyDataSetChanged();
            try {
                binding.rvQuickPath.getLayoutManager().scrollToPosition(arrQuick.size() - 1);
            } catch (Exception e) {

            }
            // Passing the last trail entry and its index re-derives level from the trail. Example:
            // a search hit at root/A/B/C gives the trail ["", label, A, B, C], so index 4 sets
            // level to 3 whatever level was before the search. The same call also refreshes arr
            // through "reload_manager".
            getListFileQuickClick(arrQuick.get(arrQuick.size() - 1), arrQuick.size() - 1);
        } else {
            // Ordinary navigation: the same listing and trail rebuild as above, without closing a
            // search or recalculating level.
            arr.clear();
            // listFiles is null for a folder that can't be listed, which then shows empty.
            File[] files = manager.getFile().listFiles();
            for (File file : files != null ? files : new File[0]) {
                if (SharedPreferencesManager.getHidden(context)) {
                    arr.add(new Manager(file, false));
                } else {
                    if (!file.isHidden())
                        arr.add(new Manager(file, false));
                }
            }
            currentFile = manager.getFile();
            Ultils.checkArr(arr, context);
            context.sendBroadcast(new Intent("no_folder"));
            adapter.notifyDataSetChanged();
            level = level + 1;
            arrQuick.clear();
            File file = currentFile;
            arrQuick.add(file.getPath());
            try {
                if (isSystem) {
                    while (true) {
                        if (file.getParentFile().getPath().equals(system.getPath())) {
                            break;
                        }
                        file = file.getParentFile();
                        arrQuick.add(file.getPath());
                    }
                    arrQuick.add(getResources().getString(R.string.internal));
                } else {
                    while (true) {
                        if (file.getParentFile().getPath().equals(sd.getPath())) {
                            break;
                        }
                        file = file.getParentFile();
                        arrQuick.add(file.getPath());
                    }
                    arrQuick.add(getResources().getString(R.string.micro_sd));
                }
            } catch (Exception e) {

            }
            Collections.reverse(arrQuick);
            if (level == 0) {
                arrQuick.clear();
                if (isSystem) {
                    arrQuick.add(getResources().getString(R.string.internal));
                } else {
                    arrQuick.add(getResources().getString(R.string.micro_sd));
                }
            }
            arrQuick.add(0, "");
            quickAdapter.notifyDataSetChanged();
            try {
                binding.rvQuickPath.getLayoutManager().scrollToPosition(arrQuick.size() - 1);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Called only from onAttach, before the adapters exist. That is why nothing is notified here
     * and level keeps its initial 0.
     */
    private void getListFirst() {
        arr.clear();
        File[] files = currentFile.listFiles();
        for (File file : files) {
            if (SharedPreferencesManager.getHidden(context)) {
                arr.add(new Manager(file, false));
            } else {
                if (!file.isHidden())
                    arr.add(new Manager(file, false));
            }
        }
        Ultils.checkArr(arr, context);
        arrQuick.clear();
        if (isSystem) {
            arrQuick.add(getResources().getString(R.string.internal));
        } else {
            arrQuick.add(getResources().getString(R.string.micro_sd));
        }
        // Gives the starting trail ["", label], the same shape every other builder produces at
        // depth 0.
        arrQuick.add(0, "");
    }

    /**
     * A single receiver handles seven actions sent as plain context broadcasts, either by this
     * class or by its collaborators. It is registered on the context, so the handling runs on the
     * main thread after the sending method returns.
     */
    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    // Back is handled in priority order: an open search panel first, then the menu
                    // overlay, then selection mode, and only then folder navigation. Each earlier
                    // case returns as soon as it has closed its layer.
                    case "back_manager":
                        // Closing a search restores the listing saved by getListSearch, but only
                        // when a snapshot is waiting.
                        if (binding.bgSearch.getVisibility() == View.VISIBLE) {
                            binding.etSearch.setText("");
                            binding.bgSearch.setVisibility(View.GONE);
                            binding.bgSearchAmount.setVisibility(View.GONE);
                            if (isBackup) {
                                arr.clear();
                                arr.addAll(arrBackup);
                                arrBackup.clear();
                                isBackup = false;
                                adapter.notifyDataSetChanged();
                            }
                            hideSoftKeyboard(binding.etSearch, context);
                            return;
                        }
                        // Closing the menu overlay also restores the plain status bar colour that
                        // bt_menu changed on Android M and later.
                        if (binding.bgMenu.getVisibility() == View.VISIBLE) {
                            binding.bgMenu.setVisibility(View.GONE);
                            Window window = getActivity().getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                window.setStatusBarColor(Color.parseColor("#ffffff"));
                            }
                            return;
                        }
                        // While the action bars are visible, back clears every choice and ends
                        // selection mode without moving to another folder.
                        if (binding.bgAction.getVisibility() == View.VISIBLE) {
                            isSelected = false;
                            for (Manager manager : arr) {
                                manager.setChoose(false);
                            }
                            adapter.notifyDataSetChanged();
                            binding.bgAction.setVisibility(View.GONE);
                            binding.bgSelected.setVisibility(View.GONE);
                            return;
                        }
                        // At depth 0 back leaves the volume for MainFragment.
                        if (level == 0) {
                            Ultils.replaceFragment(getActivity(), new MainFragment(), "main");
                            // Called directly so the receiver is unregistered straight away.
                            // onDetach guards unregisterReceiver, so the later lifecycle call to
                            // onDetach does not fail.
                            onDetach();
                        } else {
                            try {
                                // Moves up one folder and runs the same listing and trail rebuild
                                // as getListFile, lowering level instead of raising it. Any
                                // failure in this block, including a null listFiles result, sends
                                // the user back to MainFragment.
                                currentFile = currentFile.getParentFile();
                                arr.clear();
                                File[] files = currentFile.listFiles();
                                for (File file : files) {
                                    if (SharedPreferencesManager.getHidden(context)) {
                                        arr.add(new Manager(file, false));
                                    } else {
                                        if (!file.isHidden())
                                            arr.add(new Manager(file, false));
                                    }
                                }
                                Ultils.checkArr(arr, context);
                                level = level - 1;
                                arrQuick.clear();
                                File file = currentFile;
                                arrQuick.add(file.getPath());
                                try {
                                    if (isSystem) {
                                        while (true) {
                                            if (file.getParentFile().getPath().equals(system.getPath())) {
                                                break;
                                            }
                                            file = file.getParentFile();
                                            arrQuick.add(file.getPath());
                                        }
                                        arrQuick.add(getResources().getString(R.string.internal));
                                    } else {
                                        while (true) {
                                            if (file.getParentFile().getPath().equals(sd.getPath())) {
                                                break;
                                            }
                                            file = file.getParentFile();
                                            arrQuick.add(file.getPath());
                                        }
                                        arrQuick.add(getResources().getString(R.string.micro_sd));
                                    }
                                } catch (Exception e) {

                                }
                                Collections.reverse(arrQuick);
                                if (level == 0) {
                                    arrQuick.clear();
                                    if (isSystem) {
                                        arrQuick.add(getResources().getString(R.string.internal));
                                    } else {
                                        arrQuick.add(getResources().getString(R.string.micro_sd));
                                    }
                                }
                                arrQuick.add(0, "");
                                quickAdapter.notifyDataSetChanged();
                                try {
                                    binding.rvQuickPath.getLayoutManager().scrollToPosition(arrQuick.size() - 1);
                                } catch (Exception e) {

                                }
                                context.sendBroadcast(new Intent("no_folder"));
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                // Fallback when the parent cannot be listed or the trail cannot be
                                // built: the user leaves for MainFragment instead of seeing a
                                // broken state.
                                Ultils.replaceFragment(getActivity(), new MainFragment(), "main");
                            }
                        }
                        break;
                    // Relists currentFile with the current hidden-file setting and leaves level
                    // and the trail unchanged. This is how sorting, hidden-file toggles, trail
                    // taps, renames and deletes reach the screen.
                    case "reload_manager":
                        // arr is cleared before listing, and the try only wraps the loop. A null
                        // listFiles result therefore leaves an empty list, which "no_folder" then
                        // reports.
                        arr.clear();
                        File[] files = currentFile.listFiles();
                        try {
                            for (File file : files) {
                                if (SharedPreferencesManager.getHidden(context)) {
                                    arr.add(new Manager(file, false));
                                } else {
                                    if (!file.isHidden())
                                        arr.add(new Manager(file, false));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Ultils.checkArr(arr, context);
                        context.sendBroadcast(new Intent("no_folder"));
                        // An empty folder binds no row, so the adapter never ends the selection.
                        if (arr.isEmpty()) context.sendBroadcast(new Intent("hide_action"));
                        adapter.notifyDataSetChanged();
                        break;
                    // Shows the "no folder" text only while arr is empty.
                    case "no_folder":
                        if (arr.size() == 0) {
                            binding.tvNoFolder.setVisibility(View.VISIBLE);
                        } else binding.tvNoFolder.setVisibility(View.GONE);
                        break;
                    // Only hides the action bars and clears the flag. The entries' choose marks
                    // are left as they are.
                    case "hide_action":
                        binding.bgAction.setVisibility(View.GONE);
                        binding.bgSelected.setVisibility(View.GONE);
                        isSelected = false;
                        break;
                    // show_rename is for a single chosen entry, where rename and properties make
                    // sense. hide_rename covers any other count and shows the number sent in the
                    // what_amount extra.
                    case "show_rename":
                        binding.btRename.setVisibility(View.VISIBLE);
                        binding.btProperties.setVisibility(View.VISIBLE);
                        binding.tvAmountSelected.setText("1" + " " + getResources()
                                .getString(R.string.file_selected));
                        break;
                    case "hide_rename":
                        int pos = intent.getExtras().getInt("what_amount");
                        binding.btRename.setVisibility(View.GONE);
                        binding.btProperties.setVisibility(View.GONE);
                        binding.tvAmountSelected.setText(pos + " " + getResources()
                                .getString(R.string.file_selected));
                        break;
                    // Clears every choice and ends selection mode, the same steps as
                    // bt_cancel_select.
                    case "late_permission":
                        for (Manager manager : arr) {
                            manager.setChoose(false);
                        }
                        isSelected = false;
                        binding.bgAction.setVisibility(View.GONE);
                        binding.bgSelected.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };
        // The filter lists exactly the seven actions handled in onReceive. Any new case needs its
        // action added here as well.
        filter = new IntentFilter();
        filter.addAction("back_manager");
        filter.addAction("reload_manager");
        filter.addAction("no_folder");
        filter.addAction("hide_action");
        filter.addAction("show_rename");
        filter.addAction("hide_rename");
        filter.addAction("late_permission");
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Handles every action, menu and search button wired in initViews.
        switch (v.getId()) {
            // Rename and properties act on the first chosen entry in list order. The selection bar
            // shows these two buttons only when one entry is chosen.
            case R.id.bt_rename:
                for (Manager manager : arr) {
                    if (manager.isChoose()) {
                        showDialogRename(manager.getFile());
                        return;
                    }
                }
                break;
            case R.id.bt_properties:
                for (Manager manager : arr) {
                    if (manager.isChoose()) {
                        showDialogProperties(manager.getFile());
                        return;
                    }
                }
                break;
            // Mirrors the search branch of "back_manager": it clears the text, hides the panels
            // and restores the pre-search listing if one was saved.
            case R.id.bt_back_search:
                binding.etSearch.setText("");
                binding.bgSearch.setVisibility(View.GONE);
                binding.bgSearchAmount.setVisibility(View.GONE);
                if (isBackup) {
                    arr.clear();
                    arr.addAll(arrBackup);
                    arrBackup.clear();
                    isBackup = false;
                    adapter.notifyDataSetChanged();
                }
                hideSoftKeyboard(binding.etSearch, context);
                break;
            // Opens the search panel and forces the keyboard up. The search itself starts from the
            // editor's search action.
            case R.id.bt_search:
                binding.bgSearch.setVisibility(View.VISIBLE);
                showKeyboard(binding.etSearch, context);
                break;
            case R.id.bt_sort:
                showDialogSort();
                break;
            case R.id.bt_hidden:
                // Flips the stored setting. The label then offers the opposite action, "hide
                // hidden" while hidden entries are shown, and the reload relists the folder with
                // the new setting.
                SharedPreferencesManager.setHidden(context, !SharedPreferencesManager.getHidden(context));
                if (SharedPreferencesManager.getHidden(context)) {
                    binding.tvHidden.setText(getResources().getString(R.string.hide_hidden));
                } else {
                    binding.tvHidden.setText(getResources().getString(R.string.hiden));
                }
                context.sendBroadcast(new Intent("reload_manager"));
                break;
            // The label is refreshed each time the overlay opens so it matches the stored setting.
            // The status bar takes a darker colour, which the closing paths set back to white.
            case R.id.bt_menu:
                binding.bgMenu.setVisibility(View.VISIBLE);
                if (SharedPreferencesManager.getHidden(context)) {
                    binding.tvHidden.setText(getResources().getString(R.string.hide_hidden));
                } else {
                    binding.tvHidden.setText(getResources().getString(R.string.hiden));
                }
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.setStatusBarColor(Color.parseColor("#51000000"));
                }
                break;
            case R.id.bt_delete:
                showDialogDelete();
                break;
            case R.id.bt_favor:
                // Merges the chosen files into the stored favourites. Folders are never added, and
                // an entry whose stored name already equals the path is skipped. Example: with two
                // files chosen, one already a favourite, plus one folder, count is 2 and one new
                // item is added before the list is saved.
                ArrayList<QuickFileItem> list = new ArrayList<>();
                list.addAll(Ultils.getArrFavor(context));
                getArrAction();
                int count = 0;
                boolean check;
                // count counts every chosen file, even one already stored. It only decides whether
                // anything but folders was chosen.
                for (String s : arrAction) {
                    if (new File(s).isFile()) {
                        count = count + 1;
                    }
                    check = false;
                    // Duplicates are found by comparing each stored item's name with the full
                    // path.
                    for (QuickFileItem item : list) {
                        if (item.getName().equals(s)) {
                            check = true;
                            break;
                        }
                    }
                    if (!check) {
                        if (new File(s).isFile()) list.add(new QuickFileItem(s));
                    }
                }
                // only folders were selected: nothing is saved
                if (count == 0) {
                    Toast.makeText(context, getResources().getString(R.string.added_folder),
                            Toast.LENGTH_SHORT).show();
                    isSelected = false;
                    for (Manager manager : arr) {
                        manager.setChoose(false);
                    }
                    binding.bgAction.setVisibility(View.GONE);
                    binding.bgSelected.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    return;
                }
                Toast.makeText(context, getResources().getString(R.string.added),
                        Toast.LENGTH_SHORT).show();
                for (Manager manager : arr) {
                    manager.setChoose(false);
                }
                // The merged list is saved as JSON, replacing the stored favourites.
                Gson gson = new Gson();
                SharedPreferencesManager.setFavor(context, gson.toJson(list));
                isSelected = false;
                binding.bgAction.setVisibility(View.GONE);
                binding.bgSelected.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                break;
            // Cut and copy share LocationDialog with the chosen paths. The mode string "move" or
            // "copy" is what tells the two apart.
            case R.id.bt_cut:
                getArrAction();
                new LocationDialog(context, getResources().getString(R.string.move_to),
                        arrAction, "move").show();
                break;
            case R.id.bt_copy:
                getArrAction();
                new LocationDialog(context, getResources().getString(R.string.copy),
                        arrAction, "copy").show();
                break;
            // Switches between list and three-column grid and saves the choice.
            case R.id.bt_change_show_type:
                SharedPreferencesManager.setList(context, !SharedPreferencesManager.getList(context));
                if (SharedPreferencesManager.getList(context)) {
                    binding.rvManager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    Glide.with(context).load(R.drawable.ic_view).into(binding.btChangeShowType);
                } else {
                    binding.rvManager.setLayoutManager(new GridLayoutManager(context, 3));
                    Glide.with(context).load(R.drawable.ic_view_list).into(binding.btChangeShowType);
                }
                // The adapter is set again after the layout manager changes, so every row is bound
                // afresh for the new layout.
                binding.rvManager.setAdapter(adapter);
                break;
            // Toggles select-all: if any entry is unchosen, all become chosen. If every entry is
            // already chosen, all are cleared and selection mode ends.
            case R.id.bt_pick_all:
                // With an empty arr the loop never runs and part stays true, so the empty case
                // clears selection mode.
                boolean part = true;
                for (Manager manager : arr) {
                    if (!manager.isChoose()) {
                        part = false;
                        break;
                    }
                }
                if (!part) {
                    for (Manager manager : arr) {
                        manager.setChoose(true);
                    }
                    isSelected = true;
                } else {
                    for (Manager manager : arr) {
                        manager.setChoose(false);
                    }
                    isSelected = false;
                    binding.bgAction.setVisibility(View.GONE);
                    binding.bgSelected.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                break;
            // Clears every choice, ends selection mode and hides both action bars.
            case R.id.bt_cancel_select:
                for (Manager manager : arr) {
                    manager.setChoose(false);
                }
                isSelected = false;
                binding.bgAction.setVisibility(View.GONE);
                binding.bgSelected.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                break;
            case R.id.bt_rate:
                Ultils.rateApp(context);
                break;
            case R.id.bt_new_folder:
                showDialogCreate();
                break;
            // Tapping the overlay background closes the menu and restores the white status bar, as
            // back does.
            case R.id.bg_menu:
                binding.bgMenu.setVisibility(View.GONE);
                Window window1 = getActivity().getWindow();
                window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window1.setStatusBarColor(Color.parseColor("#ffffff"));
                }
                break;
        }
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, so each screen that opens
     * it also calls hideSoftKeyboard. Exceptions are ignored, so the keyboard may simply fail to
     * appear.
     */
    private void showKeyboard(SSEditText view, Context context) {
        try {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Clearing focus first stops the field from pulling the keyboard back up. Failures, for
     * example when the view has no window, are ignored.
     */
    private void hideSoftKeyboard(SSEditText view, Context context) {
        try {
            view.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * The guard matters because the level-0 back case already calls onDetach. A second
     * unregisterReceiver for the same receiver throws IllegalArgumentException, which is caught
     * and ignored here.
     */
    @Override
    public void onDetach() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {

        }
        super.onDetach();
    }

    /**
     * Fills a read-only dialog from the File itself. Sizes go through Formatter with commas turned
     * into dots, and folders use Ultils.folderSize instead of length.
     */
    private void showDialogProperties(File file) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_properties, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;
        ((SSTextView) view.findViewById(R.id.tv_name)).setText(file.getName());
        ((SSTextView) view.findViewById(R.id.tv_path)).setText(file.getPath()
                .replace("/storage/emulated", ""));
        // The path shown to the user has "/storage/emulated" removed, so /storage/emulated/0/DCIM
        // displays as /0/DCIM.
        if (file.isDirectory()) {
            ((SSTextView) view.findViewById(R.id.tv_size)).setText(Formatter.formatFileSize(context,
                    Ultils.folderSize(file)).replace(",", "."));
        } else {
            ((SSTextView) view.findViewById(R.id.tv_size)).setText(Formatter.formatFileSize(context,
                    file.length()).replace(",", "."));
        }

        // A 12-hour clock with an AM/PM marker, built with the default locale.
        String date = "dd/MM/yyyy hh:mm aa";

        SimpleDateFormat sdf = new SimpleDateFormat(date);
        String dateModify = sdf.format(new Date(file.lastModified()));

        ((SSTextView) view.findViewById(R.id.tv_time)).setText(dateModify);
        // Folders also show a count of their direct children from listFiles, not a recursive
        // count.
        if (file.isDirectory()) {
            view.findViewById(R.id.tv_files_2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_files).setVisibility(View.VISIBLE);
            ((SSTextView) view.findViewById(R.id.tv_files)).setText(file.listFiles().length +
                    " " + context.getResources().getString(R.string.amount));
        } else {
            view.findViewById(R.id.tv_files).setVisibility(View.GONE);
            view.findViewById(R.id.tv_files_2).setVisibility(View.GONE);
        }
        ((SSTextView) view.findViewById(R.id.tv_name)).setText(file.getName());
        view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * For files with an extension, the user edits only the base name, and the extension is
     * appended back on confirm. Example: "photo.jpg" shows "photo" and keeps ".jpg", so typing
     * "trip" renames to "trip.jpg". A name such as ".nomedia" has its dot at index 0, so the field
     * starts empty and ".nomedia" is kept as the extension.
     */
    private void showDialogRename(File file) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;
        SSEditText etRename = (SSEditText) view.findViewById(R.id.et_rename);
        String ext = "";
        // Folders and dotless names are edited whole, and ext stays "".
        if (file.isDirectory() || file.getName().lastIndexOf(".") < 0) {
            etRename.setText(file.getName());
            etRename.setSelection(file.getName().length());
        } else {
            ext = file.getName().substring(file.getName().lastIndexOf("."));
            String rename = file.getName().substring(0, file.getName().lastIndexOf("."));
            etRename.setText(rename);
            etRename.setSelection(rename.length());
        }
        showKeyboard(etRename, context);
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(etRename, context);
                dialog.dismiss();
            }
        });
        // Copied into a new local because the click listener below can only capture an effectively
        // final variable.
        String finalExt = ext;
        view.findViewById(R.id.bt_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etRename.getText().toString().equals("")) {
                    Toast.makeText(context, getResources().getString(R.string.not_null), Toast.LENGTH_SHORT).show();
                } else {
                    String name = etRename.getText().toString() + finalExt;
                    // Paths on the detected SD card need another route. KitKat is refused
                    // outright, and on Lollipop and later a missing stored SD access grant either
                    // fails or asks for access through showDialogQues.
                    if (active && file.getPath().contains(sd.getPath())) {
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            Toast.makeText(context, getResources().getString(R.string.fail), Toast.LENGTH_SHORT).show();
                        } else {
                            if (!SharedPreferencesManager.getUriSd(context).
                                    contains(Ultils.getSdCardCode(context)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (Ultils.getSdCardCode(context).contains("extSdCard")) {
                                    Toast.makeText(context, getResources().getString(R.string.fail), Toast.LENGTH_SHORT).show();
                                } else {
                                    showDialogQues();
                                    dialog.dismiss();
                                }
                            } else {
                                // With an SD grant in place, the rename goes through
                                // DocumentContactsFile using the content resolver instead of
                                // File.renameTo.
                                DocumentContactsFile.renameDocumentContanst(context
                                        .getContentResolver(), file.getPath(), name, context);
                            }
                        }
                    } else {
                        // Internal paths rename in place: the new name is joined to the same
                        // parent folder.
                        String newName = file.getParentFile().getPath() + "/" + name;
                        File to = new File(newName);
                        if (file.renameTo(to)) {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Whatever the outcome, selection mode ends and the folder is relisted.
                    for (Manager manager : arr) {
                        manager.setChoose(false);
                    }
                    isSelected = false;
                    binding.bgAction.setVisibility(View.GONE);
                    binding.bgSelected.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    getContext().sendBroadcast(new Intent("reload_manager"));
                    hideSoftKeyboard(etRename, context);
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Reuses the rename layout with a new title and hint. A created folder is opened at once
     * through getListFile, which adds one level and extends the trail.
     */
    private void showDialogCreate() {
        // The dialog is opened from the menu overlay, so the overlay is closed and the status bar
        // reset first.
        binding.bgMenu.setVisibility(View.GONE);
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;
        SSEditText etRename = (SSEditText) view.findViewById(R.id.et_rename);
        etRename.setHint(getResources().getString(R.string.hint_new_folder));
        etRename.setSelection(etRename.getText().length());
        ((SSTextView) view.findViewById(R.id.title)).setText(getResources().getString(R.string.new_folder));
        showKeyboard(etRename, context);
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(etRename, context);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bt_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etRename.getText().toString().equals("")) {
                    Toast.makeText(context, getResources().getString(R.string.not_null), Toast.LENGTH_SHORT).show();
                } else {
                    // The name is joined to currentFile. Because mkdirs is used, a name containing
                    // "/" such as "a/b" creates both levels.
                    File file = new File(currentFile.getPath() + "/" + etRename.getText().toString());
                    // Only an existing folder counts as a clash here. An existing file with that
                    // name makes mkdirs return false, which shows the create-failed message.
                    if (file.exists() && file.isDirectory()) {
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.exist), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            if (file.mkdirs()) {
                                getListFile(new Manager(file, false, false));
                                adapter.notifyDataSetChanged();
                                quickAdapter.notifyDataSetChanged();
                                try {
                                    binding.rvQuickPath.getLayoutManager().scrollToPosition(arrQuick.size() - 1);
                                } catch (Exception e) {

                                }
                                Toast.makeText(getContext(),
                                        getContext().getResources().getString(R.string.success_folder), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.create_fail), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.create_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                    hideSoftKeyboard(etRename, context);
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The dialog is opened from the menu overlay, so the overlay is closed first.
     */
    private void showDialogSort() {
        binding.bgMenu.setVisibility(View.GONE);
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sort, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;
        // Read before the dialog opens so Cancel can restore it. OK only broadcasts
        // "reload_manager" to relist currentFile.
        String oldSort = SharedPreferencesManager.getSort(context);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_sort);
        SortAdapter adapter = new SortAdapter(context, Ultils.getArrSort(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel writes back the sort read on opening, undoing any change made to the
                // stored sort while the dialog was open.
                SharedPreferencesManager.setSort(context, oldSort);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.sendBroadcast(new Intent("reload_manager"));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Confirming deletes every chosen path on a background task behind a progress dialog, then
     * relists the folder.
     */
    private void showDialogDelete() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog progressDialog = new ProgressDialog(context,
                        getResources().getString(R.string.deleting));
                // Filled on the background thread from arrAction. getArrAction runs again on each
                // confirm, so the choices current at that moment are used.
                ArrayList<File> arrFile = new ArrayList<>();
                getArrAction();
                // Only the first chosen path decides whether the batch is treated as SD card
                // content. Without a stored SD grant on Lollipop and later, the delete either
                // fails with a message or asks for access.
                if (active && arrAction.get(0).contains(sd.getPath()) && !SharedPreferencesManager.getUriSd(context).
                        contains(Ultils.getSdCardCode(context)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Ultils.getSdCardCode(context).contains("extSdCard")) {
                        Toast.makeText(context, getResources().getString(R.string.fail_2), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        showDialogQues();
                        dialog.dismiss();
                    }
                } else {
                    // KitKat cannot delete from the SD card here, so only a message is shown.
                    if (active && arrAction.get(0).contains(sd.getPath()) && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        Toast.makeText(context, getResources().getString(R.string.fail_2), Toast.LENGTH_SHORT).show();
                    } else {
                        // The progress dialog is shown in onPreExecute on the main thread, and the
                        // deletes run in doInBackground.
                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                progressDialog.show();
                            }

                            @Override
                            protected Void doInBackground(Void... voids) {
                                // When an SD card is present, SD paths go through
                                // DocumentContactsFile one by one, and everything else is removed
                                // with Ultils.deleteRecursive.
                                if (active) {
                                    if (arrAction.get(0).contains(sd.getPath())) {
                                        for (String s : arrAction) {
                                            DocumentContactsFile.deleteDocumentContanst(context.
                                                    getContentResolver(), s, context);
                                        }
                                    } else {
                                        for (String s : arrAction) {
                                            arrFile.add(new File(s));
                                        }
                                        for (File file : arrFile) {
                                            Ultils.deleteRecursive(file);
                                        }
                                    }
                                } else {
                                    for (String s : arrAction) {
                                        arrFile.add(new File(s));
                                    }
                                    for (File file : arrFile) {
                                        Ultils.deleteRecursive(file);
                                    }
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                // Waits 750 ms before relisting and closing both dialogs, so the
                                // progress dialog stays visible for at least that long after the
                                // deletes finish.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.sendBroadcast(new Intent("reload_manager"));
                                        progressDialog.dismiss();
                                        dialog.dismiss();
                                    }
                                }, 750);

                            }
                        }.execute();
                    }
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Collects the paths of the chosen entries, replacing the previous contents of arrAction.
     */
    private void getArrAction() {
        arrAction.clear();
        for (Manager manager : arr) {
            if (manager.isChoose()) {
                arrAction.add(manager.getFile().getPath());
            }
        }
    }

    /**
     * Asks whether to request SD card access. OK broadcasts "permission_sd", which is not among
     * the actions this class's receiver registers for.
     */
    private void showDialogQues() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ques, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().sendBroadcast(new Intent("permission_sd"));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Replaces the listing with search results from parent. The current listing is saved first so
     * that closing the search restores it.
     */
    private void getListSearch(final String s, final File parent) {
        final ProgressDialog dialog = new ProgressDialog(context, getResources().getString(R.string.searching));
        // The snapshot is taken before arr is cleared, and isBackup is set so that both
        // search-closing paths know to restore it.
        arrBackup.clear();
        arrBackup.addAll(arr);
        arr.clear();
        adapter.notifyDataSetChanged();
        isBackup = true;
        binding.bgSearchAmount.setVisibility(View.VISIBLE);
        binding.tvSearchAmount.setText(getResources().getString(R.string.searching) + " " + "\"" + s + "\"");
        // Ultils.getListFileSearch fills found on a pool thread. arr, which the adapter shows, takes
        // the results only in onPostExecute, once the search is done and the count is known.
        final ArrayList<Manager> found = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                Ultils.getListFileSearch(s, parent, found, context);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Results are added, then passed through Ultils.checkArr like any other listing,
                // and the count shown is the final size of arr.
                arr.addAll(found);
                Ultils.checkArr(arr, context);
                adapter.notifyDataSetChanged();
                binding.tvSearchAmount.setText(getResources().getString(R.string.searching) + " " + "\"" + s + "\" : "
                        + getResources().getString(R.string.found) + " " + arr.size() + " " + getResources().getString(R.string.files_2));
                dialog.dismiss();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
