/*
 * Shows one media category as a list of folders and, once a folder is opened, the matching files
 * inside it, with search, sort, a hidden-file toggle and a multi-select action bar for copy, move,
 * rename, delete and properties. onCreateView runs initData, which loads the folder list into arr,
 * keeps an unfiltered copy in arrAll and drops hidden folders, and then initViews, which binds the
 * adapters, button handlers and a broadcast receiver. Much of the work arrives as broadcasts: back
 * presses, reloads after file operations and changes to the chosen count all go through one
 * receiver, which edits arr, arrFile2 and their copies and refreshes the lists. The static
 * isSelected flag and the visibility of bgAction, bgSearch and rvManagerFile together record which
 * mode the screen is in.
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
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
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
import com.dalnovan.commander.filemanager.adapters.DemoAdapter;
import com.dalnovan.commander.filemanager.adapters.QuickFileAdapter;
import com.dalnovan.commander.filemanager.adapters.QuickPathAdapter;
import com.dalnovan.commander.filemanager.adapters.SortAdapter;
import com.dalnovan.commander.filemanager.customs.SSEditText;
import com.dalnovan.commander.filemanager.customs.SSTextView;
import com.dalnovan.commander.filemanager.databinding.FragmentMediaBinding;
import com.dalnovan.commander.filemanager.dialogs.LocationDialog;
import com.dalnovan.commander.filemanager.objects.QuickFile;
import com.dalnovan.commander.filemanager.objects.QuickFileItem;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;
import com.dalnovan.commander.filemanager.ultils.Ultils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements View.OnClickListener so that one onClick switch, keyed on view id, serves every
 * toolbar, menu and action-bar button registered in initViews.
 */
public class MediaFragment extends Fragment implements View.OnClickListener {
    /**
     * Folders shown in rvManagerFolder: a filtered copy of arrAll, and also the source that
     * getListSearch searches.
     */
    private ArrayList<QuickFile> arr = new ArrayList<>();
    private boolean isShowThumb = false;
    /**
     * Only sd is assigned in the code shown, from Ultils.getSdCardName in initData.
     */
    private File system, sd;
    private DemoAdapter demoAdapter;
    private FragmentMediaBinding binding;
    /**
     * Files of the currently opened folder, shown in rvManagerFile; emptied when the folder is
     * closed by back.
     */
    private ArrayList<QuickFileItem> arrFile2 = new ArrayList<>();
    /**
     * Unfiltered folder list, used to rebuild arr when hidden items are shown again.
     */
    private ArrayList<QuickFile> arrAll = new ArrayList<>();
    /**
     * Copy of arrFile2 taken when a folder is opened, before any reload filtering, so hidden files
     * can be restored from it.
     */
    private ArrayList<QuickFileItem> arrFile2All = new ArrayList<>();
    /**
     * Paths of the chosen items; getArrAction refills it right before each copy, move, rename,
     * delete or properties action.
     */
    private ArrayList<String> arrAction = new ArrayList<>();
    private IntentFilter filter;
    private BroadcastReceiver receiver;
    /**
     * Breadcrumb entries: an empty first entry, then the category label, then the name of each
     * opened folder; back removes the last one.
     */
    private ArrayList<String> arrQuick = new ArrayList<>();
    private QuickPathAdapter quickPathAdapter;
    /**
     * Set in onAttach before onCreateView runs; the receiver is also registered on it and
     * unregistered from it in onDetach.
     */
    private Context context;
    private String type = "", name = "";

    private QuickFileAdapter adapter;
    /**
     * True when Ultils.getSdCardName returned a non-empty name; it keeps its previous value if
     * that call throws.
     */
    private boolean active = false;
    /**
     * Static, so it is shared by every instance of this fragment; true while a selection is in
     * progress.
     */
    public static boolean isSelected = false;

    /**
     * Stores type and name in the arguments Bundle so they survive re-creation of the fragment;
     * initData reads them back under the same keys.
     */
    public static MediaFragment newInstance(String type, String name) {

        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("name", name);
        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context is used throughout, including by receiver registration, so it must be
        // set before onCreateView.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before initViews, because the adapters built there wrap arr and
        // arrQuick, which initData fills.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media, container, false);
        initData();
        initViews();
        return binding.getRoot();
    }

