/*
 * Lists storage locations, each a Manager, as data-bound rows showing a name and a last-modified
 * time. A tap on a row's background reaches OnActionClick.onClicked 200 ms later, with the item
 * and its bind-time position.
 */
package com.dalnovan.commander.filemanager.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.databinding.ItemLocationViewBinding;
import com.dalnovan.commander.filemanager.objects.Manager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.RecyclerViewHolder> {

    /**
     * Replaced by the caller's list in the constructor, so rows show that list's current contents.
     */
    private ArrayList<Manager> data = new ArrayList<Manager>();

    private Context context;

    private OnActionClick onActionClick;

    public LocationAdapter(Context context, ArrayList<Manager> data, OnActionClick onActionClick) {
        this.data = data;
        this.context = context;
        this.onActionClick = onActionClick;
    }

    public interface OnActionClick {
        void onClicked(Manager item, int position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemLocationViewBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_location_view, parent, false);
        return new RecyclerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        final Manager item = data.get(position);
        holder.binding.tvName.setText(item.getFile().getName());

        holder.binding.bgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler is created on the click's thread, the main thread, so the delayed
                // callback also runs there.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onActionClick.onClicked(item, position);
                    }
                }, 200);
            }
        });

        // Runs after the file name has been set, so these labels replace it; if an item reports
        // both, the internal label wins.
        if (item.isInternal()) {
            holder.binding.tvName.setText(context.getResources().getString(R.string.internal));
        } else if (item.isSD()) {
            holder.binding.tvName.setText(context.getResources().getString(R.string.micro_sd));
        }

        // The date is formatted on every bind, on a 12-hour clock with an am/pm marker.
        String lastModDate = new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(new Date(item.getFile().lastModified()));
        holder.binding.tvDate.setText(lastModDate);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final ItemLocationViewBinding binding;

        public RecyclerViewHolder(ItemLocationViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
