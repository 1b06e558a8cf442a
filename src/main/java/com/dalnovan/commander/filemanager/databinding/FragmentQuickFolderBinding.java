/*
 * Gives typed access to the 26 id-bearing views of the fragment_quick_folder layout. These are
 * grouped into search, selection, action and menu areas, plus two RecyclerViews. An instance comes
 * from an inflate overload or from bind, and every path ends in the constructor. The constructor
 * resolves all views in one mapBindings pass, stores the binding on the root, and requests a first
 * rebind. Pending-rebind state is a single long kept under the object's lock. invalidateAll sets
 * it, hasPendingBindings tests it and executeBindings clears it. No variables or observables are
 * bound, so a rebind only resets that state.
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

public class FragmentQuickFolderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 26 follow the order of this block, and slot 0 is left for the root. Each
        // number here is the index the constructor casts from, so renumbering one entry means
        // changing its cast too.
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
        sViewsWithIds.put(R.id.bg_action, 16);
        sViewsWithIds.put(R.id.bt_copy, 17);
        sViewsWithIds.put(R.id.bt_cut, 18);
        sViewsWithIds.put(R.id.bt_rename, 19);
        sViewsWithIds.put(R.id.bt_delete, 20);
        sViewsWithIds.put(R.id.bt_properties, 21);
        sViewsWithIds.put(R.id.bg_menu, 22);
        sViewsWithIds.put(R.id.bt_sort, 23);
        sViewsWithIds.put(R.id.bt_hidden, 24);
        sViewsWithIds.put(R.id.tv_hidden, 25);
        sViewsWithIds.put(R.id.bt_rate, 26);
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
    private final RelativeLayout mboundView0;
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
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentQuickFolderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered, which is why onFieldChange never has a change to
        // react to.
        super(bindingComponent, root, 0);
        // The size 27 equals the highest slot, bt_rate at 26, plus one. A new view id needs a new
        // slot here and a matching rise in this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.bgAction = (RelativeLayout) bindings[16];
        this.bgMenu = (RelativeLayout) bindings[22];
        // Each cast must match the view class at that slot in the layout. For example, slot 3 must
        // be a LinearLayout while slot 6 must be a RelativeLayout. A mismatch throws
        // ClassCastException while the binding is being built.
        this.bgSearch = (LinearLayout) bindings[3];
        this.bgSearchAmount = (RelativeLayout) bindings[13];
        this.bgSelected = (RelativeLayout) bindings[6];
        this.btBackSearch = (ImageView) bindings[4];
        this.btCancelSelect = (ImageView) bindings[7];
        this.btChangeShowTypeFolder = (ImageView) bindings[11];
        this.btCopy = (RelativeLayout) bindings[17];
        this.btCut = (RelativeLayout) bindings[18];
        this.btDelete = (RelativeLayout) bindings[20];
        this.btFavor = (ImageView) bindings[10];
        this.btHidden = (LinearLayout) bindings[24];
        this.btMenu = (ImageView) bindings[2];
        this.btPickAll = (ImageView) bindings[9];
        this.btProperties = (RelativeLayout) bindings[21];
        this.btRate = (LinearLayout) bindings[26];
        this.btRename = (RelativeLayout) bindings[19];
        this.btSearch = (ImageView) bindings[1];
        this.btSort = (LinearLayout) bindings[23];
        this.etSearch = (SSEditText) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Wipes the root tag that bind compares against. A root that has been bound once fails
        // that comparison on a second bind call.
        this.mboundView0.setTag(null);
        this.rvManagerFolder = (RecyclerView) bindings[15];
        this.rvQuickPathFolder = (RecyclerView) bindings[12];
        this.tvAmountSelected = (SSTextViewBold) bindings[8];
        this.tvHidden = (SSTextView) bindings[25];
        this.tvSearchAmount = (SSTextView) bindings[14];
        // Ties this binding to the root view so the library can return it when asked for the
        // binding of that view.
        setRootTag(root);
        // Runs last, after every final field is assigned, so the first rebind is requested only
        // once the binding is fully built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs into the flag. Whatever was pending collapses to the
                // single bit 0x1, which is still nonzero and so still pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the library instead of running it now. Several
        // invalidations before that pass therefore cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The test runs inside the lock so it sees the latest value written by invalidateAll
            // or executeBindings on any thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the library that no field change needs a rebind. With no fields
        // registered, none ever arrives here.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset share one lock, so a concurrent invalidateAll is either
            // consumed by this pass or left set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static FragmentQuickFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentQuickFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes the parent and attachToRoot on to the library. With a parent given, the root's
        // layout params are resolved against it, and with attachToRoot true the view is also added
        // to it.
        return (FragmentQuickFolderBinding)DataBindingUtil.<FragmentQuickFolderBinding>inflate(inflater, R.layout.fragment_quick_folder, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentQuickFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentQuickFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then validates the result in bind. Layout
        // params on the XML root are not applied to any parent.
        return bind(inflater.inflate(R.layout.fragment_quick_folder, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentQuickFolderBinding bind(@NonNull View view) {
        // Uses the default component, which may be null. The nullable parameter on the
        // two-argument overload accepts that.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentQuickFolderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated fragment_quick_folder root carries this tag. Any other view, or
        // a root already bound, throws with the tag it actually found.
        if (!"layout/fragment_quick_folder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentQuickFolderBinding(bindingComponent, view);
    }

}