    private void initData() {
        // type must be non-null, since endsWith and equals are called on it below; newInstance
        // always puts both keys.
        type = getArguments().getString("type");
        name = getArguments().getString("name");
        if (type.endsWith("image") || type.endsWith("video")) {
            isShowThumb = true;
        } else {
            isShowThumb = false;
        }
        try {
            // If getSdCardName throws, the exception is only logged and sd and active keep their
            // earlier values.
            sd = new File(Ultils.getSdCardName(context));
            if (Ultils.getSdCardName(context).equals("")) {
                active = false;
            } else {
                active = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // arrAll is copied before hidden folders are removed, so it still holds them for the case
        // where the hidden setting is later turned on.
        arr.clear();
        arr.addAll(Ultils.getArrQuickFile(context, type));
        arrAll.clear();
        arrAll.addAll(arr);
        // On a freshly created fragment arrFile2 is still empty here, so the copy is empty too;
        // showListFile takes the real copy when a folder opens.
        arrFile2All.clear();
        arrFile2All.addAll(arrFile2);

        // For type "download" the second crumb is the fixed text "Download"; for any other type it
        // is the name argument.
        arrQuick.add("");
        if (type.equals("download")) {
            arrQuick.add("Download");
        } else {
            arrQuick.add(name);
        }


        // With the hidden setting off, hidden folders and files are removed. Walking from the end
        // keeps the indexes still to be visited valid: with 3 items, removing index 2 leaves
        // indexes 0 and 1 unchanged.
        if (!SharedPreferencesManager.getHidden(context)) {
            for (int i = arr.size() - 1; i >= 0; i--) {
                if (new File(arr.get(i).getNameFolder()).isHidden()) {
                    arr.remove(i);
                }
            }

            for (int i = arrFile2.size() - 1; i >= 0; i--) {
                if (new File(arrFile2.get(i).getName()).isHidden()) {
                    arrFile2.remove(i);
                }
            }
        }
        isShowList = false;
        Ultils.checkArrQuickFile(arr, context);

    }

    private boolean isShowList = false;

    private void initViews() {
        // The file list starts hidden, so the folder list is what shows first.
        binding.rvManagerFile.setVisibility(View.GONE);
        // Clicking a folder opens it through showListFile. A long click marks that folder chosen,
        // turns on selection mode and shows the action bar and selected-count bar.
        adapter = new QuickFileAdapter(context, arr, new QuickFileAdapter.OnActionClick() {
            @Override
            public void onClicked(QuickFile item) {
                showListFile(item);
            }

            @Override
            public void onLongClicked(int position) {
                arr.get(position).setChoose(true);
                isSelected = true;
                binding.bgAction.setVisibility(View.VISIBLE);
                binding.bgSelected.setVisibility(View.VISIBLE);

                adapter.notifyDataSetChanged();
            }
        }, type);

        // The long-click handler reads the demoAdapter field when it runs, so it refreshes
        // whichever file adapter is current at that moment, not necessarily this one.
        demoAdapter = new DemoAdapter(context, arrFile2, new DemoAdapter.OnActionClick() {
            @Override
            public void onLongClick(int position) {
                arrFile2.get(position).setChoose(true);
                isSelected = true;
                binding.bgAction.setVisibility(View.VISIBLE);
                binding.bgSelected.setVisibility(View.VISIBLE);
                demoAdapter.notifyDataSetChanged();
            }
        }, type);

        // The saved list preference picks a vertical list or a three-column grid for both lists,
        // and sets the toggle button's icon to match.
        if (SharedPreferencesManager.getList(context)) {
            binding.rvManagerFolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            binding.rvManagerFile.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            Glide.with(context).load(R.drawable.ic_view).into(binding.btChangeShowTypeFolder);
        } else {
            binding.rvManagerFolder.setLayoutManager(new GridLayoutManager(context, 3));
            binding.rvManagerFile.setLayoutManager(new GridLayoutManager(context, 3));
            Glide.with(context).load(R.drawable.ic_view_list).into(binding.btChangeShowTypeFolder);
        }


        binding.rvManagerFolder.setAdapter(adapter);
        binding.rvManagerFile.setAdapter(demoAdapter);

        // The breadcrumb item click does nothing; the home action hides the keyboard and replaces
        // this fragment with a MainFragment under the tag "main".
        quickPathAdapter = new QuickPathAdapter(context, arrQuick, new QuickPathAdapter.OnActionClick() {
            @Override
            public void onClicked(String item, int position) {

            }

            @Override
            public void onHomeClicked() {
                hideSoftKeyboard(binding.etSearch, context);
                Ultils.replaceFragment(getActivity(), new MainFragment(), "main");
            }
        });

        binding.rvQuickPathFolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.rvQuickPathFolder.setAdapter(quickPathAdapter);

        binding.btChangeShowTypeFolder.setOnClickListener(this);
        binding.btSearch.setOnClickListener(this);
        binding.btMenu.setOnClickListener(this);
        binding.bgMenu.setOnClickListener(this);
        binding.btSort.setOnClickListener(this);
        binding.btHidden.setOnClickListener(this);
        binding.btRate.setOnClickListener(this);

        // Only the search action of the keyboard is handled. With empty text it just hides the
        // keyboard; otherwise it also runs the search. Returning true marks the action consumed;
        // other actions return false for default handling.
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(binding.etSearch, context);
                    if (binding.etSearch.getText().toString().equals("")) {
                        hideSoftKeyboard(binding.etSearch, context);
                    } else {
                        getListSearch(binding.etSearch.getText().toString());
                    }

                    return true;
                }
                return false;
            }
        });

        binding.btChangeShowTypeFolder.setOnClickListener(this);
        binding.btSearch.setOnClickListener(this);
        binding.btMenu.setOnClickListener(this);
        binding.bgMenu.setOnClickListener(this);
        binding.btSort.setOnClickListener(this);
        binding.btHidden.setOnClickListener(this);
        binding.btRate.setOnClickListener(this);
        // Action-bar buttons for the chosen items; each of them first refills arrAction through
        // getArrAction.
        binding.btPickAll.setOnClickListener(this);
        binding.btCopy.setOnClickListener(this);
        binding.btCut.setOnClickListener(this);
        binding.btRename.setOnClickListener(this);
        binding.btDelete.setOnClickListener(this);
        binding.btProperties.setOnClickListener(this);

        // Closes the search panel and clears its text. If a folder is open, a fresh adapter over
        // arrFile2 replaces the search results; otherwise the folder list is shown again. For
        // example, with a 5-file folder open, a search shows arrSearch, and this brings the 5
        // files back.
        binding.btBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.bgSearch.setVisibility(View.GONE);
                binding.bgSearchAmount.setVisibility(View.GONE);
                binding.etSearch.setText("");

                if (arrFile2.size() > 0) {
                    // This adapter's long click marks the file chosen and then installs a further
                    // fresh adapter over arrFile2, whose own long click only marks and refreshes.
                    demoAdapter = new DemoAdapter(context, arrFile2, new DemoAdapter.OnActionClick() {
                        @Override
                        public void onLongClick(int position) {
                            arrFile2.get(position).setChoose(true);
                            isSelected = true;
                            binding.bgAction.setVisibility(View.VISIBLE);
                            binding.bgSelected.setVisibility(View.VISIBLE);
                            demoAdapter = new DemoAdapter(context, arrFile2, new DemoAdapter.OnActionClick() {
                                @Override
                                public void onLongClick(int position) {
                                    arrFile2.get(position).setChoose(true);
                                    isSelected = true;
                                    binding.bgAction.setVisibility(View.VISIBLE);
                                    binding.bgSelected.setVisibility(View.VISIBLE);
                                    demoAdapter.notifyDataSetChanged();
                                }
                            }, type);
                            // The layout manager chosen from the list preference is applied to
                            // rvManagerFolder in this step.
                            if (SharedPreferencesManager.getList(context)) {
                                binding.rvManagerFolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                            } else {
                                binding.rvManagerFolder.setLayoutManager(new GridLayoutManager(context, 3));
                            }
                            binding.rvManagerFile.setAdapter(demoAdapter);
                        }
                    }, type);
                    if (SharedPreferencesManager.getList(context)) {
                        binding.rvManagerFolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    } else {
                        binding.rvManagerFolder.setLayoutManager(new GridLayoutManager(context, 3));
                    }
                    binding.rvManagerFile.setAdapter(demoAdapter);
                } else {
                    binding.rvManagerFile.setVisibility(View.GONE);
                    binding.rvManagerFolder.setVisibility(View.VISIBLE);
                }
                hideSoftKeyboard(binding.etSearch, context);
            }
        });

        // Registered last, once binding and every adapter exist, because the receiver's handlers
        // use them all.
        initReceiver();
    }

    /**
     * Opens one folder: switches to the file list, appends the folder name to the breadcrumb, and
     * fills arrFile2 with the direct children that are files with an extension for the type.
     * Subfolders never match, because isFile is required. Types other than "image", "video" and
     * "music", such as "download", match no case, so their file list stays empty.
     */
    private void showListFile(QuickFile item) {
        binding.rvManagerFile.setVisibility(View.VISIBLE);
        binding.rvManagerFolder.setVisibility(View.GONE);

        File file = new File(item.getNameFolder());
        // The crumb added here is the one that back_media removes when the folder is closed.
        arrQuick.add(file.getName());
        quickPathAdapter.notifyDataSetChanged();

        // Cleared so that files from a folder opened earlier do not remain.
        arrFile2.clear();
        // listFiles returns null when the path is not a listable directory, as for a folder deleted
        // since the list was made; it then lists no files.
        File[] arrInside = new File(item.getNameFolder()).listFiles();
        // The hidden setting is read once for each file inside the loop.
        for (File f : arrInside != null ? arrInside : new File[0]) {
            // With hidden files shown, the first branch accepts a hidden matching file and the
            // else-if accepts any matching file, so every matching file is added exactly once.
            // Names are lowercased first, so "IMG.JPG" matches ".jpg".
            if (SharedPreferencesManager.getHidden(context)) {
                switch (type) {
                    case "image":
                        if (f.isHidden() && f.isFile() && (f.getName().toLowerCase().endsWith(".png") || f.getName().toLowerCase().endsWith(".jpg") || f.getName().toLowerCase().endsWith(".jpeg") || f.getName().toLowerCase().endsWith(".gif"))) {
                            arrFile2.add(new QuickFileItem(f.getPath()));
                        } else if (f.isFile() && (f.getName().toLowerCase().endsWith(".png") || f.getName().toLowerCase().endsWith(".jpg") || f.getName().toLowerCase().endsWith(".jpeg") || f.getName().toLowerCase().endsWith(".gif"))) {
                            arrFile2.add(new QuickFileItem(f.getPath()));
                        }
                        break;
                    case "video":
                        if (f.isHidden() && f.isFile() && (f.getName().toLowerCase().endsWith(".mp4") || f.getName().toLowerCase().endsWith(".3gp"))) {
                            arrFile2.add(new QuickFileItem(f.getPath()));
                        } else if (f.isFile() && (f.getName().toLowerCase().endsWith(".mp4") || f.getName().toLowerCase().endsWith(".3gp"))) {
                            arrFile2.add(new QuickFileItem(f.getPath()));
                        }
                        break;
                    case "music":
                        if (f.isHidden() && f.isFile() && (f.getName().toLowerCase().endsWith(".mp3") || f.getName().toLowerCase().endsWith(".flac") || f.getName().toLowerCase().endsWith(".wav") || f.getName().toLowerCase().endsWith(".m4a") || f.getName().toLowerCase().endsWith(".wma") || f.getName().toLowerCase().endsWith(".aac"))) {
                            arrFile2.add(new QuickFileItem(f.getPath()));
                        } else if (f.isFile() && (f.getName().toLowerCase().endsWith(".mp3") || f.getName().toLowerCase().endsWith(".flac") || f.getName().toLowerCase().endsWith(".wav") || f.getName().toLowerCase().endsWith(".m4a") || f.getName().toLowerCase().endsWith(".wma") || f.getName().toLowerCase().endsWith(".aac"))) {
                            arrFile2.add(new QuickFileItem(f.getPath()));
                        }
                        break;
                }
            } else {
                // With hidden files not shown, a hidden entry is skipped before the type is even
                // checked.
                if (!f.isHidden()) {
                    switch (type) {
                        case "image":
                            if (f.isFile() && (f.getName().toLowerCase().endsWith(".png") || f.getName().toLowerCase().endsWith(".jpg") || f.getName().toLowerCase().endsWith(".jpeg") || f.getName().toLowerCase().endsWith(".gif"))) {
                                arrFile2.add(new QuickFileItem(f.getPath()));
                            }
                            break;
                        case "video":
                            if (f.isFile() && (f.getName().toLowerCase().endsWith(".mp4") || f.getName().toLowerCase().endsWith(".3gp"))) {
                                arrFile2.add(new QuickFileItem(f.getPath()));
                            }
                            break;
                        case "music":
                            if (f.isFile() && (f.getName().toLowerCase().endsWith(".mp3") || f.getName().toLowerCase().endsWith(".flac") || f.getName().toLowerCase().endsWith(".wav") || f.getName().toLowerCase().endsWith(".m4a") || f.getName().toLowerCase().endsWith(".wma") || f.getName().toLowerCase().endsWith(".aac"))) {
                                arrFile2.add(new QuickFileItem(f.getPath()));
                            }
                            break;

                    }

                }
            }

        }

        // The copy is taken after the filtering above, so if the hidden setting was off when the
        // folder opened, turning it on later restores only the files listed here.
        arrFile2All.clear();
        arrFile2All.addAll(arrFile2);

        // A new adapter is installed on every opening, rather than notifying the old one, and
        // binds the refilled arrFile2.
        demoAdapter = new DemoAdapter(context, arrFile2, new DemoAdapter.OnActionClick() {
            @Override
            public void onLongClick(int position) {
                arrFile2.get(position).setChoose(true);
                isSelected = true;
                binding.bgAction.setVisibility(View.VISIBLE);
                binding.bgSelected.setVisibility(View.VISIBLE);
                demoAdapter.notifyDataSetChanged();
            }
        }, type);
        // The layout manager chosen from the list preference is applied to rvManagerFolder in this
        // step.
        if (SharedPreferencesManager.getList(context)) {
            binding.rvManagerFolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        } else {
            binding.rvManagerFolder.setLayoutManager(new GridLayoutManager(context, 3));
        }
        binding.rvManagerFile.setAdapter(demoAdapter);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids with no case do nothing.
        switch (v.getId()) {
            // Flips the saved list preference and applies the new layout manager and icon. Setting
            // each list's current adapter again makes it rebind its rows under the new layout.
            case R.id.bt_change_show_type_folder:
                SharedPreferencesManager.setList(context, !SharedPreferencesManager.getList(context));
                if (SharedPreferencesManager.getList(context)) {
                    binding.rvManagerFolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    binding.rvManagerFile.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    Glide.with(context).load(R.drawable.ic_view).into(binding.btChangeShowTypeFolder);
                } else {
                    binding.rvManagerFolder.setLayoutManager(new GridLayoutManager(context, 3));
                    binding.rvManagerFile.setLayoutManager(new GridLayoutManager(context, 3));
                    Glide.with(context).load(R.drawable.ic_view_list).into(binding.btChangeShowTypeFolder);
                }
                binding.rvManagerFolder.setAdapter(binding.rvManagerFolder.getAdapter());
                binding.rvManagerFile.setAdapter(binding.rvManagerFile.getAdapter());
                break;
            // Opens the menu overlay, with the hidden-toggle label matching the current setting,
            // and on Android 6.0 (M) and later sets the status bar color while the overlay shows.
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
            // Tapping the overlay closes it and sets the status bar color back on Android 6.0 and
            // later.
            case R.id.bg_menu:
                binding.bgMenu.setVisibility(View.GONE);
                Window window1 = getActivity().getWindow();
                window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window1.setStatusBarColor(Color.parseColor("#ffffff"));
                }
                break;
            // Shows the search panel and brings up the keyboard on the search field.
            case R.id.bt_search:
                binding.bgSearch.setVisibility(View.VISIBLE);
                showKeyboard(binding.etSearch, context);
                break;
            // Flips the hidden setting and updates the label. The reload_manager_media broadcast
            // comes back to this fragment's own receiver, which filters or restores the lists in
            // place.
            case R.id.bt_hidden:
                SharedPreferencesManager.setHidden(context, !SharedPreferencesManager.getHidden(context));
                if (SharedPreferencesManager.getHidden(context)) {
                    binding.tvHidden.setText(getResources().getString(R.string.hide_hidden));
                } else {
                    binding.tvHidden.setText(getResources().getString(R.string.hiden));
                }
                context.sendBroadcast(new Intent("reload_manager_media"));
                break;
            case R.id.bt_rate:
                Ultils.rateApp(context);
                break;
            case R.id.bt_sort:
                showDialogSort();
                break;
            // Acts on whichever list is visible. If every item is already chosen, all are unchosen
            // and selection mode ends; otherwise all are chosen. With 3 files of which 2 are
            // chosen, one press chooses all 3 and a second press clears them. On an empty list
            // isAll stays true, so the bars are hidden.
            case R.id.bt_pick_all:
                if (binding.rvManagerFile.getVisibility() == View.VISIBLE) {
                    boolean isAll = true;
                    for (QuickFileItem item : arrFile2) {
                        if (!item.isChoose()) {
                            isAll = false;
                            break;
                        }
                    }
                    if (isAll) {
                        for (QuickFileItem item : arrFile2) {
                            item.setChoose(false);
                        }
                        isSelected = false;
                        binding.bgAction.setVisibility(View.GONE);
                        binding.bgSelected.setVisibility(View.GONE);
                    } else {
                        for (QuickFileItem item : arrFile2) {
                            item.setChoose(true);
                        }
                        isSelected = true;
                    }
                    demoAdapter.notifyDataSetChanged();
                } else {
                    boolean isAll = true;
                    for (QuickFile item : arr) {
                        if (!item.isChoose()) {
                            isAll = false;
                            break;
                        }
                    }
                    if (isAll) {
                        for (QuickFile item : arr) {
                            item.setChoose(false);
                        }
                        isSelected = false;
                        binding.bgAction.setVisibility(View.GONE);
                        binding.bgSelected.setVisibility(View.GONE);
                    } else {
                        for (QuickFile item : arr) {
                            item.setChoose(true);
                        }
                        isSelected = true;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            // Copy and move both pass the chosen paths to LocationDialog; the last argument,
            // "copy" or "move", selects the operation.
            case R.id.bt_copy:
                getArrAction();
                new LocationDialog(context, getResources().getString(R.string.copy), arrAction, "copy").show();
                break;
            case R.id.bt_cut:
                getArrAction();
                new LocationDialog(context, getResources().getString(R.string.move_to), arrAction, "move").show();
                break;
            case R.id.bt_rename:
                // Rename and properties are shown only while exactly one item is chosen.
                getArrAction();
                // arrAction must hold at least one path here, or get(0) throws
                // IndexOutOfBoundsException.
                showDialogRename(new File(arrAction.get(0)));
                break;
            case R.id.bt_properties:
                getArrAction();
                showDialogProperties(new File(arrAction.get(0)));
                break;
            // Deleting goes through a confirmation dialog; showDialogDelete works on the arrAction
            // just filled.
            case R.id.bt_delete:
                getArrAction();
                showDialogDelete();
                break;
        }
    }

    /**
     * One receiver handles back navigation, reloads after file operations and updates to the
     * chosen count. Inside onReceive, context is the receiver's parameter, which shadows the field
     * of the same name.
     */
    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    // Back is handled in this order: end selection mode, else close search, else
                    // close the open folder, else leave for MainFragment. With a folder open and a
                    // search active, the first back closes the search, the second closes the
                    // folder and the third leaves.
                    case "back_media":
                        // Clears the choose flags on both lists and installs a fresh file adapter
                        // so that no item keeps its chosen mark, then hides both bars.
                        if (binding.bgAction.getVisibility() == View.VISIBLE) {
                            isSelected = false;
                            for (QuickFile item : arr) {
                                item.setChoose(false);
                            }
                            for (QuickFileItem item : arrFile2) {
                                item.setChoose(false);
                            }
                            adapter.notifyDataSetChanged();
                            demoAdapter = new DemoAdapter(context, arrFile2, new DemoAdapter.OnActionClick() {
                                @Override
                                public void onLongClick(int position) {
                                    arrFile2.get(position).setChoose(true);
                                    isSelected = true;
                                    binding.bgAction.setVisibility(View.VISIBLE);
                                    binding.bgSelected.setVisibility(View.VISIBLE);
                                    demoAdapter.notifyDataSetChanged();
                                }
                            }, type);
                            if (SharedPreferencesManager.getList(context)) {
                                binding.rvManagerFolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                            } else {
                                binding.rvManagerFolder.setLayoutManager(new GridLayoutManager(context, 3));
                            }
                            binding.rvManagerFile.setAdapter(demoAdapter);
                            binding.bgAction.setVisibility(View.GONE);
                            binding.bgSelected.setVisibility(View.GONE);
                        } else if (binding.bgSearch.getVisibility() == View.VISIBLE) {
                            binding.bgSearch.setVisibility(View.GONE);
                            binding.bgSearchAmount.setVisibility(View.GONE);
                            binding.etSearch.setText("");

                            if (arrFile2.size() > 0) {
                                demoAdapter = new DemoAdapter(context, arrFile2, new DemoAdapter.OnActionClick() {
                                    @Override
                                    public void onLongClick(int position) {
                                        arrFile2.get(position).setChoose(true);
                                        isSelected = true;
                                        binding.bgAction.setVisibility(View.VISIBLE);
                                        binding.bgSelected.setVisibility(View.VISIBLE);
                                        demoAdapter.notifyDataSetChanged();
                                    }
                                }, type);
                                if (SharedPreferencesManager.getList(context)) {
                                    binding.rvManagerFolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                                } else {
                                    binding.rvManagerFolder.setLayoutManager(new GridLayoutManager(context, 3));
                                }
                                binding.rvManagerFile.setAdapter(demoAdapter);
                            } else {
                                binding.rvManagerFile.setVisibility(View.GONE);
                                binding.rvManagerFolder.setVisibility(View.VISIBLE);
                            }

                        } else if (binding.rvManagerFile.getVisibility() == View.VISIBLE) {
                            // arrFile2 and its snapshot are emptied so a later search-close or
                            // reload does not bring back the closed folder's files.
                            binding.rvManagerFile.setVisibility(View.GONE);
                            // The removal of the last crumb undoes the one added by showListFile.
                            binding.rvManagerFolder.setVisibility(View.VISIBLE);
                            arrFile2.clear();
                            arrFile2All.clear();
                            demoAdapter.notifyDataSetChanged();
                            arrQuick.remove(arrQuick.size() - 1);
                            quickPathAdapter.notifyDataSetChanged();
                        } else {
                            // Nothing is open, so back replaces this fragment with a MainFragment.
                            Ultils.replaceFragment(getActivity(), new MainFragment(), "main");
                        }
                        break;
                    // Sent after a copy, move, rename or delete: the selection ends and the folders
                    // are listed again as they now are, then filtered like a reload.
                    case "reload_manager":
                        // Ends selection mode and reloads arrAll and arr from
                        // Ultils.getArrQuickFile. arrFile2 is not reloaded here, only unchosen.
                        // With no break, execution falls through into the reload_manager_media
                        // handling.
                        isSelected = false;
                        binding.bgAction.setVisibility(View.GONE);
                        binding.bgSelected.setVisibility(View.GONE);
                        for (QuickFileItem item : arrFile2) {
                            item.setChoose(false);
                        }
                        arrAll.clear();
                        arrAll.addAll(Ultils.getArrQuickFile(context, type));
                        arr.clear();
                        arr.addAll(arrAll);
                    // Reached directly, as after a hidden toggle or the sort dialog's OK, or by
                    // falling through from reload_manager.
                    case "reload_manager_media":

                        // With the hidden setting off, hidden entries are removed from arr and
                        // arrFile2 in place, so only the current lists are filtered.
                        if (!SharedPreferencesManager.getHidden(context)) {
                            for (int i = arr.size() - 1; i >= 0; i--) {
                                if (new File(arr.get(i).getNameFolder()).isHidden()) {
                                    arr.remove(i);
                                }
                            }
                            for (int i = arrFile2.size() - 1; i >= 0; i--) {
                                if (new File(arrFile2.get(i).getName()).isHidden()) {
                                    arrFile2.remove(i);
                                }
                            }
                            Ultils.checkArrQuickItem(arrFile2, context);
                            Ultils.checkArrQuickFile(arr, context);
                            // File.length() is 0 for a path that no longer exists as well as for
                            // an empty file, so both are dropped. A folder listing 4 paths, one of
                            // them deleted, keeps 3.
                            for (QuickFile file : arr) {
                                for (int i = file.getArrPath().size() - 1; i >= 0; i--) {
                                    if (new File(file.getArrPath().get(i)).length() == 0) {
                                        file.getArrPath().remove(i);
                                    }
                                }
                            }
                            for (int i = arrFile2.size() - 1; i >= 0; i--) {
                                if (new File(arrFile2.get(i).getName()).length() == 0) {
                                    arrFile2.remove(i);
                                }
                            }
                            // getAdapter returns whichever adapter each list holds now, which may
                            // be the search adapter.
                            binding.rvManagerFolder.getAdapter().notifyDataSetChanged();
                            binding.rvManagerFile.getAdapter().notifyDataSetChanged();
                        } else {
                            arrFile2.clear();
                            arrFile2.addAll(arrFile2All);
                            arr.clear();
                            arr.addAll(arrAll);
                            Ultils.checkArrQuickItem(arrFile2, context);
                            Ultils.checkArrQuickFile(arr, context);
                            for (QuickFile file : arr) {
                                for (int i = file.getArrPath().size() - 1; i >= 0; i--) {
                                    if (new File(file.getArrPath().get(i)).length() == 0) {
                                        file.getArrPath().remove(i);
                                    }
                                }
                            }
                            for (int i = arrFile2.size() - 1; i >= 0; i--) {
                                if (new File(arrFile2.get(i).getName()).length() == 0) {
                                    arrFile2.remove(i);
                                }
                            }
                            binding.rvManagerFolder.getAdapter().notifyDataSetChanged();
                            binding.rvManagerFile.getAdapter().notifyDataSetChanged();
                        }
                        break;
                    // Leaves selection mode and hides the bars without changing any item's choose
                    // flag.
                    case "hide_action_media":
                        binding.bgAction.setVisibility(View.GONE);
                        binding.bgSelected.setVisibility(View.GONE);
                        isSelected = false;
                        break;
                    // Exactly one item chosen: rename and properties are shown and the count reads
                    // 1. The empty catch drops the update if any step throws, as getResources does
                    // when the fragment is not attached.
                    case "show_rename_media":
                        try {
                            binding.btRename.setVisibility(View.VISIBLE);
                            binding.btProperties.setVisibility(View.VISIBLE);
                            binding.tvAmountSelected.setText("1 " + getResources().getString(R.string.file_selected));
                        } catch (Exception ignored) {
                        }
                        break;
                    // More than one item chosen: rename and properties are hidden and the count
                    // comes from the "what_amount_media" extra, which getInt reads as 0 when
                    // absent. A missing extras Bundle throws inside the try and is ignored.
                    case "hide_rename_media":
                        try {
                            int amount = intent.getExtras().getInt("what_amount_media");
                            binding.btRename.setVisibility(View.GONE);
                            binding.btProperties.setVisibility(View.GONE);
                            binding.tvAmountSelected.setText(amount + " " + getResources().getString(R.string.file_selected));
                        } catch (Exception ignored) {
                        }
                        break;
                    // Same handling as hide_action_media, under a second action name.
                    case "hide_action_item":
                        binding.bgAction.setVisibility(View.GONE);
                        binding.bgSelected.setVisibility(View.GONE);
                        isSelected = false;
                        break;
                    // Same handling as show_rename_media.
                    case "show_rename_item":
                        try {
                            binding.btRename.setVisibility(View.VISIBLE);
                            binding.btProperties.setVisibility(View.VISIBLE);
                            binding.tvAmountSelected.setText("1 " + getResources().getString(R.string.file_selected));
                        } catch (Exception ignored) {
                        }
                        break;
                    // Same as hide_rename_media, but the count is read from the "what_amount_item"
                    // extra.
                    case "hide_rename_item":
                        try {
                            int amount = intent.getExtras().getInt("what_amount_item");
                            binding.btRename.setVisibility(View.GONE);
                            binding.btProperties.setVisibility(View.GONE);
                            binding.tvAmountSelected.setText(amount + " " + getResources().getString(R.string.file_selected));
                        } catch (Exception ignored) {
                        }
                        break;

                }
            }
        };
        // The filter lists the nine action strings handled above, and only these reach onReceive.
        filter = new IntentFilter();
        filter.addAction("back_media");
        filter.addAction("reload_manager_media");
        filter.addAction("reload_manager");
        filter.addAction("hide_action_media");
        filter.addAction("show_rename_media");
        filter.addAction("hide_rename_media");
        filter.addAction("hide_action_item");
        filter.addAction("show_rename_item");
        filter.addAction("hide_rename_item");
        // Registered on the stored context, so the receiver stays active until onDetach
        // unregisters it.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Searches the file paths of every listed folder in arr, not just the open one, by file name
     * only. A name matches when it contains the query as a substring, after both pass through
     * Ultils.convertText and lowercasing. Results go into a local list, so arrFile2 is left intact
     * and closing the search can restore the open folder.
     */
    private void getListSearch(String text) {
        binding.rvManagerFile.setVisibility(View.VISIBLE);
        binding.rvManagerFolder.setVisibility(View.GONE);
        final ArrayList<QuickFileItem> arrSearch = new ArrayList<>();
        for (QuickFile quick : arr) {
            for (String pathFile : quick.getArrPath()) {
                String name = new File(pathFile).getName();
                if (Ultils.convertText(name).toLowerCase().contains(Ultils.convertText(text).toLowerCase())) {
                    arrSearch.add(new QuickFileItem(pathFile));
                }
            }
        }
        // arrSearch is final so the callback can index it; long clicks mark items in the search
        // results, not in arrFile2.
        demoAdapter = new DemoAdapter(context, arrSearch, new DemoAdapter.OnActionClick() {
            @Override
            public void onLongClick(int position) {
                arrSearch.get(position).setChoose(true);
                isSelected = true;
                binding.bgAction.setVisibility(View.VISIBLE);
                binding.bgSelected.setVisibility(View.VISIBLE);
                demoAdapter.notifyDataSetChanged();
            }
        }, type);
        // The layout manager chosen from the list preference is applied to rvManagerFolder in this
        // step.
        if (SharedPreferencesManager.getList(context)) {
            binding.rvManagerFolder.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        } else {
            binding.rvManagerFolder.setLayoutManager(new GridLayoutManager(context, 3));
        }
        binding.rvManagerFile.setAdapter(demoAdapter);
        // Shows the query text and the number of matches in the summary line under the search
        // field.
        binding.tvSearchAmount.setText(getResources().getString(R.string.searching) + " \"" + text + "\" : " + getResources().getString(R.string.found) + " " + arrSearch.size() + " " + getResources().getString(R.string.files_2));
        binding.bgSearchAmount.setVisibility(View.VISIBLE);
    }

    /**
     * Focuses the field and forces the soft keyboard open; any exception is swallowed, so a
     * failure shows no keyboard and no error.
     */
    private void showKeyboard(SSEditText editText, Context context) {
        try {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears focus and hides the keyboard using the field's window token; exceptions are
     * swallowed.
     */
    private void hideSoftKeyboard(SSEditText editText, Context context) {
        try {
            editText.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes the menu overlay and resets the status bar color, then shows the sort choices in a
     * dialog with a transparent background and the zoom_2 animation.
     */
    private void showDialogSort() {
        binding.bgMenu.setVisibility(View.GONE);
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_sort, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;
        // The sort value read as the dialog opens lets Cancel write it back, undoing any sort
        // stored while the dialog was open.
        final String oldSort = SharedPreferencesManager.getSort(context);
        RecyclerView rv = (RecyclerView) itemView.findViewById(R.id.rv_sort);
        SortAdapter adapter = new SortAdapter(context, Ultils.getArrSort(context));
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        itemView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesManager.setSort(context, oldSort);
                dialog.dismiss();
            }
        });
        itemView.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK keeps the stored sort and asks this fragment's receiver to reload.
                context.sendBroadcast(new Intent("reload_manager_media"));
                dialog.dismiss();
            }
        });
        dialog.setContentView(itemView);
        dialog.show();
    }

    /**
     * Shows name, path, size, modification time and, for a folder, entry count for one chosen file
     * or folder.
     */
    private void showDialogProperties(File file) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_properties, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;

        ((SSTextView) itemView.findViewById(R.id.tv_name)).setText(file.getName());
        ((SSTextView) itemView.findViewById(R.id.tv_path)).setText(file.getPath().replace("/storage/emulated", ""));
        // A folder's size comes from Ultils.folderSize and a file's from length(). Commas in the
        // formatted size become dots, so "1,5 MB" shows as "1.5 MB".
        if (file.isDirectory()) {
            ((SSTextView) itemView.findViewById(R.id.tv_size)).setText(Formatter.formatFileSize(context, Ultils.folderSize(file)).replace(",", "."));
        } else {
            ((SSTextView) itemView.findViewById(R.id.tv_size)).setText(Formatter.formatFileSize(context, file.length()).replace(",", "."));
        }

        // hh is a 12-hour clock with aa giving the AM/PM marker, for example "05/03/2020 02:07
        // PM".
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        String time = s.format(new Date(file.lastModified()));
        ((SSTextView) itemView.findViewById(R.id.tv_time)).setText(time);
        // A folder also gets the count of its direct entries from listFiles(), hidden ones
        // included; for a file both count views are hidden.
        if (file.isDirectory()) {
            itemView.findViewById(R.id.tv_files_2).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_files).setVisibility(View.VISIBLE);
            ((SSTextView) itemView.findViewById(R.id.tv_files)).setText(file.listFiles().length + " " + context.getResources().getString(R.string.amount));
        } else {
            itemView.findViewById(R.id.tv_files).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_files_2).setVisibility(View.GONE);
        }
        ((SSTextView) itemView.findViewById(R.id.tv_name)).setText(file.getName());
        itemView.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(itemView);
        dialog.show();
    }

    /**
     * Unregisters the receiver from the stored context when the fragment detaches.
     * unregisterReceiver throws if the receiver was never registered, for example when no view was
     * created, and the empty catch ignores that.
     */
    @Override
    public void onDetach() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        super.onDetach();
    }

    /**
     * Renames one chosen item in its own parent folder, then broadcasts reload_manager whether or
     * not the rename succeeded.
     */
    private void showDialogRename(final File file) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;
        final SSEditText etRename = (SSEditText) itemView.findViewById(R.id.et_rename);
        // As in the storage browser, a file's extension is kept out of the box and appended again.
        final String ext = file.isDirectory() || file.getName().lastIndexOf(".") < 0 ? ""
                : file.getName().substring(file.getName().lastIndexOf("."));
        // For "photo.jpg" the box shows "photo" and ext is ".jpg". A folder such as "my.dir", or a
        // file with no dot, gets an empty ext and shows its full name. For ".nomedia" the dot is
        // at index 0, so the box starts empty.
        etRename.setText(file.getName().substring(0, file.getName().length() - ext.length()));
        itemView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        itemView.findViewById(R.id.bt_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is refused with a toast and the dialog stays open.
                if (etRename.getText().toString().equals("")) {
                    Toast.makeText(context, getResources().getString(R.string.not_null), Toast.LENGTH_SHORT).show();
                } else {
                    // Typing "holiday" for "photo.jpg" renames it to "holiday.jpg". renameTo's
                    // boolean picks the success or failure toast.
                    if (file.renameTo(new File(file.getParentFile(), etRename.getText().toString() + ext))) {
                        Toast.makeText(context, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.fail), Toast.LENGTH_SHORT).show();
                    }
                    context.sendBroadcast(new Intent("reload_manager"));
                    hideSoftKeyboard(etRename, context);
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(itemView);
        dialog.show();
    }

    /**
     * Asks for confirmation before deleting every path in arrAction.
     */
    private void showDialogDelete() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;
        itemView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        itemView.findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each path is removed with Ultils.deleteRecursive. The reload_manager broadcast
                // then ends selection mode and reloads the folder list.
                for (String s : arrAction) {
                    Ultils.deleteRecursive(new File(s));
                }
                context.sendBroadcast(new Intent("reload_manager"));
                dialog.dismiss();
            }
        });
        dialog.setContentView(itemView);
        dialog.show();
    }

    /**
     * Rebuilds arrAction from the list that is visible. Chosen files contribute their item names,
     * which the code elsewhere uses as paths; chosen folders contribute their folder paths.
     * Nothing chosen leaves it empty.
     */
    private void getArrAction() {
        arrAction.clear();
        if (binding.rvManagerFile.getVisibility() == View.VISIBLE) {
            for (QuickFileItem item : arrFile2) {
                if (item.isChoose()) {
                    arrAction.add(item.getName());
                }
            }
        } else {
            for (QuickFile item : arr) {
                if (item.isChoose()) {
                    arrAction.add(item.getNameFolder());
                }
            }
        }
    }
}
