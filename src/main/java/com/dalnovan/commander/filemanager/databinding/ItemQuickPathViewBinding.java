/*
 * Binding for item_quick_path_view with no variables, only view references. mapBindings walks the
 * tree once and, through sViewsWithIds, puts bg_home, bg_not_home and tv_link in slots 1 to 3 and
 * the root LinearLayout in slot 0. Because nothing is bound, executeBindings only clears the dirty
 * flag that invalidateAll set. bind accepts only a view carrying this layout's tag.
 */
package com.dalnovan.commander.filemanager.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSTextView;

/**
 * Holds the views of one breadcrumb of item_quick_path_view.
 */
public class ItemQuickPathViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bg_home, 1);
        sViewsWithIds.put(R.id.bg_not_home, 2);
        sViewsWithIds.put(R.id.tv_link, 3);
    }
    @NonNull
    public final RelativeLayout bgHome;
    @NonNull
    public final RelativeLayout bgNotHome;
    @NonNull
    public final SSTextView tvLink;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 so the first pass counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ItemQuickPathViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bgHome = (RelativeLayout) bindings[1];
        this.bgNotHome = (RelativeLayout) bindings[2];
        this.tvLink = (SSTextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is dropped once mapped; bind has already checked it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to one dirty bit and asks for a rebind, which here only clears that bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, as there are no variables to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemQuickPathViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout throws with its tag in the message.
        if (!"layout/item_quick_path_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQuickPathViewBinding(bindingComponent, view);
    }
}
