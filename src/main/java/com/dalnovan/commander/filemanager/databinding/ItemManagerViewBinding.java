/*
 * Gives typed access to the item_manager_view layout. Its FrameLayout root wraps a RelativeLayout
 * background, an ImageView and a CircleImageView, and name, date and amount text views. Every
 * inflate overload ends in the constructor, either through the library or through bind after a tag
 * check. The constructor fills six view fields from one mapBindings pass, stores the binding on
 * the root, and requests a first rebind. A single dirty flag under the object's lock links
 * invalidateAll, hasPendingBindings and executeBindings. Nothing else is bound, so a rebind only
 * clears that flag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemManagerViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids take slots 1 to 6, with slot 0 held by the root. tv_amount is the extra id at
        // slot 6, after the five entries shared with item_location_view.
        sViewsWithIds.put(R.id.bg_item, 1);
        sViewsWithIds.put(R.id.iv_folder, 2);
        sViewsWithIds.put(R.id.iv_folder_2, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.tv_amount, 6);
    }
    // views
    @NonNull
    public final RelativeLayout bgItem;
    @NonNull
    public final ImageView ivFolder;
    @NonNull
    public final CircleImageView ivFolder2;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final SSTextView tvAmount;
    @NonNull
    public final SSTextView tvDate;
    @NonNull
    public final SSTextView tvName;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemManagerViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Registers no observable fields, which matches onFieldChange below always returning
        // false.
        super(bindingComponent, root, 0);
        // The size 7 is the root plus six ids, or the highest slot 6 plus one. Dropping it to 6
        // would leave no slot for tv_amount.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bgItem = (RelativeLayout) bindings[1];
        this.ivFolder = (ImageView) bindings[2];
        this.ivFolder2 = (CircleImageView) bindings[3];
        // Slot 0 is the root itself, and the cast requires the layout root to be a FrameLayout.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that bind checks, so a second bind on this root throws.
        this.mboundView0.setTag(null);
        this.tvAmount = (SSTextView) bindings[6];
        this.tvDate = (SSTextView) bindings[5];
        this.tvName = (SSTextView) bindings[4];
        // Stores the binding on the root view for later lookup by the library.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any earlier flag value collapses to 0x1, which still counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Hands the actual update to the library's scheduling rather than running executeBindings
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock, so a write from another thread through invalidateAll or
            // executeBindings is visible here.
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
        synchronized(this) {
            // Taking the snapshot and zeroing it under one lock means hasPendingBindings reads
            // false only after this pass has claimed the pending work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ItemManagerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemManagerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through the library, which uses the given parent for layout params and attaches to
        // it when attachToRoot is true.
        return (ItemManagerViewBinding)DataBindingUtil.<ItemManagerViewBinding>inflate(inflater, R.layout.item_manager_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemManagerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemManagerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses no parent and no attaching. The XML root's layout params are ignored, and the tag
        // check in bind still applies.
        return bind(inflater.inflate(R.layout.item_manager_view, null, false), bindingComponent);
    }
    @NonNull
    public static ItemManagerViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemManagerViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an unbound root of item_manager_view passes. Anything else throws, and the message
        // quotes the tag that was found.
        if (!"layout/item_manager_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemManagerViewBinding(bindingComponent, view);
    }

}
