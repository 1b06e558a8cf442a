/*
 * Binds the properties dialog layout to typed fields: one bold button and six text views, all held
 * under a FrameLayout root. The constructor finds each view once through an id-to-slot table and
 * clears the root's tag after matching it. No variables or observed fields exist, so a rebind only
 * clears the dirty flag. The static inflate and bind overloads all end in the constructor, and
 * bind first checks that the view really is this layout's root.
 */
package com.dalnovan.commander.filemanager.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSTextView;
import com.dalnovan.commander.filemanager.customs.SSTextViewBold;

public class DialogPropertiesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SSTextViewBold btOk;
    /**
     * The root is kept private; callers reach it through getRoot.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final SSTextView tvFiles;
    @NonNull
    public final SSTextView tvFiles2;
    @NonNull
    public final SSTextView tvName;
    @NonNull
    public final SSTextView tvPath;
    @NonNull
    public final SSTextView tvSize;
    @NonNull
    public final SSTextView tvTime;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this table rather than screen order: tv_files_2 takes slot 1 and becomes
        // tvFiles2, while tv_files at slot 6 is a separate view held in tvFiles.
        sViewsWithIds.put(R.id.tv_files_2, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_path, 3);
        sViewsWithIds.put(R.id.tv_size, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.tv_files, 6);
        sViewsWithIds.put(R.id.bt_ok, 7);
    }

    public DialogPropertiesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eight slots: the root at index 0 plus the seven ids in sViewsWithIds at indexes 1
        // through 7.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, DialogPropertiesBinding.sIncludes, DialogPropertiesBinding.sViewsWithIds);
        this.btOk = (SSTextViewBold) bindings[7];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's binding tag is cleared after matching, so this view cannot pass the tag check
        // in bind a second time.
        this.mboundView0.setTag(null);
        this.tvFiles = (SSTextView) bindings[6];
        this.tvFiles2 = (SSTextView) bindings[1];
        this.tvName = (SSTextView) bindings[2];
        this.tvPath = (SSTextView) bindings[3];
        this.tvSize = (SSTextView) bindings[4];
        this.tvTime = (SSTextView) bindings[5];
        this.setRootTag(root);
        // The constructor ends by marking the binding dirty and requesting a rebind.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flag.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset, under the lock; no view is changed, because there is nothing
            // bound to write.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DialogPropertiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DialogPropertiesBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPropertiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_properties, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogPropertiesBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPropertiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the dialog's root is inflated detached and then checked and wrapped by
        // bind.
        return DialogPropertiesBinding.bind(inflater.inflate(R.layout.dialog_properties, null, false), bindingComponent);
    }

    @NonNull
    public static DialogPropertiesBinding bind(@NonNull View view) {
        return DialogPropertiesBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPropertiesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's own makes bind throw a RuntimeException rather
        // than return a binding.
        if (!"layout/dialog_properties_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPropertiesBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: {
                // Nothing is observed, so the answer is always no change.
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default: {
                // Every variable id is reported as handled, although nothing is stored.
                return true;
            }
        }
    }
}
