/*
 * Binding for item_sort_view with no variables. Unlike the other item bindings, the root itself
 * has an id, so the RelativeLayout in slot 0 is exposed as btSort, while tv_name and rb_sort take
 * slots 1 and 2 through sViewsWithIds. Binding work is only clearing the dirty flag, and bind
 * rejects views without this layout's tag.
 */
package com.dalnovan.commander.filemanager.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSTextView;

/**
 * Holds the views of one item_sort_view row. The root itself is btSort.
 */
public class ItemSortViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.rb_sort, 2);
    }
    @NonNull
    public final RelativeLayout btSort;
    @NonNull
    public final RadioButton rbSort;
    @NonNull
    public final SSTextView tvName;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemSortViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btSort = (RelativeLayout) bindings[0];
        // The layout tag was only needed by bind's check, so it is cleared from btSort once
        // mapped.
        this.btSort.setTag(null);
        this.rbSort = (RadioButton) bindings[2];
        this.tvName = (SSTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One dirty bit, cleared by the executeBindings that requestRebind schedules.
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
        // Any id is accepted and ignored; the layout has no variables.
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
    public static ItemSortViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched tag throws at once, showing the tag found.
        if (!"layout/item_sort_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSortViewBinding(bindingComponent, view);
    }
}
