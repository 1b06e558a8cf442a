// Stand-in for the data binding runtime, which is not served.
package android.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToRoot) {
        return inflate(inflater, layoutId, parent, attachToRoot, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToRoot, DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToRoot);
        return bind(component, attachToRoot && parent != null ? lastChild(parent) : view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        return bind(getDefaultComponent(), lastChild(activity.findViewById(android.R.id.content)), layoutId);
    }

    /**
     * Only the last child is bound, even when a merge layout adds several roots, whereas the
     * library binds every view that was added.
     */
    private static View lastChild(ViewGroup parent) {
        return parent.getChildAt(parent.getChildCount() - 1);
    }

    /** Calls the static bind(View, DataBindingComponent) of the layout's binding class: item_sort_view gives ItemSortViewBinding. */
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        Resources res = root.getResources();
        StringBuilder name = new StringBuilder(res.getResourcePackageName(layoutId)).append(".databinding.");
        for (String part : res.getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (T) Class.forName(name + "Binding").getMethod("bind", View.class, DataBindingComponent.class)
                    .invoke(null, root, component);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
