/*
 * Builds a holder for the fragment_manager layout whose final fields reach the root and 28
 * id-carrying views. These views form a top bar with search and menu buttons, a selection bar, a
 * search bar with a text field, a quick-path list, search-count and empty-folder text, the main
 * list, an action bar and a menu panel. The static inflate and bind factories all end in the
 * constructor. The constructor maps the tree once, tags the root with this binding and marks it
 * dirty. No layout variables or observed fields exist, so invalidateAll, requestRebind and
 * executeBindings only raise and drop a single dirty bit.
 */
package com.dalnovan.commander.filemanager.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSEditText;
import com.dalnovan.commander.filemanager.customs.SSTextView;
import com.dalnovan.commander.filemanager.customs.SSTextViewBold;

public class FragmentManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bt_search, 1);
        sViewsWithIds.put(R.id.bt_menu, 2);
        sViewsWithIds.put(R.id.bg_selected, 3);
        sViewsWithIds.put(R.id.bt_cancel_select, 4);
        sViewsWithIds.put(R.id.tv_amount_selected, 5);
        sViewsWithIds.put(R.id.bt_pick_all, 6);
        sViewsWithIds.put(R.id.bt_favor, 7);
        sViewsWithIds.put(R.id.bg_search, 8);
        sViewsWithIds.put(R.id.bt_back_search, 9);
        sViewsWithIds.put(R.id.et_search, 10);
        sViewsWithIds.put(R.id.bt_change_show_type, 11);
        sViewsWithIds.put(R.id.rv_quick_path, 12);
        sViewsWithIds.put(R.id.bg_search_amount, 13);
        sViewsWithIds.put(R.id.tv_search_amount, 14);
        sViewsWithIds.put(R.id.tv_no_folder, 15);
        sViewsWithIds.put(R.id.rv_manager, 16);
        sViewsWithIds.put(R.id.bg_action, 17);
        sViewsWithIds.put(R.id.bt_copy, 18);
        sViewsWithIds.put(R.id.bt_cut, 19);
        sViewsWithIds.put(R.id.bt_rename, 20);
        sViewsWithIds.put(R.id.bt_delete, 21);
        sViewsWithIds.put(R.id.bt_properties, 22);
        sViewsWithIds.put(R.id.bg_menu, 23);
        sViewsWithIds.put(R.id.bt_sort, 24);
        sViewsWithIds.put(R.id.bt_hidden, 25);
        sViewsWithIds.put(R.id.tv_hidden, 26);
        sViewsWithIds.put(R.id.bt_new_folder, 27);
        sViewsWithIds.put(R.id.bt_rate, 28);
    }

    // views
    @NonNull
    public final RelativeLayout bgAction;
    @NonNull
    public final RelativeLayout bgMenu;
    @NonNull
    public final LinearLayout bgSearch;
    @NonNull
    public final RelativeLayout bgSearchAmount;
    @NonNull
    public final RelativeLayout bgSelected;
    @NonNull
    public final ImageView btBackSearch;
    @NonNull
    public final ImageView btCancelSelect;
    @NonNull
    public final ImageView btChangeShowType;
    @NonNull
    public final RelativeLayout btCopy;
    @NonNull
    public final RelativeLayout btCut;
    @NonNull
    public final RelativeLayout btDelete;
    @NonNull
    public final ImageView btFavor;
    @NonNull
    public final LinearLayout btHidden;
    @NonNull
    public final ImageView btMenu;
    @NonNull
    public final LinearLayout btNewFolder;
    @NonNull
    public final ImageView btPickAll;
    @NonNull
    public final RelativeLayout btProperties;
    @NonNull
    public final LinearLayout btRate;
    @NonNull
    public final RelativeLayout btRename;
    @NonNull
    public final ImageView btSearch;
    @NonNull
    public final LinearLayout btSort;
    @NonNull
    public final SSEditText etSearch;
    @NonNull
    public final RecyclerView rvManager;
    @NonNull
    public final RecyclerView rvQuickPath;
    @NonNull
    public final SSTextViewBold tvAmountSelected;
    @NonNull
    public final SSTextView tvHidden;
    @NonNull
    public final SSTextView tvNoFolder;
    @NonNull
    public final SSTextView tvSearchAmount;
    /**
     * The initial value -1 has all bits set, so hasPendingBindings is already true while the
     * constructor runs. invalidateAll then replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // 29 slots hold the root plus the 28 mapped ids. A slot value of 29 or more would lie
        // outside this array.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.bgAction = (RelativeLayout) bindings[17];
        this.bgMenu = (RelativeLayout) bindings[23];
        this.bgSearch = (LinearLayout) bindings[8];
        this.bgSearchAmount = (RelativeLayout) bindings[13];
        this.bgSelected = (RelativeLayout) bindings[3];
        this.btBackSearch = (ImageView) bindings[9];
        this.btCancelSelect = (ImageView) bindings[4];
        this.btChangeShowType = (ImageView) bindings[11];
        // The copy, cut, rename, delete and properties views are cast to RelativeLayout, and the
        // sort, hidden, new-folder and rate views to LinearLayout. These casts must match the
        // element types in the layout XML, or construction fails with ClassCastException.
        this.btCopy = (RelativeLayout) bindings[18];
        this.btCut = (RelativeLayout) bindings[19];
        this.btDelete = (RelativeLayout) bindings[21];
        this.btFavor = (ImageView) bindings[7];
        this.btHidden = (LinearLayout) bindings[25];
        this.btMenu = (ImageView) bindings[2];
        this.btNewFolder = (LinearLayout) bindings[27];
        this.btPickAll = (ImageView) bindings[6];
        this.btProperties = (RelativeLayout) bindings[22];
        this.btRate = (LinearLayout) bindings[28];
        this.btRename = (RelativeLayout) bindings[20];
        this.btSearch = (ImageView) bindings[1];
        this.btSort = (LinearLayout) bindings[24];
        this.etSearch = (SSEditText) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag that bind verified. setRootTag then stores this binding on the
        // root view so it can be retrieved from that view later.
        this.mboundView0.setTag(null);
        this.rvManager = (RecyclerView) bindings[16];
        this.rvQuickPath = (RecyclerView) bindings[12];
        this.tvAmountSelected = (SSTextViewBold) bindings[5];
        this.tvHidden = (SSTextView) bindings[26];
        this.tvNoFolder = (SSTextView) bindings[15];
        this.tvSearchAmount = (SSTextView) bindings[14];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so a pending pass is queued as soon as
        // the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Both the write here and the read-and-clear in executeBindings hold this lock. The dirty
        // bit therefore cannot be lost between a rebind request and a running pass.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind was requested that executeBindings has not yet
            // taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero observed fields, so there is no field change to react to,
        // and false means no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. A later invalidateAll therefore sets a
        // fresh bit instead of being wiped out. The layout has no expressions, so the copy has
        // nothing to drive.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component from DataBindingUtil, which is what the four-argument
        // overload then receives.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_manager, attaches it under root only when attachToRoot
        // is true, and returns the binding it created for the inflated root.
        return DataBindingUtil.<FragmentManagerBinding>inflate(inflater, R.layout.fragment_manager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses no parent and no attachment, so the root's layout parameters are not resolved
        // against any container. The result is then checked by bind like any other view.
        return bind(inflater.inflate(R.layout.fragment_manager, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is anything other than this string, or is null, makes equals return
        // false. The thrown exception then reports the tag the view carried, for example a root
        // inflated from fragment_main.
        if (!"layout/fragment_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentManagerBinding(bindingComponent, view);
    }
}
