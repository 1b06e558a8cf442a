/*
 * Binds the main activity layout to typed fields. It looks up the root, one tagged background view
 * and seven id-marked views once, then holds them for the activity to use. The layout declares no
 * variables and no observed fields, so the dirty-flag cycle only sets a flag, requests a rebind
 * and clears the flag again without touching any view. Instances come from the static inflate
 * overloads or from bind on an already inflated view, and each path ends in the constructor.
 */
package com.dalnovan.commander.filemanager.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSTextView;

import me.relex.circleindicator.CircleIndicator;

public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout bgPer;
    @NonNull
    public final RelativeLayout bgView;
    @NonNull
    public final SSTextView btGrant;
    @NonNull
    public final SSTextView btLater;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final RelativeLayout layoutAds;
    @NonNull
    public final RelativeLayout main;
    @NonNull
    public final SSTextView title;
    @NonNull
    public final ViewPager vpPermission;
    /**
     * Pending-change bits; 0 means nothing is waiting to be applied.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array: R.id.layout_ads maps to 2, so
        // bindings[2] becomes layoutAds.
        sViewsWithIds.put(R.id.layout_ads, 2);
        sViewsWithIds.put(R.id.bg_per, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.vp_permission, 5);
        sViewsWithIds.put(R.id.indicator, 6);
        sViewsWithIds.put(R.id.bt_later, 7);
        sViewsWithIds.put(R.id.bt_grant, 8);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Nine slots in all. Index 0 is the root, index 1 is a view found by its binding tag
        // rather than by an id, and indexes 2 through 8 come from sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, ActivityMainBinding.sIncludes, ActivityMainBinding.sViewsWithIds);
        this.bgPer = (RelativeLayout) bindings[3];
        this.bgView = (RelativeLayout) bindings[1];
        // The background's binding tag is cleared once it has been matched, as is the root's
        // below.
        this.bgView.setTag(null);
        this.btGrant = (SSTextView) bindings[8];
        this.btLater = (SSTextView) bindings[7];
        this.indicator = (CircleIndicator) bindings[6];
        this.layoutAds = (RelativeLayout) bindings[2];
        this.main = (RelativeLayout) bindings[0];
        this.main.setTag(null);
        this.title = (SSTextView) bindings[4];
        this.vpPermission = (ViewPager) bindings[5];
        this.setRootTag(root);
        // Marks everything dirty so that a first rebind is scheduled right after construction.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the object's lock, so hasPendingBindings and
            // executeBindings see a consistent value.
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
        // The flags are read and reset under the lock. With no variables there is nothing else to
        // apply, so executing only clears the pending state.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityMainBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent and no attachment gives a detached root, which bind then checks
        // and wraps.
        return ActivityMainBinding.bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return ActivityMainBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's own tag is accepted. Any other view makes bind throw,
        // including a root already bound here, because its tag was set to null.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: {
                // No fields are observed, so a field change never triggers a rebind.
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default: {
                // Returns true for every variable id and stores nothing, since the layout has no
                // variables to hold.
                return true;
            }
        }
    }
}
