/*
 * Builds a holder for the fragment_media layout whose final fields reach the root and 27
 * id-carrying views. These views form a top bar with search and menu buttons, a search bar with a
 * text field, a selection bar, a show-type toggle and quick-path list, search-count text, separate
 * folder and file lists, an action bar and a menu panel. Every inflate and bind factory leads to
 * the constructor. The constructor maps the view tree once, records this binding on the root and
 * marks it dirty. Nothing is observed and no variables exist, so the dirty-flag cycle only sets a
 * bit and clears it.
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

public class FragmentMediaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bt_search, 1);
        sViewsWithIds.put(R.id.bt_menu, 2);
        sViewsWithIds.put(R.id.bg_search, 3);
        sViewsWithIds.put(R.id.bt_back_search, 4);
        sViewsWithIds.put(R.id.et_search, 5);
        sViewsWithIds.put(R.id.bg_selected, 6);
        sViewsWithIds.put(R.id.bt_cancel_select, 7);
        sViewsWithIds.put(R.id.tv_amount_selected, 8);
        sViewsWithIds.put(R.id.bt_pick_all, 9);
        sViewsWithIds.put(R.id.bt_favor, 10);
        sViewsWithIds.put(R.id.bt_change_show_type_folder, 11);
        sViewsWithIds.put(R.id.rv_quick_path_folder, 12);
        sViewsWithIds.put(R.id.bg_search_amount, 13);
        sViewsWithIds.put(R.id.tv_search_amount, 14);
        sViewsWithIds.put(R.id.rv_manager_folder, 15);
        sViewsWithIds.put(R.id.rv_manager_file, 16);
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
        sViewsWithIds.put(R.id.bt_rate, 27);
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
    public final ImageView btChangeShowTypeFolder;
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
    public final RecyclerView rvManagerFile;
    @NonNull
    public final RecyclerView rvManagerFolder;
    @NonNull
    public final RecyclerView rvQuickPathFolder;
    @NonNull
    public final SSTextViewBold tvAmountSelected;
    @NonNull
    public final SSTextView tvHidden;
    @NonNull
    public final SSTextView tvSearchAmount;
    /**
     * All bits are set at first, so hasPendingBindings answers true before the constructor's
     * invalidateAll reduces the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentMediaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // 28 is the array size: one slot for the root and one for each of the 27 mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.bgAction = (RelativeLayout) bindings[17];
        this.bgMenu = (RelativeLayout) bindings[23];
        this.bgSearch = (LinearLayout) bindings[3];
        this.bgSearchAmount = (RelativeLayout) bindings[13];
        this.bgSelected = (RelativeLayout) bindings[6];
        this.btBackSearch = (ImageView) bindings[4];
        this.btCancelSelect = (ImageView) bindings[7];
        // The show-type button and the quick-path and manager lists carry folder and file ids.
        // They are therefore read from slots 11, 12, 15 and 16, not from ids shared with other
        // layouts.
        this.btChangeShowTypeFolder = (ImageView) bindings[11];
        this.btCopy = (RelativeLayout) bindings[18];
        this.btCut = (RelativeLayout) bindings[19];
        this.btDelete = (RelativeLayout) bindings[21];
        this.btFavor = (ImageView) bindings[10];
        this.btHidden = (LinearLayout) bindings[25];
        this.btMenu = (ImageView) bindings[2];
        this.btPickAll = (ImageView) bindings[9];
        this.btProperties = (RelativeLayout) bindings[22];
        this.btRate = (LinearLayout) bindings[27];
        this.btRename = (RelativeLayout) bindings[20];
        this.btSearch = (ImageView) bindings[1];
        this.btSort = (LinearLayout) bindings[24];
        this.etSearch = (SSEditText) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag already checked in bind. setRootTag then puts this binding on the
        // root so code holding only the view can get back to it.
        this.mboundView0.setTag(null);
        this.rvManagerFile = (RecyclerView) bindings[16];
        this.rvManagerFolder = (RecyclerView) bindings[15];
        this.rvQuickPathFolder = (RecyclerView) bindings[12];
        this.tvAmountSelected = (SSTextViewBold) bindings[8];
        this.tvHidden = (SSTextView) bindings[26];
        this.tvSearchAmount = (SSTextView) bindings[14];
        setRootTag(root);
        // Raises the dirty bit and requests a rebind, so the binding reports pending work from
        // construction until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only touched under this lock, because rebind requests and the rebind pass
        // may run on different threads.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any flag is set, that is, from an invalidateAll until
            // executeBindings has cleared the flags.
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
        // The superclass constructor was told there are no observed fields, so no field-change
        // callback has work, and false means no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under one lock means a concurrent invalidateAll either lands
            // before this pass takes the flags or leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component that DataBindingUtil holds, then delegates to the
        // overload that takes a component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_media under the given root, attaching it only if
        // attachToRoot is true, and returns the binding for the inflated view.
        return DataBindingUtil.<FragmentMediaBinding>inflate(inflater, R.layout.fragment_media, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing null as the parent leaves the root's layout parameters unresolved and
        // unattached. The view must still pass the tag test in bind.
        return bind(inflater.inflate(R.layout.fragment_media, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMediaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMediaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_media carries this tag string. A null or different
        // tag makes equals false, and the exception message reports the tag that was found.
        if (!"layout/fragment_media_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMediaBinding(bindingComponent, view);
    }
}
