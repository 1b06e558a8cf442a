/*
 * Shows one row or tile per QuickFile folder, picking the layout from the saved list-or-grid
 * preference. While MediaFragment.isSelected is on, every bind counts the chosen folders over the
 * whole list and broadcasts that state. A tap in selection mode toggles the folder and redraws all
 * rows, which repeats the count. Other taps and all long presses go to OnActionClick. The type
 * string decides between a thumbnail of the folder's first file and a type icon.
 */
package com.dalnovan.commander.filemanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSTextView;
import com.dalnovan.commander.filemanager.fragments.MediaFragment;
import com.dalnovan.commander.filemanager.objects.QuickFile;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;
import com.dalnovan.commander.filemanager.ultils.Ultils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Binds the folders of a media list, each with its file count and, for images and videos, a
 * thumbnail of its first file. It reports how many folders are chosen by broadcast.
 */
public class QuickFileAdapter extends RecyclerView.Adapter<QuickFileAdapter.RecyclerViewHolder> {

    /**
     * The caller's list is kept as given; choice flags live on the QuickFile objects, so they
     * survive rebinding.
     */
    private ArrayList<QuickFile> data;

    private Context context;

    private OnActionClick onActionClick;

    /**
     * Tested with endsWith, so any value ending in "image" or "video" gets thumbnails.
     */
    private String type;

    public QuickFileAdapter(Context context, ArrayList<QuickFile> data, OnActionClick onActionClick, String type) {
        this.data = data;
        this.context = context;
        this.onActionClick = onActionClick;
        this.type = type;
    }

    /**
     * Taps outside selection mode pass the folder; long presses pass the adapter position.
     */
    public interface OnActionClick {
        void onClicked(QuickFile item);

        void onLongClicked(int position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Read each time a holder is made; recycled holders keep the layout they were inflated
        // with.
        if (SharedPreferencesManager.getList(context)) {
            return new RecyclerViewHolder(layoutInflater.inflate(R.layout.item_quick_file_view, parent, false));
        }
        return new RecyclerViewHolder(layoutInflater.inflate(R.layout.item_quick_file_icon_view, parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        final QuickFile item = data.get(position);
        // Recounts chosen folders on every bind while selection is on, as DemoAdapter does.
        if (MediaFragment.isSelected) {
            // Three chosen folders give size 3, sent in what_amount_media with
            // "hide_rename_media"; renaming is offered only when exactly one is chosen.
            int size = 0;
            for (QuickFile itemTemp : data) {
                if (itemTemp.isChoose()) {
                    size++;
                }
            }

            if (size == 0) {
                context.sendBroadcast(new Intent("hide_action_media"));
            } else if (size == 1) {
                context.sendBroadcast(new Intent("show_rename_media"));
            } else {
                Intent intent = new Intent("hide_rename_media");
                intent.putExtra("what_amount_media", size);
                context.sendBroadcast(intent);
            }
        }

        // A choice flag only tints the row while selection mode is on; otherwise every row is
        // white.
        if (item.isChoose() && MediaFragment.isSelected) {
            holder.bgItem.setBackgroundColor(Color.parseColor("#e3eaf4"));
        } else {
            holder.bgItem.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // nameFolder is a full path; the label is its last part, so
        // /storage/emulated/0/DCIM/Camera shows "Camera".
        File file = new File(item.getNameFolder());
        holder.tvName.setText(file.getName());
        holder.tvAmount.setText(item.getArrPath().size() + " " + context.getResources().getString(R.string.amount));

        // Music folders, and folders with no paths, fall back to getImageFile, which gives
        // ic_folder for an existing folder.
        if ((type.endsWith("image") || type.endsWith("video")) && item.getArrPath().size() > 0) {
            holder.bgCircle.setVisibility(View.VISIBLE);
            holder.ivFolder.setVisibility(View.GONE);
            holder.ivFolderSmall.setVisibility(View.VISIBLE);
            // Both branches set all three visibilities because a recycled holder may still show
            // the other branch's views.
            Glide.with(context).load(Uri.fromFile(new File(item.getArrPath().get(0)))).into(holder.ivCircle);
        } else {
            holder.bgCircle.setVisibility(View.GONE);
            holder.ivFolder.setVisibility(View.VISIBLE);
            holder.ivFolderSmall.setVisibility(View.GONE);
            Glide.with(context).load(Ultils.getImageFile(file.getPath())).into(holder.ivFolder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MediaFragment.isSelected) {
                    item.setChoose(!item.isChoose());
                    // Redraws every row, not just this one, since each bind repeats the count
                    // broadcast and the tint.
                    notifyDataSetChanged();
                } else {
                    onActionClick.onClicked(item);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses the position captured at bind time; returning true stops the tap listener
                // from also firing.
                onActionClick.onLongClicked(position);
                return true;
            }
        });
    }

    /**
     * Both list and icon layouts must contain these ids, as one holder class serves both.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        SSTextView tvName, tvAmount;
        RelativeLayout bgItem, bgCircle;
        ImageView ivFolder, ivFolderSmall;
        CircleImageView ivCircle;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            tvName = (SSTextView) itemView.findViewById(R.id.tv_name);
            bgItem = (RelativeLayout) itemView.findViewById(R.id.bg_item);
            tvAmount = (SSTextView) itemView.findViewById(R.id.tv_amount);
            ivFolder = (ImageView) itemView.findViewById(R.id.iv_folder);
            bgCircle = (RelativeLayout) itemView.findViewById(R.id.bg_circle);
            ivFolderSmall = (ImageView) itemView.findViewById(R.id.iv_folder_small);
            ivCircle = (CircleImageView) itemView.findViewById(R.id.iv_circle);
        }
    }
}
