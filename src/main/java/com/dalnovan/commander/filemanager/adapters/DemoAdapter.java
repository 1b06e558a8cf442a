/*
 * Binds QuickFileItem entries, whose name holds a file path, to RecyclerView rows in one of two
 * layouts picked by SharedPreferencesManager.getList. On each bind it recounts the chosen items
 * while QuickFileFragment or MediaFragment is in selection mode and broadcasts the result. It then
 * fills in the name, date, size, text color and a preview: Glide for images and video, a
 * background task for APK icons, and Ultils.getImageFile for everything else. A tap either toggles
 * selection, which rebinds every row, or opens the file and adds it to the recent list kept in
 * shared preferences. Long presses reach OnActionClick only for the "favor" type.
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
import android.os.AsyncTask;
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
import com.dalnovan.commander.filemanager.fragments.MediaFragment;
import com.dalnovan.commander.filemanager.fragments.QuickFileFragment;
import com.dalnovan.commander.filemanager.objects.QuickFileItem;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;
import com.dalnovan.commander.filemanager.ultils.Ultils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.RecyclerViewHolder> {

    public static final String TAG = "DemoAdapter";

    /**
     * Backing list shared with the caller; rows read it by position, and taps flip each item's
     * chosen flag in place.
     */
    private ArrayList<QuickFileItem> dataFile;

    private Context context;

    private OnActionClick onActionClick;

    /**
     * Compared against "favor" to decide whether taps may toggle selection and whether long
     * presses are forwarded.
     */
    private String type;

    public DemoAdapter(Context context, ArrayList<QuickFileItem> dataFile, OnActionClick onActionClick, String type) {
        this.dataFile = dataFile;
        this.context = context;
        this.onActionClick = onActionClick;
        this.type = type;
    }

    /**
     * Called only when type is "favor", with the adapter position captured when the row was bound.
     */
    public interface OnActionClick {
        void onLongClick(int position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerViewHolder recyclerViewHolder;
        // true inflates the list row layout, which later gets date and size text, and false
        // inflates the icon layout. The preference is read as each holder is created, so a change
        // affects only holders created afterwards.
        if (SharedPreferencesManager.getList(context)) {
            View view = layoutInflater.inflate(R.layout.item_quick_file_view, parent, false);
            recyclerViewHolder = new RecyclerViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_quick_file_icon_view, parent, false);
            recyclerViewHolder = new RecyclerViewHolder(view);
        }
        return recyclerViewHolder;
    }

    @Override
    public int getItemCount() {
        return dataFile.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // The small folder icon is hidden on every bind; nothing in this adapter makes it visible.
        holder.ivFolderSmall.setVisibility(View.GONE);

        final QuickFileItem item = dataFile.get(position);
        // Counts the chosen items across the whole list, not just this row, and broadcasts one of
        // three actions: hide_action_item for none, show_rename_item for exactly one, and
        // hide_rename_item with the count for more. For example, three chosen items send
        // hide_rename_item with what_amount_item = 3. This runs on every bind, so the same
        // broadcast repeats for each visible row.
        if (QuickFileFragment.isSelected || MediaFragment.isSelected) {
            int size = 0;
            for (QuickFileItem itemTemp : dataFile) {
                if (itemTemp.isChoose()) {
                    size++;
                }
            }

            if (size == 0) {
                context.sendBroadcast(new Intent("hide_action_item"));
            } else if (size == 1) {
                context.sendBroadcast(new Intent("show_rename_item"));
            } else {
                Intent intent = new Intent("hide_rename_item");
                intent.putExtra("what_amount_item", size);
                context.sendBroadcast(intent);
            }
        }

        // A chosen row gets the #e3eaf4 background only while a selection mode is on; every other
        // case gets #ffffff, so a reused holder always has its color reset.
        if (item.isChoose()) {
            if (QuickFileFragment.isSelected || MediaFragment.isSelected) {
                holder.bgItem.setBackgroundColor(Color.parseColor("#e3eaf4"));
            } else {
                holder.bgItem.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            holder.bgItem.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The item's name is a full path and only its last segment is shown, e.g. /a/b/photo.jpg
        // shows photo.jpg.
        final File file = new File(item.getName());
        holder.tvName.setText(file.getName());
        // Marks the row's holder with its file, so a late APK icon finds out if the holder has
        // since been reused for another row.
        holder.itemView.setTag(file.getPath());

        // Same preference as in onCreateViewHolder. The list layout shows the last-modified time
        // on a 12-hour clock with an am/pm marker, plus a human-readable size; the icon layout
        // blanks both views.
        if (SharedPreferencesManager.getList(context)) {
            String lastModDate = new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(new Date(file.lastModified()));
            holder.tvDate.setText(lastModDate);
            holder.tvAmount.setText(Formatter.formatFileSize(context, file.length()));
        } else {
            holder.tvDate.setText("");
            holder.tvAmount.setText("");
        }

        // Both branches set all three colors, so a recycled holder never keeps the #a6a6a6 of an
        // earlier hidden file.
        if (file.isHidden()) {
            holder.tvName.setTextColor(Color.parseColor("#a6a6a6"));
            holder.tvAmount.setTextColor(Color.parseColor("#a6a6a6"));
            holder.tvDate.setTextColor(Color.parseColor("#a6a6a6"));
        } else {
            holder.tvName.setTextColor(Color.parseColor("#414141"));
            holder.tvAmount.setTextColor(Color.parseColor("#414141"));
            holder.tvDate.setTextColor(Color.parseColor("#414141"));
        }

        // Extensions are matched after lowercasing, so PHOTO.JPG counts as an image. Images and
        // .mp4 files use the circular view, and thumbnail(0.5f) or thumbnail(0.3f) makes Glide
        // show a smaller copy while the full one loads.
        if (file.getName().toLowerCase().endsWith(".jpg") || file.getName().toLowerCase().endsWith(".png")
                || file.getName().toLowerCase().endsWith(".jpeg") || file.getName().toLowerCase().endsWith(".gif")) {
            holder.bgCircle.setVisibility(View.VISIBLE);
            holder.ivFolder.setVisibility(View.GONE);
            final Uri uri = Uri.fromFile(file);
            Glide.with(context).load(uri).thumbnail(0.5f).into(holder.ivCircle);
        } else if (file.getName().toLowerCase().endsWith(".mp4")) {
            holder.bgCircle.setVisibility(View.VISIBLE);
            holder.ivFolder.setVisibility(View.GONE);
            final Uri uri = Uri.fromFile(file);
            Glide.with(context).load(uri).thumbnail(0.3f).into(holder.ivCircle);
        } else if (file.getName().toLowerCase().endsWith(".apk")) {
            // APK rows use the square view; its image is set only when the background task below
            // finishes.
            holder.bgCircle.setVisibility(View.GONE);
            holder.ivFolder.setVisibility(View.VISIBLE);

            // Load the APK icon off the main thread
            final Bitmap[] bmpIcon = {null};
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        String filePath = file.getPath();
                        // Pointing sourceDir and publicSourceDir at the archive lets loadIcon read
                        // the icon from the APK itself. The bitmap stays null if PackageInfo is
                        // null or if any exception occurs, such as an icon that is not a
                        // BitmapDrawable.
                        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);

                        if (packageInfo != null) {
                            final ApplicationInfo appInfo = packageInfo.applicationInfo;
                            appInfo.sourceDir = filePath;
                            appInfo.publicSourceDir = filePath;

                            Drawable icon = appInfo.loadIcon(context.getPackageManager());
                            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                            bmpIcon[0] = bitmap;
                        }
                    } catch (Exception e) {

                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Drops the result if the holder now shows another file. Otherwise it sets the
                    // parsed icon, or the bundled ic_apk drawable when parsing gave nothing.
                    if (!file.getPath().equals(holder.itemView.getTag())) {
                        return;
                    }
                    if (bmpIcon[0] != null) {
                        holder.ivFolder.setImageBitmap(bmpIcon[0]);
                    } else {
                        Glide.with(context).load(R.drawable.ic_apk).into(holder.ivFolder);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            holder.bgCircle.setVisibility(View.GONE);
            holder.ivFolder.setVisibility(View.VISIBLE);
            // Every remaining file gets an image that Ultils.getImageFile chooses from the path.
            Glide.with(context).load(Ultils.getImageFile(file.getPath())).into(holder.ivFolder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the "favor" list while QuickFileFragment is selecting, a tap flips the item's
                // chosen flag and rebinds all rows, which also re-sends the count broadcast. In
                // every other case the tap opens the file.
                if (type.equals("favor") && QuickFileFragment.isSelected) {
                    item.setChoose(!item.isChoose());
                    notifyDataSetChanged();
                } else {
                    Ultils.openFile(file, context);

                    // The recent list is reloaded and, when it holds exactly 50, its first and
                    // earliest-appended entry is dropped. This item is then appended and the list
                    // is saved back as Gson JSON, so a full list of 50 stays at 50.
                    ArrayList<QuickFileItem> list = Ultils.getArrRecent(context);
                    if (list.size() == 50) {
                        list.remove(0);
                    }
                    list.add(item);
                    Gson gson = new Gson();
                    String jsonList = gson.toJson(list);
                    //lưu vào sharedpreference
                    SharedPreferencesManager.setRecent(context, jsonList);
                }
            }
        });

        // Returns true in every case, so the long press is consumed even when type is not "favor".
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (type.equals("favor")) {
                    onActionClick.onLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Caches the row's views, looked up once by id, so that binding needs no repeated lookups.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        SSTextView tvName, tvDate, tvAmount;
        RelativeLayout bgItem, bgCircle;
        ImageView ivFolder, ivFolderSmall;
        CircleImageView ivCircle;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            tvName = (SSTextView) itemView.findViewById(R.id.tv_name);
            bgItem = (RelativeLayout) itemView.findViewById(R.id.bg_item);
            tvDate = (SSTextView) itemView.findViewById(R.id.tv_date);
            tvAmount = (SSTextView) itemView.findViewById(R.id.tv_amount);
            ivFolder = (ImageView) itemView.findViewById(R.id.iv_folder);
            bgCircle = (RelativeLayout) itemView.findViewById(R.id.bg_circle);
            ivFolderSmall = (ImageView) itemView.findViewById(R.id.iv_folder_small);
            ivCircle = (CircleImageView) itemView.findViewById(R.id.iv_circle);
        }
    }
}
