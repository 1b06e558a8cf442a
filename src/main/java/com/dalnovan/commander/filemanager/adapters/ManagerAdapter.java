/*
 * Shows Manager items, each wrapping a File, in a list or icon layout picked by
 * SharedPreferencesManager.getList. On each bind it recounts the chosen items while
 * ManagerFragment is in selection mode and broadcasts the result. It then sets the name, text
 * color, chosen background and preview, and in the list layout also the size or child count and
 * the date. In selection mode a tap toggles the item; otherwise, after 200 ms, folders go to
 * OnActionClick.onClicked and files open through Ultils.openFile.
 */
package com.dalnovan.commander.filemanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.customs.SSTextView;
import com.dalnovan.commander.filemanager.fragments.ManagerFragment;
import com.dalnovan.commander.filemanager.objects.Manager;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;
import com.dalnovan.commander.filemanager.ultils.Ultils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.RecyclerViewHolder> {

    /**
     * Replaced by the caller's list in the constructor; taps flip each Manager's chosen flag in
     * place.
     */
    private ArrayList<Manager> data = new ArrayList<Manager>();

    private Context context;

    private OnActionClick onActionClick;

    public ManagerAdapter(Context context, ArrayList<Manager> data, OnActionClick onActionClick) {
        this.data = data;
        this.context = context;
        this.onActionClick = onActionClick;
    }

    /**
     * onClicked receives folders only, after a 200 ms delay, and onLongClicked gets the position
     * captured at bind time.
     */
    public interface OnActionClick {
        void onClicked(Manager item, int position);

        void onLongClicked(int position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerViewHolder recyclerViewHolder;
        // The layout choice is read as each holder is created, so holders made before a preference
        // change keep the old layout.
        if (SharedPreferencesManager.getList(context)) {
            View view = layoutInflater.inflate(R.layout.item_manager_view, parent, false);
            recyclerViewHolder = new RecyclerViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_view_icon, parent, false);
            recyclerViewHolder = new RecyclerViewHolder(view);
        }
        return recyclerViewHolder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        final Manager item = data.get(position);
        // Scans all items, not only this one. None chosen sends hide_action, one sends
        // show_rename, and more send hide_rename with what_amount set to the count, e.g. 4 chosen
        // gives what_amount = 4. This repeats on every bind.
        if (ManagerFragment.isSelected) {
            int size = 0;
            for (Manager itemTemp: data) {
                if (itemTemp.isChoose()) {
                    size++;
                }
            }

            if (size == 0) {
                context.sendBroadcast(new Intent("hide_action"));
            } else if (size == 1) {
                context.sendBroadcast(new Intent("show_rename"));
            } else {
                Intent intent = new Intent("hide_rename");
                intent.putExtra("what_amount", size);
                context.sendBroadcast(intent);
            }
        }

        holder.tvName.setText(item.getFile().getName());
        // Hidden files get #a6a6a6 text and all others #414141; both branches set all three views,
        // so a recycled holder loses its previous color.
        if (item.getFile().isHidden()) {
            holder.tvName.setTextColor(Color.parseColor("#a6a6a6"));
            holder.tvAmount.setTextColor(Color.parseColor("#a6a6a6"));
            holder.tvDate.setTextColor(Color.parseColor("#a6a6a6"));
        } else {
            holder.tvName.setTextColor(Color.parseColor("#414141"));
            holder.tvAmount.setTextColor(Color.parseColor("#414141"));
            holder.tvDate.setTextColor(Color.parseColor("#414141"));
        }

        // The #e3eaf4 background appears only while selection mode is on, so outside that mode
        // every row shows #ffffff even if its flag is still set.
        if (item.isChoose()) {
            if (ManagerFragment.isSelected) {
                holder.bgItem.setBackgroundColor(Color.parseColor("#e3eaf4"));
            } else {
                holder.bgItem.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            holder.bgItem.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Extensions are compared after lowercasing. Images load at full size, and .mp4 files show
        // a thumbnail at 0.1 of full size first.
        if (item.getFile().getName().toLowerCase().endsWith(".jpg") || item.getFile().getName().toLowerCase().endsWith(".png")
                || item.getFile().getName().toLowerCase().endsWith(".jpeg") || item.getFile().getName().toLowerCase().endsWith(".gif")) {
            final Uri uri = Uri.fromFile(item.getFile());
            Glide.with(context).load(uri).into(holder.ivFolder);
        } else if (item.getFile().getName().toLowerCase().endsWith(".mp4")) {
            final Uri uri = Uri.fromFile(item.getFile());
            Glide.with(context).load(uri).thumbnail(0.1f).into(holder.ivFolder);
        } else if (item.getFile().getName().toLowerCase().endsWith(".apk")) {
            // The APK icon is parsed synchronously during binding, and pointing sourceDir and
            // publicSourceDir at the archive lets loadIcon read it. A null PackageInfo or any
            // exception, including an icon that is not a BitmapDrawable, falls back to ic_apk.
            try {
                String filePath = item.getFile().getPath();
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);

                if (packageInfo != null) {
                    final ApplicationInfo appInfo = packageInfo.applicationInfo;
                    appInfo.sourceDir = filePath;
                    appInfo.publicSourceDir = filePath;

                    Drawable icon = appInfo.loadIcon(context.getPackageManager());
                    Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                    holder.ivFolder.setImageBitmap(bitmap);
                } else {
                    Glide.with(context).load(R.drawable.ic_apk).into(holder.ivFolder);
                }
            } catch (Exception e) {
                Glide.with(context).load(R.drawable.ic_apk).into(holder.ivFolder);
            }
        } else {
            Glide.with(context).load(Ultils.getImageFile(item.getFile().getPath())).into(holder.ivFolder);
        }

        // Only the list layout fills in size and date. Folders show their direct child count
        // followed by the amount string, and files show a human-readable size.
        if (SharedPreferencesManager.getList(context)) {
            if (item.getFile().isDirectory()) {
                // listFiles() returns null for directories that cannot be read
                File[] children = item.getFile().listFiles();
                int count = children == null ? 0 : children.length;
                holder.tvAmount.setText(count + " " + context.getResources().getString(R.string.amount));
            } else {
                holder.tvAmount.setText(Formatter.formatFileSize(context, item.getFile().length()));
            }
            String lastModDate = new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(new Date(item.getFile().lastModified()));
            holder.tvDate.setText(lastModDate);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap flips the flag and rebinds all rows, which re-sends the
                // count broadcast.
                if (ManagerFragment.isSelected) {
                    item.setChoose(!item.isChoose());
                    notifyDataSetChanged();
                } else {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (item.getFile().isDirectory()) {
                                onActionClick.onClicked(item, position);
                            } else {
                                Ultils.openFile(item.getFile(), context);
                            }
                        }
                    }, 200);
                }
            }
        });
        // Every long press is forwarded and consumed, whatever the selection state.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onActionClick.onLongClicked(position);
                return true;
            }
        });

        // Set last, so the internal-storage label overrides the file name written earlier in this
        // method.
        if (item.isInternal()) {
            holder.tvName.setText(context.getResources().getString(R.string.internal));
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        SSTextView tvName, tvDate, tvAmount;
        RelativeLayout bgItem;
        ImageView ivFolder;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvName = (SSTextView) itemView.findViewById(R.id.tv_name);
            bgItem = (RelativeLayout) itemView.findViewById(R.id.bg_item);
            tvDate = (SSTextView) itemView.findViewById(R.id.tv_date);
            tvAmount = (SSTextView) itemView.findViewById(R.id.tv_amount);
            ivFolder = (ImageView) itemView.findViewById(R.id.iv_folder);
        }
    }
}
