/*
 * Gives typed access to the fragment_permission layout. Each inflate overload ends either in
 * DataBindingUtil or in bind, and both paths run the constructor. The constructor finds the root
 * RelativeLayout and the iv_per image, stores this binding on the root, and asks for a first
 * rebind. invalidateAll, hasPendingBindings and executeBindings share one dirty flag under the
 * object's lock. No variables or observable fields are bound here, so a rebind only clears that
 * flag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnovan.commander.filemanager.R;

public class FragmentPermissionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_per, 1);
    }
    // views
    @NonNull
    public final ImageView ivPer;
    @NonNull
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentPermissionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 2 covers the root in slot 0 and iv_per in slot 1, the highest slot plus one. A
        // smaller size would leave the cast below without a view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ivPer = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, which is the tag bind checks. Passing this same view to
        // bind again therefore throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the data binding library can later look it up
        // from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1L. Only executeBindings puts
            // the value back to 0.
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
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen under one lock. An invalidateAll from another thread
        // either lands before the read and is consumed here, or lands after it and stays set for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPermissionBinding)DataBindingUtil.<FragmentPermissionBinding>inflate(inflater, R.layout.fragment_permission, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so layout params on the XML root are not resolved against
        // any parent. The view then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_permission, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPermissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPermissionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of a fresh fragment_permission inflation carries this tag. A different
        // layout, or a root already bound, throws here.
        if (!"layout/fragment_permission_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPermissionBinding(bindingComponent, view);
    }

}
