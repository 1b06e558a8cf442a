/*
 * Renders a path breadcrumb from a list of path strings, showing the last segment of each entry.
 * The entry at position 0 shows the home view and every other entry shows the non-home view. A tap
 * on either reaches OnActionClick 200 ms later: onHomeClicked for home, or onClicked with the full
 * string and its position for the rest.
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
import com.dalnovan.commander.filemanager.databinding.ItemQuickPathViewBinding;

import java.io.File;
import java.util.ArrayList;

public class QuickPathAdapter extends RecyclerView.Adapter<QuickPathAdapter.RecyclerViewHolder> {

    /**
     * Replaced by the caller's list in the constructor; each string is a path, and the first one
     * is treated as home.
     */
    private ArrayList<String> data = new ArrayList<String>();

    private Context context;

    private OnActionClick onActionClick;

    public QuickPathAdapter(Context context, ArrayList<String> data, OnActionClick onActionClick) {
        this.data = data;
        this.context = context;
        this.onActionClick = onActionClick;
    }

    public interface OnActionClick {
        void onClicked(String text, int position);

        void onHomeClicked();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemQuickPathViewBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_quick_path_view, parent, false);
        return new RecyclerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        final String item = data.get(position);
        // File.getName gives the last segment, e.g. /a/b/Download shows Download. If building the
        // File throws, the raw string is shown instead.
        try {
            File file = new File(item);
            holder.binding.tvLink.setText(file.getName());
        } catch (Exception e) {
            holder.binding.tvLink.setText(item);
        }

        // Each branch sets both visibilities because a holder can be reused between the home row
        // and other rows.
        if (position == 0) {
            holder.binding.bgHome.setVisibility(View.VISIBLE);
            holder.binding.bgNotHome.setVisibility(View.GONE);
        } else {
            holder.binding.bgNotHome.setVisibility(View.VISIBLE);
            holder.binding.bgHome.setVisibility(View.GONE);
        }

        // Both listeners are attached to every row, but only the visible view can be tapped, so
        // position 0 reaches onHomeClicked and the other rows reach onClicked.
        holder.binding.bgNotHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler uses the main thread's looper, so the callback also runs on the main
                // thread, 200 ms after the tap.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onActionClick.onClicked(item, position);
                    }
                }, 200);
            }
        });

        holder.binding.bgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onActionClick.onHomeClicked();
                    }
                }, 200);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final ItemQuickPathViewBinding binding;

        public RecyclerViewHolder(ItemQuickPathViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
