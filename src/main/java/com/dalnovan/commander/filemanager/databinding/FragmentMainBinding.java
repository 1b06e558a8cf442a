/*
 * Builds a holder for the fragment_main layout whose final fields reach the root and its twelve
 * id-carrying views directly: a quick-folder list and, for two storage areas, a panel, a progress
 * bar and used and free text. Every static inflate and bind entry point ends in the constructor.
 * The constructor walks the view tree once, records this binding on the root and marks it dirty.
 * No variables or observed fields exist, so the cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears mDirtyFlags.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSTextView;

public class FragmentMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bg_action, 1);
        sViewsWithIds.put(R.id.bt_search, 2);
        sViewsWithIds.put(R.id.bt_menu, 3);
        sViewsWithIds.put(R.id.rv_quick_folder, 4);
        sViewsWithIds.put(R.id.bg_internal, 5);
        sViewsWithIds.put(R.id.pb_internal, 6);
        sViewsWithIds.put(R.id.tv_used, 7);
        sViewsWithIds.put(R.id.tv_free, 8);
        sViewsWithIds.put(R.id.bg_sd, 9);
        sViewsWithIds.put(R.id.pb_sd, 10);
        sViewsWithIds.put(R.id.tv_used_sd, 11);
        sViewsWithIds.put(R.id.tv_free_sd, 12);
    }

    // views
    @NonNull
    public final RelativeLayout bgAction;
    @NonNull
    public final LinearLayout bgInternal;
    @NonNull
    public final LinearLayout bgSd;
    @NonNull
    public final ImageView btMenu;
    @NonNull
    public final ImageView btSearch;
    @NonNull
    public final ProgressBar pbInternal;
    @NonNull
    public final ProgressBar pbSd;
    @NonNull
    public final RecyclerView rvQuickFolder;
    @NonNull
    public final SSTextView tvFree;
    @NonNull
    public final SSTextView tvFreeSd;
    @NonNull
    public final SSTextView tvUsed;
    @NonNull
    public final SSTextView tvUsedSd;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // 13 is the array length: the root in slot 0 plus the twelve mapped ids. Every value in
        // sViewsWithIds must stay below it.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bgAction = (RelativeLayout) bindings[1];
        this.bgInternal = (LinearLayout) bindings[5];
        this.bgSd = (LinearLayout) bindings[9];
        this.btMenu = (ImageView) bindings[3];
        this.btSearch = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked. setRootTag then attaches this binding to the
        // root so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        this.pbInternal = (ProgressBar) bindings[6];
        this.pbSd = (ProgressBar) bindings[10];
        this.rvQuickFolder = (RecyclerView) bindings[4];
        this.tvFree = (SSTextView) bindings[8];
        this.tvFreeSd = (SSTextView) bindings[12];
        this.tvUsed = (SSTextView) bindings[7];
        this.tvUsedSd = (SSTextView) bindings[11];
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which is written here and zeroed in executeBindings, and
        // these calls may come from different threads.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // The superclass was given zero observed fields, so no field change needs work here, and
        // false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock, so hasPendingBindings reports false once this
        // pass has claimed them. There are no expressions to apply, so nothing else follows.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it under root when attachToRoot is true,
        // and returns the binding created for that view.
        return DataBindingUtil.<FragmentMainBinding>inflate(inflater, R.layout.fragment_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, so the root's layout parameters are not
        // resolved against a container. The view still goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_main, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_main carries this tag. Any other view, including one
        // whose tag is null, fails the equals test, and the exception reports the tag the view
        // actually had.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }
}
