/*
 * Binds the location picker dialog layout to typed fields: a title bar, a bottom bar with cancel
 * and OK buttons, an empty-folder message and two RecyclerViews, one for quick paths and one for
 * locations, all under a FrameLayout root. Each view is found once in the constructor through an
 * id-to-slot table. No variables or observed fields exist, so the dirty-flag cycle schedules a
 * rebind that only clears the flag. The inflate and bind overloads all lead to the constructor
 * after bind checks the root's tag.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSTextView;

public class DialogSelectLocationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout bgBottom;
    @NonNull
    public final RelativeLayout bgTitle;
    @NonNull
    public final SSTextView btCancel;
    @NonNull
    public final SSTextView btOk;
    /**
     * Private root; callers get it through getRoot.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RecyclerView rvLocation;
    @NonNull
    public final RecyclerView rvQuickPathLocation;
    @NonNull
    public final SSTextView title;
    @NonNull
    public final SSTextView tvNoFolder;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot: bg_title is slot 1, so bgTitle becomes bindings[1], and
        // rv_location, at slot 8, becomes rvLocation.
        sViewsWithIds.put(R.id.bg_title, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.bg_bottom, 3);
        sViewsWithIds.put(R.id.bt_cancel, 4);
        sViewsWithIds.put(R.id.bt_ok, 5);
        sViewsWithIds.put(R.id.tv_no_folder, 6);
        sViewsWithIds.put(R.id.rv_quick_path_location, 7);
        sViewsWithIds.put(R.id.rv_location, 8);
    }

    public DialogSelectLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Nine slots: the root at index 0 and the eight table ids at indexes 1 through 8; a view
        // whose id is missing from the table would not be captured.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, DialogSelectLocationBinding.sIncludes, DialogSelectLocationBinding.sViewsWithIds);
        this.bgBottom = (LinearLayout) bindings[3];
        this.bgTitle = (RelativeLayout) bindings[1];
        this.btCancel = (SSTextView) bindings[4];
        this.btOk = (SSTextView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared after matching, so binding this root again fails the check in
        // bind.
        this.mboundView0.setTag(null);
        this.rvLocation = (RecyclerView) bindings[8];
        this.rvQuickPathLocation = (RecyclerView) bindings[7];
        this.title = (SSTextView) bindings[2];
        this.tvNoFolder = (SSTextView) bindings[6];
        this.setRootTag(root);
        // The binding starts dirty, with a rebind requested, so hasPendingBindings is true until
        // the first executeBindings.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 under the lock means everything is stale; requestRebind runs outside the
            // lock.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing under the lock ends the pending state; no view is updated
            // because the layout binds no values.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DialogSelectLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DialogSelectLocationBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSelectLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to the given parent only when attachToRoot is true; the default component is
        // used unless one is passed in.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_select_location, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogSelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogSelectLocationBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSelectLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated without a parent, then validated and wrapped by bind.
        return DialogSelectLocationBinding.bind(inflater.inflate(R.layout.dialog_select_location, null, false), bindingComponent);
    }

    @NonNull
    public static DialogSelectLocationBinding bind(@NonNull View view) {
        return DialogSelectLocationBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSelectLocationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the tag of this layout's root is accepted; any other tag, including null, makes
        // bind throw.
        if (!"layout/dialog_select_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSelectLocationBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: {
                // No observed fields exist, so no field change ever asks for a rebind.
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default: {
                // True for any variable id, with nothing stored, since the layout declares no
                // variables.
                return true;
            }
        }
    }
}
