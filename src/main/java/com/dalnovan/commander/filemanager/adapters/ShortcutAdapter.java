/*
 * Shows shortcuts in a RecyclerView, one quick-folder row per item, with the item's name as text
 * and its source loaded as an image by Glide. The caller supplies the list and a click callback.
 * The adapter keeps the list it is given and reads it again on every bind, so changes to it appear
 * only after a notify call. Tapping a row passes that row's shortcut back through the callback.
 */
package com.dalnovan.commander.filemanager.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.databinding.ItemQuickFolderViewBinding;
import com.dalnovan.commander.filemanager.objects.Shortcut;

import java.util.ArrayList;

public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.RecyclerViewHolder> {

    private ArrayList<Shortcut> data = new ArrayList<>();
    private Context context;
    private OnActionClick onActionClick;

    public ShortcutAdapter(Context context, ArrayList<Shortcut> data, OnActionClick onActionClick) {
        this.data = data;
        this.context = context;
        this.onActionClick = onActionClick;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemQuickFolderViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_quick_folder_view, parent, false);
        return new RecyclerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final Shortcut item = data.get(position);
        holder.binding.tvName.setText(item.getName());
        // The source is turned into an Integer, which Glide loads as a drawable resource id;
        // loading with the adapter's context ties the request to that context's lifecycle.
        Glide.with(context).load(Integer.valueOf(item.getSource())).into(holder.binding.ivFolder);


        // A new listener is set on every bind, so a recycled row reports the shortcut it shows now
        // and not the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick.onClicked(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final ItemQuickFolderViewBinding binding;

        public RecyclerViewHolder(ItemQuickFolderViewBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    /**
     * Implemented by the adapter's owner to learn which shortcut was tapped.
     */
    public interface OnActionClick {
        void onClicked(Shortcut item);
    }
}
