/*
 * Gives typed access to the item_location_view layout. That layout has a FrameLayout root around a
 * RelativeLayout background, an ImageView and a CircleImageView, and two SSTextView fields.
 * Callers reach the constructor through inflate or bind. The constructor maps the five id-bearing
 * views into fields, stores the binding on the root, and requests a first rebind. The dirty flag
 * is shared by invalidateAll, hasPendingBindings and executeBindings under the object's lock, and
 * no variables or observables are bound.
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

public class ItemLocationViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is kept for the root, so these ids fill slots 1 to 5 in order. The constructor
        // reads each field from that exact slot.
        sViewsWithIds.put(R.id.bg_item, 1);
        sViewsWithIds.put(R.id.iv_folder, 2);
        sViewsWithIds.put(R.id.iv_folder_2, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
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
    public final SSTextView tvDate;
    @NonNull
    public final SSTextView tvName;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemLocationViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 6 equals the root plus five ids, or the highest slot 5 plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bgItem = (RelativeLayout) bindings[1];
        this.ivFolder = (ImageView) bindings[2];
        // Slot 3 must be a CircleImageView in the layout. Casting an ordinary ImageView there
        // would throw on construction.
        this.ivFolder2 = (CircleImageView) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the root's layout tag, so the same view cannot pass bind's tag check a second
        // time.
        this.mboundView0.setTag(null);
        this.tvDate = (SSTextView) bindings[5];
        this.tvName = (SSTextView) bindings[4];
        // Attaches this binding to the root view so the library can find it from that view later.
        setRootTag(root);
        // Called last so the first rebind is requested only after all fields exist. It also turns
        // the -1L start value into 0x1.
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
            // A nonzero flag means a rebind is still owed. Only executeBindings brings it back to
            // 0.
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
            // The copy and the zeroing are one step under the lock, so an invalidateAll on another
            // thread is not lost between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ItemLocationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLocationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to the library with the parent, which lets the root's layout params be
        // resolved against that parent and lets it be attached there when asked.
        return (ItemLocationViewBinding)DataBindingUtil.<ItemLocationViewBinding>inflate(inflater, R.layout.item_location_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemLocationViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLocationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, which leaves the XML root's layout params unresolved, and
        // then checks the tag in bind.
        return bind(inflater.inflate(R.layout.item_location_view, null, false), bindingComponent);
    }
    @NonNull
    public static ItemLocationViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLocationViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's, including a root already cleared
        // by an earlier bind.
        if (!"layout/item_location_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLocationViewBinding(bindingComponent, view);
    }

}
