/*
 * Shows one category of files in a list or grid, picked by a type string from the fragment
 * arguments ("doc", "compress", "apk", "download", "recent" or "favor"), with search, a path bar,
 * an options menu and, for favorites only, multi-select removal. initViews fills the displayed
 * list arr and keeps an unfiltered copy in arrAll, then builds the adapters and listeners. A
 * broadcast receiver registered in onCreateView and released in onDetach handles back presses,
 * reloads after the hidden-file or sort setting changes, and updates to the selection bar. Search
 * and reload both rebuild arr from arrAll, and changes to arr reach the screen through
 * notifyDataSetChanged on the list's adapter.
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
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dalnovan.commander.filemanager.activities.MainActivity;
import com.dalnovan.commander.filemanager.adapters.DemoAdapter;
import com.dalnovan.commander.filemanager.adapters.QuickPathAdapter;
import com.dalnovan.commander.filemanager.adapters.SortAdapter;
import com.dalnovan.commander.filemanager.customs.SSEditText;
import com.dalnovan.commander.filemanager.databinding.FragmentQuickFolderBinding;
import com.dalnovan.commander.filemanager.objects.QuickFileItem;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;
import com.dalnovan.commander.filemanager.ultils.Ultils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Tracks selection through a choose flag on each QuickFileItem in arr, and through the static
 * isSelected field and the visibility of the bgSelected and bgAction bars.
 */
