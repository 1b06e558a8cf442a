/*
 * Lists sort options as rows, each with a name and a radio button. The checked row is the one
 * whose key equals the sort key saved in shared preferences. Tapping a row's button saves that key
 * and redraws the whole list, so the stored preference decides which button is checked, not any
 * state held in the adapter.
 */
package com.dalnovan.commander.filemanager.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.databinding.ItemSortViewBinding;
import com.dalnovan.commander.filemanager.objects.Sort;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;

import java.util.ArrayList;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.RecyclerViewHolder> {

    private ArrayList<Sort> data = new ArrayList<>();
    private Context context;
    private int selectedPosition = -1;

    public SortAdapter(Context context, ArrayList<Sort> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSortViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_sort_view, parent, false);
        return new RecyclerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final Sort item = data.get(position);
        holder.binding.tvName.setText(item.getName());
        // The saved key is read again for every row. getKey must not return null, since equals is
        // called on it, and if two options share a key both show as checked.
        if (!item.getKey().equals(SharedPreferencesManager.getSort(context))) {
            holder.binding.rbSort.setChecked(false);
        } else {
            holder.binding.rbSort.setChecked(true);
        }
        holder.binding.btSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with rows keyed A and B and A saved, tapping B stores B; the full
                // refresh then rebinds both rows, so A unchecks and B checks.
                SharedPreferencesManager.setSort(context, item.getKey());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final ItemSortViewBinding binding;

        public RecyclerViewHolder(ItemSortViewBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
