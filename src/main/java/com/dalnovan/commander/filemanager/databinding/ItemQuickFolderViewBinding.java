/*
 * Binding for item_quick_folder_view, a layout with no variables: it only maps views to fields, so
 * executeBindings just clears the dirty flag. The constructor walks the tree once with
 * mapBindings, which uses sViewsWithIds to put iv_folder and tv_name in slots 1 and 2 and the root
 * LinearLayout in slot 0. bind checks the root's layout tag before any of that, so a view from
 * another layout fails at once.
 */
package com.dalnovan.commander.filemanager.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSTextView;

/**
 * Holds the views of one shortcut of item_quick_folder_view.
 */
public class ItemQuickFolderViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_folder, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }
    @NonNull
    public final ImageView ivFolder;
    @NonNull
    public final SSTextView tvName;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 marks everything dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemQuickFolderViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivFolder = (ImageView) bindings[1];
        this.tvName = (SSTextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, now that the root is mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single dirty bit suffices with no variables; requestRebind schedules
            // executeBindings, which clears it.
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
        // Accepts any id and drops the value, since the layout declares no variables.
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
    public static ItemQuickFolderViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws naming the tag found, so a wrong view fails here and not at a later cast.
        if (!"layout/item_quick_folder_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQuickFolderViewBinding(bindingComponent, view);
    }
}