public class QuickFileFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private FragmentQuickFolderBinding binding;
    /**
     * Backs the DemoAdapter. It is cleared and refilled in place by search and reload, so the
     * adapter must keep this same list object.
     */
    private ArrayList<QuickFileItem> arr = new ArrayList<>();
    /**
     * Copy of the loaded list taken before hidden files are removed. Search and the "show hidden"
     * reload rebuild arr from it.
     */
    private ArrayList<QuickFileItem> arrAll = new ArrayList<>();
    private DemoAdapter adapter;
    private QuickPathAdapter quickPathAdapter;
    private String type = "";
    private String name = "";
    /**
     * Entries for the path bar: an empty first entry, then the category label.
     */
    private ArrayList<String> arrQuick = new ArrayList<>();
    /**
     * Names of the items chosen in arr, rebuilt by getArrAction before favorites are removed.
     */
    private ArrayList<String> arrAction = new ArrayList<>();
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    /**
     * Static, so one value is shared by every instance and can be read from outside the fragment.
     */
    public static boolean isSelected = false;
    public static final String TAG = "QuickFileFragment";

    /**
     * type chooses which list is loaded, and name is the label shown in the path bar.
     */
    public static QuickFileFragment newInstance(String type, String name) {
        // The same keys "type" and "name" are read back in initViews, which requires both
        // arguments to be set.
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("name", name);
        QuickFileFragment fragment = new QuickFileFragment();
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
        // Kept for the whole attachment: registerReceiver in initReceiver and unregisterReceiver
        // in onDetach must use this same context.
        this.context = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run after inflation because it touches binding views, and initReceiver
        // needs the adapter that initViews creates.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_quick_folder, container, false);
        initViews();
        initReceiver();
        return binding.getRoot();
    }


    /**
     * Besides the first build, this runs again whenever search is closed. Callers must clear arr
     * and arrQuick first, or the path entries would be added twice.
     */
    private void initViews() {

        // check type, get arr

        type = getArguments().getString("type");
        name = getArguments().getString("name");
        // Each known type replaces arr with its source. Recent and favorites are shown in the
        // reverse of their stored order. An unknown type leaves arr as it was, which is empty on
        // the first call.
        if (type.equals("doc")) {
            arr.clear();
            arr.addAll(MainActivity.arrDoc);
        } else if (type.equals("compress")) {
            arr.clear();
            arr.addAll(MainActivity.arrCompress);
        } else if (type.equals("apk")) {
            arr.clear();
            arr.addAll(MainActivity.arrApk);
        } else if (type.equals("download")) {
            arr.clear();
            arr.addAll(Ultils.getListDownload());
        } else if (type.equals("recent")) {
            arr.clear();
            arr.addAll(Ultils.getArrRecent(context));
            Collections.reverse(arr);
        } else if (type.equals("favor")) {
            arr.clear();
            arr.addAll(Ultils.getArrFavor(context));
            Collections.reverse(arr);
        }
        // Taken before the hidden filter below, so hidden files can come back later without
        // loading the source again.
        arrAll.clear();
        arrAll.addAll(arr);
        arrQuick.add("");
        // Downloads always show the fixed label "Download". Every other type shows the name
        // argument.
        if (type.equals("download")) {
            arrQuick.add("Download");
        } else {
            arrQuick.add(name);
        }


        // Walks backwards so each removal shifts only indices already visited. Example: with [a,
        // .b, c], i=1 removes .b and i=0 still reads a.
        if (!SharedPreferencesManager.getHidden(context)) {
            for (int i = arr.size() - 1; i >= 0; i--) {
                File file = new File(arr.get(i).getName());
                if (file.isHidden()) {
                    arr.remove(i);
                }
            }
        }
        Ultils.checkArrQuickItem(arr, context);
        // Long-press selection works only for favorites. It switches on the selection bar and sets
        // the favor button icon that the removal action below uses.
        adapter = new DemoAdapter(context, arr, new DemoAdapter.OnActionClick() {
            @Override
            public void onLongClick(int pos) {
                if (type.equals("favor")) {
                    Glide.with(context).load(R.drawable.ic_favored).into(binding.btFavor);
                    arr.get(pos).setChoose(true);
                    isSelected = true;
                    binding.bgSelected.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        }, type);
        // Removes the chosen favorites. The stored favorite list is reloaded, entries whose name
        // matches a chosen item are dropped, and the rest is saved back as JSON. The same items
        // are then removed from arr and arrAll, and any choose flags left are cleared.
        binding.btFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("favor")) {
                    getArrAction();
                    ArrayList<QuickFileItem> list = Ultils.getArrFavor(context);
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (arrAction.contains(list.get(i).getName())) {
                            list.remove(i);
                        }
                    }
                    SharedPreferencesManager.setFavor(context, new Gson().toJson(list));
                    for (int i = arr.size() - 1; i >= 0; i--) {
                        if (arr.get(i).isChoose()) {
                            // arr.remove(i) returns the removed item, which is then removed from
                            // arrAll so the two lists stay in step.
                            arrAll.remove(arr.remove(i));
                        }
                    }
                    for (QuickFileItem i : arr) {
                        i.setChoose(false);
                    }
                    isSelected = false;
                    binding.bgSelected.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();

                    Toast.makeText(context, getResources().getString(R.string.deled), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Toggles select-all for favorites. If every item is already chosen, all are cleared and
        // both bars are hidden; otherwise all are chosen. An empty arr counts as all chosen, so it
        // only hides the bars.
        binding.btPickAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("favor")) {
                    boolean isAllChosen = true;
                    for (QuickFileItem i : arr) {
                        if (!i.isChoose()) {
                            isAllChosen = false;
                        }
                    }
                    if (isAllChosen) {
                        for (QuickFileItem i : arr) {
                            i.setChoose(false);
                        }
                        isSelected = false;
                        binding.bgAction.setVisibility(View.GONE);
                        binding.bgSelected.setVisibility(View.GONE);
                    } else {
                        for (QuickFileItem i : arr) {
                            i.setChoose(true);
                        }
                        isSelected = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Unlike the two handlers above, this one runs for every type.
        binding.btCancelSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (QuickFileItem i : arr) {
                    i.setChoose(false);
                }
                isSelected = false;
                binding.bgAction.setVisibility(View.GONE);
                binding.bgSelected.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
        // The saved layout setting picks a vertical list or a 3-column grid, and the toggle button
        // shows the icon of the other mode.
        if (SharedPreferencesManager.getList(context)) {
            binding.rvManagerFolder.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            Glide.with(context).load(R.drawable.ic_view).into(binding.btChangeShowTypeFolder);
        } else {
            binding.rvManagerFolder.setLayoutManager(new GridLayoutManager(context, 3));
            Glide.with(context).load(R.drawable.ic_view_list).into(binding.btChangeShowTypeFolder);

        }

        binding.rvManagerFolder.setAdapter(adapter);
        // Tapping a path entry does nothing. The home entry hides the keyboard and goes to
        // MainFragment.
        quickPathAdapter = new QuickPathAdapter(context, arrQuick, new QuickPathAdapter.OnActionClick() {
            @Override
            public void onClicked(String path, int pos) {

            }

            @Override
            public void onHomeClicked() {
                hideSoftKeyboard(binding.etSearch, context);
                Ultils.replaceFragment(getActivity(), new MainFragment(), "main");
            }
        });
        binding.rvQuickPathFolder.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.rvQuickPathFolder.setAdapter(quickPathAdapter);

        binding.btChangeShowTypeFolder.setOnClickListener(this);
        binding.btSearch.setOnClickListener(this);
        binding.btMenu.setOnClickListener(this);
        binding.bgMenu.setOnClickListener(this);
        binding.btSort.setOnClickListener(this);
        binding.btHidden.setOnClickListener(this);
        binding.btRate.setOnClickListener(this);
        binding.btCopy.setOnClickListener(this);
        binding.btCut.setOnClickListener(this);
        binding.btRename.setOnClickListener(this);
        binding.btDelete.setOnClickListener(this);
        binding.btProperties.setOnClickListener(this);

        // Handles only the keyboard's search action and returns true to consume it. Empty text
        // just closes the keyboard, and any other text runs getListFileSearch.
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(binding.etSearch, context);
                    if (binding.etSearch.getText().toString().equals("")) {
                        hideSoftKeyboard(binding.etSearch, context);
                    } else {
                        getListFileSearch(binding.etSearch.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        // Closes search by clearing the lists and rebuilding everything through initViews, which
        // also creates new adapters and listeners.
        binding.btBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.bgSearch.setVisibility(View.GONE);
                binding.bgSearchAmount.setVisibility(View.GONE);
                arrQuick.clear();
                arr.clear();
                binding.etSearch.setText("");
                initViews();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_search:
                binding.bgSearch.setVisibility(View.VISIBLE);
                showKeyboard(binding.etSearch, context);
                break;
            // Flips the saved layout setting and applies the new layout manager right away.
            case R.id.bt_change_show_type_folder:
                SharedPreferencesManager.setList(context, !SharedPreferencesManager.getList(context));
                if (SharedPreferencesManager.getList(context)) {
                    binding.rvManagerFolder.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    Glide.with(context).load(R.drawable.ic_view).into(binding.btChangeShowTypeFolder);

                } else {
                    binding.rvManagerFolder.setLayoutManager(new GridLayoutManager(context, 3));
                    Glide.with(context).load(R.drawable.ic_view_list).into(binding.btChangeShowTypeFolder);
                }
                // Setting the same adapter again rebinds it, so items are laid out by the new
                // layout manager.
                binding.rvManagerFolder.setAdapter(binding.rvManagerFolder.getAdapter());
                break;
            // Opens the menu overlay. The hidden-files label offers the opposite of the current
            // setting, and on API 23 and up the status bar is tinted to match the overlay.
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
            // Tapping the overlay closes it and sets the status bar back to white on API 23 and
            // up.
            case R.id.bg_menu:
                binding.bgMenu.setVisibility(View.GONE);
                Window window1 = getActivity().getWindow();
                window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window1.setStatusBarColor(Color.parseColor("#ffffff"));
                }
                break;
            case R.id.bt_rate:
                Ultils.rateApp(context);
                break;
            case R.id.bt_sort:
                showDialogSort();
                break;
            // Flips the hidden-files setting and updates the label. The broadcast is picked up by
            // this fragment's own receiver under "reload_manager_folder".
            case R.id.bt_hidden:
                SharedPreferencesManager.setHidden(context, !SharedPreferencesManager.getHidden(context));
                if (SharedPreferencesManager.getHidden(context)) {
                    binding.tvHidden.setText(getResources().getString(R.string.hide_hidden));
                } else {
                    binding.tvHidden.setText(getResources().getString(R.string.hiden));
                }
                context.sendBroadcast(new Intent("reload_manager_folder"));
                break;
            case R.id.bt_copy:
                break;
            case R.id.bt_cut:
                break;
            case R.id.bt_delete:
                break;
        }
    }

    /**
     * The receiver reads arr, arrAll, adapter and binding, so it is created only after initViews
     * has run.
     */
    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    // Back is handled in order of priority: first an open favorites selection is
                    // cleared, then an open search is closed, and only then does the fragment
                    // leave.
                    case "back_quick":
                        if (type.equals("favor") && binding.bgSelected.getVisibility() == View.VISIBLE) {
                            for (QuickFileItem i : arr) {
                                i.setChoose(false);
                            }
                            isSelected = false;
                            binding.bgSelected.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            break;
                        } else {
                            if (binding.bgSearch.getVisibility() == View.VISIBLE) {
                                binding.bgSearch.setVisibility(View.GONE);
                                binding.bgSearchAmount.setVisibility(View.GONE);
                                arrQuick.clear();
                                arr.clear();
                                binding.etSearch.setText("");
                                initViews();
                                // the rebuilt list then goes through the reload below
                            } else {
                                // POP_BACK_STACK_INCLUSIVE with a null name pops every back stack
                                // entry. Any exception from the pop is ignored, and the switch to
                                // MainFragment still runs.
                                try {
                                    getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                } catch (Exception e) {

                                }
                                Ultils.replaceFragment(getActivity(), new MainFragment(), "main");
                                break;
                            }
                        }
                    // Also reached from back_quick after closing search, because that branch has
                    // no break.
                    case "reload_manager_folder":
                        // With hidden files off, hidden entries are removed from the current arr
                        // only, so search narrowing stays. With them on, arr is reset to the full
                        // arrAll, which replaces any search result.
                        if (!SharedPreferencesManager.getHidden(context)) {
                            for (int i = arr.size() - 1; i >= 0; i--) {
                                File file = new File(arr.get(i).getName());
                                if (file.isHidden()) {
                                    arr.remove(i);
                                }
                            }
                            Ultils.checkArrQuickItem(arr, context);
                            binding.rvManagerFolder.getAdapter().notifyDataSetChanged();
                        } else {
                            arr.clear();
                            arr.addAll(arrAll);
                            Ultils.checkArrQuickItem(arr, context);
                            binding.rvManagerFolder.getAdapter().notifyDataSetChanged();
                        }
                        break;
                    // Clears the static flag and hides both selection bars, without changing any
                    // item's choose flag.
                    case "hide_action_item":
                        isSelected = false;
                        binding.bgAction.setVisibility(View.GONE);
                        binding.bgSelected.setVisibility(View.GONE);
                        Log.e(TAG, "bababa");
                        break;
                    // Used when exactly one item is selected: rename and properties become
                    // available. Any exception is ignored, for example getResources failing while
                    // the fragment is detached.
                    case "show_rename_item":
                        try {
                            binding.btRename.setVisibility(View.VISIBLE);
                            binding.btProperties.setVisibility(View.VISIBLE);
                            binding.tvAmountSelected.setText("1 " + getResources().getString(R.string.file_selected));
                        } catch (Exception e) {
                        }
                        break;
                    // Expects an int extra "what_amount_item" with the selected count. Rename and
                    // properties are hidden, and the count is shown, such as "3 " followed by the
                    // file_selected text.
                    case "hide_rename_item":
                        int amount = intent.getExtras().getInt("what_amount_item");
                        binding.btRename.setVisibility(View.GONE);
                        binding.btProperties.setVisibility(View.GONE);
                        binding.tvAmountSelected.setText(amount + " " + getResources().getString(R.string.file_selected));
                        break;
                }
            }


        };
        // Any action not listed here never reaches onReceive.
        filter = new IntentFilter();
        filter.addAction("back_quick");
        filter.addAction("reload_manager_folder");
        filter.addAction("hide_action_item");
        filter.addAction("show_rename_item");
        filter.addAction("hide_rename_item");
        context.registerReceiver(receiver, filter);

    }

    @Override
    public void onDetach() {

        // unregisterReceiver throws if the receiver is not registered. That exception is ignored
        // so super.onDetach always runs.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }

        super.onDetach();


    }

    /**
     * Matches against arrAll, not the current arr, so each search starts from the full list
     * instead of narrowing the last result.
     */
    private void getListFileSearch(String key) {
        arr.clear();
        for (QuickFileItem i : arrAll) {
            File file = new File(i.getName());
            // Only the last path segment is compared. Both sides go through Ultils.convertText and
            // are lowercased, so case does not matter.
            if (Ultils.convertText(file.getName()).toLowerCase().contains(Ultils.convertText(key).toLowerCase())) {
                // Hidden files are skipped here too when the setting is off, matching the filter
                // used in initViews.
                if (!SharedPreferencesManager.getHidden(context) && file.isHidden()) {
                    continue;
                }
                arr.add(i);
            }
        }
        binding.rvManagerFolder.getAdapter().notifyDataSetChanged();
        // Builds a line such as: searching "rep" : found 2 files, using resource strings and the
        // number of matches in arr.
        binding.tvSearchAmount.setText(getResources().getString(R.string.searching) + " " + "\"" + key
                + "\"" + " " + ":" + " " + getResources().getString(R.string.found) + " " +
                arr.size() + " " + getResources().getString(R.string.files_2));
        binding.bgSearchAmount.setVisibility(View.VISIBLE);
    }

    /**
     * Focuses the field first, then forces the soft keyboard open. Any failure is ignored.
     */
    private void showKeyboard(final SSEditText inLine_editText,
                              final Context context) {
        try {
            inLine_editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Clears focus and hides the keyboard using the field's window token. Any failure is ignored.
     */
    private void hideSoftKeyboard(SSEditText inLine_editText,
                                  final Context context) {
        try {
            inLine_editText.clearFocus();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    inLine_editText.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Closes the menu overlay and resets the status bar before opening the sort dialog.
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sort, null);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;
        // Read before the dialog opens, so Cancel can write it back and undo any change made to
        // the sort setting while the dialog was open.
        final String oldSort = SharedPreferencesManager.getSort(context);
        RecyclerView rvSort = (RecyclerView) view.findViewById(R.id.rv_sort);
        // This local adapter is separate from the file list's adapter field.
        SortAdapter adapter = new SortAdapter(context, Ultils.getArrSort(context));
        rvSort.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvSort.setAdapter(adapter);
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesManager.setSort(context, oldSort);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK keeps the current sort setting and asks the receiver to reload the list.
                context.sendBroadcast(new Intent("reload_manager_folder"));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Collects the names of the chosen items in arr order. Names are what the favorites removal
     * compares against.
     */
    private void getArrAction() {
        arrAction.clear();
        for (QuickFileItem i : arr) {
            if (i.isChoose()) {
                arrAction.add(i.getName());
            }
        }
    }
}
