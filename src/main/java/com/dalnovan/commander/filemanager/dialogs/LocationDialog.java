/*
 * Lets the user pick a destination folder and then copies or moves every path in arrAction into
 * it. Browsing starts from the internal storage root and, when an SD card name is found, the SD
 * root. Tapping a row in the location list descends into that folder, relists its visible
 * subfolders by name and rebuilds the breadcrumb list arrQuick. Breadcrumb taps, Back and the home
 * button move back up. currentFile holds the chosen folder (null while the roots are shown), depth
 * counts levels below the root view, and isSystem records which root was entered. Some refreshes
 * go through broadcasts that this dialog sends to its own receiver, registered from initViews and
 * removed in onStop.
 */
package com.dalnovan.commander.filemanager.dialogs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.adapters.LocationAdapter;
import com.dalnovan.commander.filemanager.adapters.QuickPathAdapter;
import com.dalnovan.commander.filemanager.databinding.DialogSelectLocationBinding;
import com.dalnovan.commander.filemanager.listeners.MoveFileHelper;
import com.dalnovan.commander.filemanager.objects.Manager;
import com.dalnovan.commander.filemanager.ultils.DocumentContactsFile;
import com.dalnovan.commander.filemanager.ultils.SharedPreferencesManager;
import com.dalnovan.commander.filemanager.ultils.Ultils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LocationDialog extends Dialog {
    private String title;
    private DialogSelectLocationBinding binding;
    /**
     * Rows of the location list, cleared and refilled in place before each adapter notify; at the
     * root view it holds the internal root and, when active, the SD root.
     */
    private ArrayList<Manager> arr = new ArrayList<>();
    private LocationAdapter adapter;

    /**
     * Roots of internal storage and the SD card; every breadcrumb walk stops when a parent's path
     * equals one of these paths.
     */
    private File system, sd;
    /**
     * Breadcrumb entries: an empty string at index 0, then the root's label, then each folder path
     * from just below the root down to currentFile.
     */
    private ArrayList<String> arrQuick = new ArrayList<>();
    private QuickPathAdapter quickAdapter;
    private RecyclerView rvQuick;
    /**
     * Which root the current path lies under; set only when a row tap reaches depth 1 and read by
     * every breadcrumb rebuild.
     */
    private boolean isSystem;
    private IntentFilter filter;
    private BroadcastReceiver receiver;
    private File currentFile = null;
    /**
     * True when an SD card name was found; it gates the SD row and the SD checks on the OK button
     * and in the move branch.
     */
    private boolean active = false;
    /**
     * Levels below the root view: 0 shows the roots, 1 lists a root's contents, and each further
     * row tap adds one; Back and breadcrumb taps lower it.
     */
    private int depth = 0;
    private int counter = 0;
    /**
     * Source paths to transfer; what picks the operation, with "copy" copying and any other value
     * moving.
     */
    private ArrayList<String> arrAction;
    private String what;
    private Context context;

    public LocationDialog(@NonNull Context context, String title, ArrayList<String> arrAction, String what) {
        super(context);
        this.context = context;
        this.title = title;
        this.arrAction = arrAction;
        this.what = what;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_select_location, null, false);
        setContentView(binding.getRoot());
        // Not cancelable, so the super call in onBackPressed does not close the dialog and Back
        // can step up a folder instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        initViews();
    }

    private void initViews() {
        try {
            // Canonical path, so the breadcrumb walks compare parents against the resolved root
            // path; if this throws, system stays null.
            system = new File(Environment.getExternalStorageDirectory().getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // An empty name means no card is present; if the lookup throws, active stays false and
            // only the internal root is offered.
            sd = new File(Ultils.getSdCardName(context));
            if (Ultils.getSdCardName(context).equals("")) {
                active = false;
            } else {
                active = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.title.setText(title);
        arr.clear();
        // Internal root is added first; the depth-1 check in the row tap treats position 0 as
        // internal storage.
        arr.add(new Manager(system, true));
        if (active == true)
            arr.add(new Manager(sd, false, true));

        // A null currentFile marks the root view, where OK refuses to start.
        currentFile = null;
        adapter = new LocationAdapter(context, arr, new LocationAdapter.OnActionClick() {
            @Override
            public void onClicked(Manager manager, int pos) {
                // On Lollipop and later, an SD row needs a stored access URI containing the card's
                // code; without one, the user is asked first and nothing is opened.
                if (manager.isSD() && !SharedPreferencesManager.getUriSd(context).contains(Ultils.getSdCardCode(context)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    showDialogQues();
                } else {
                    arr.clear();

                    // listFiles is null for a folder that can't be listed, which then shows empty.
                    File[] children = manager.getFile().listFiles();
                    for (File f : children != null ? children : new File[0]) {
                        // Only visible directories are listed, since the destination must be a
                        // folder.
                        if (f.isDirectory() && !f.isHidden())
                            arr.add(new Manager(f, false));
                    }
                    currentFile = manager.getFile();
                    // Case-insensitive by name, so for example "apps", "DCIM" and "music" appear
                    // in that order.
                    Collections.sort(arr, new Comparator<Manager>() {
                        @Override
                        public int compare(Manager manager, Manager t1) {
                            return manager.getFile().getName().compareToIgnoreCase(t1.getFile().getName());
                        }
                    });
                    // Sent to this dialog's own receiver, which shows the empty-folder text when
                    // arr ended up empty.
                    context.sendBroadcast(new Intent("no_folder_dialog"));
                    adapter.notifyDataSetChanged();
                    // One tap adds one level, so the first tap from the root view gives depth 1.
                    depth++;

                    arrQuick.clear();
                    File temp = currentFile;

                    arrQuick.add(temp.getPath());
                    // The root is decided once, when depth reaches 1, from the row that was
                    // tapped; deeper taps keep that value.
                    if (depth == 1) {
                        if (pos == 0)
                            isSystem = true;
                        else
                            isSystem = false;
                    }

                    // Walks up from currentFile, adding each ancestor path until the parent is the
                    // root, then adds the root's label. For example, with root /storage/emulated/0
                    // and currentFile .../DCIM/Camera this gives [.../DCIM/Camera, .../DCIM,
                    // label], which after the reverse and prefix becomes ["", label, .../DCIM,
                    // .../DCIM/Camera].
                    try {
                        if (isSystem) {
                            while (!temp.getParentFile().getPath().equals(system.getPath())) {
                                temp = temp.getParentFile();
                                arrQuick.add(temp.getPath());
                            }
                            arrQuick.add(context.getResources().getString( R.string.internal));
                        } else {
                            while (!temp.getParentFile().getPath().equals(sd.getPath())) {
                                temp = temp.getParentFile();
                                arrQuick.add(temp.getPath());
                            }
                            arrQuick.add(context.getResources().getString(R.string.micro_sd));
                        }
                    } catch (Exception e) {

                    }

                    Collections.reverse(arrQuick);
                    // At depth 1 currentFile is the root itself, so the walk never meets the root
                    // as a parent and throws once getParentFile returns null. The empty catch
                    // absorbs that, and this branch replaces the list with just the root's label.
                    if (depth == 1) {
                        arrQuick.clear();
                        if (isSystem) {
                            arrQuick.add(context.getResources().getString(R.string.internal));
                        } else
                            arrQuick.add(context.getResources().getString(R.string.micro_sd));
                    }

                    // The empty first entry puts the label at position 1 and each folder one
                    // position further, so a breadcrumb position equals that folder's depth.
                    arrQuick.add(0, "");
                    // quickAdapter is assigned later in initViews; a row tap can only arrive after
                    // that.
                    quickAdapter.notifyDataSetChanged();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvLocation.setLayoutManager(layoutManager);
        binding.rvLocation.setAdapter(adapter);
        // The breadcrumb starts at the root view with only the empty entry.
        arrQuick.add("");

        quickAdapter = new QuickPathAdapter(context, arrQuick, new QuickPathAdapter.OnActionClick() {
            @Override
            public void onClicked(String path, int pos) {
                try {
                    // path is either a folder path or a root label taken from arrQuick.
                    File file = new File(path);
                    currentFile = file;
                    arrQuick.clear();
                    File temp = currentFile;
                    arrQuick.add(temp.getPath());
                    // The position becomes the depth: tapping .../DCIM in ["", label, .../DCIM,
                    // .../DCIM/Camera] sets depth 2, and tapping the label sets 1.
                    depth = pos;
                    // This is the same walk-up as in the row tap, starting from the tapped folder,
                    // so entries below it are dropped. For a label the relative File has no parent
                    // and the walk throws into the catch below.
                    if (isSystem) {
                        while (!temp.getParentFile().getPath().equals(system.getPath())) {
                            temp = temp.getParentFile();
                            arrQuick.add(temp.getPath());
                        }
                        arrQuick.add(context.getResources().getString( R.string.internal));
                    } else {
                        while (!temp.getParentFile().getPath().equals(sd.getPath())) {
                            temp = temp.getParentFile();
                            arrQuick.add(temp.getPath());
                        }
                        arrQuick.add(context.getResources().getString(R.string.micro_sd));

                    }

                    Collections.reverse(arrQuick);
                    arrQuick.add(0, "");
                    quickAdapter.notifyDataSetChanged();
                    // The folder listing itself comes from the receiver, which relists
                    // currentFile.
                    context.sendBroadcast(new Intent("reload_manager_dialog"));
                } catch (Exception e) {
                    // Label taps end up here: the internal label maps back to system and any other
                    // text to the SD root, leaving just that label in the breadcrumb.
                    if (path.equals(context.getResources().getString(R.string.internal))) {
                        currentFile = system;
                        arrQuick.clear();
                        arrQuick.add(context.getResources().getString(R.string.internal));
                        context.sendBroadcast(new Intent("reload_manager_dialog"));
                        arrQuick.add(0, "");
                        quickAdapter.notifyDataSetChanged();
                    } else {
                        currentFile = sd;
                        arrQuick.clear();
                        arrQuick.add(context.getResources().getString(R.string.micro_sd));
                        context.sendBroadcast(new Intent("reload_manager_dialog"));
                        arrQuick.add(0, "");
                        quickAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onHomeClicked() {
                // Returns to the root view: both roots are listed, currentFile is cleared and the
                // breadcrumb goes back to the single empty entry.
                depth = 0;
                arrQuick.clear();
                quickAdapter.notifyDataSetChanged();
                arr.clear();
                arr.add(new Manager(system, true));

                if (active) arr.add(new Manager(sd, false, true));
                currentFile = null;
                adapter.notifyDataSetChanged();
                arrQuick.add(0, "");
                quickAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvQuickPathLocation.setLayoutManager(layoutManager1);
        binding.rvQuickPathLocation.setAdapter(quickAdapter);
        binding.btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null value means the user is still at the root view, so there is no
                // destination.
                if (currentFile != null) {
                    try {
                        if (active) {
                            // A destination whose path contains the SD root path is treated as
                            // being on the card and goes through the SD branch of goToCopy.
                            if (currentFile.getPath().contains(sd.getPath())) {
                                goToCopy(true);
                            } else {
                                goToCopy(false);
                            }
                        } else {
                            goToCopy(false);
                        }
                    } catch (Exception e) {
                        // Any exception while choosing the branch shows the same refusal toast as
                        // having no folder.
                        Toast.makeText(context, context.getResources().getString(R.string.cant), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.cant), Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        initReceiver();
    }

    private void goToCopy(boolean isSubSD) {
        // Single-element arrays so the anonymous task can set them. Once set they stay true for
        // the remaining items. failed marks a failed operation and is reported on API 21+.
        // cantCopy marks an SD destination and is reported below 21.
        final boolean[] cantCopy = {false};
        final boolean[] failed = {false};
        // The progress text follows what: "copy" shows copying and any other value shows moving.
        final ProgressDialog dialog = what.equals("copy") ? new ProgressDialog(context, context.getResources().getString(R.string.copying)) :
                new ProgressDialog(context, context.getResources().getString(R.string.moving));
        dialog.show();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Each source is handled in turn; one failure sets a flag but does not stop the
                // remaining items.
                for (String s : arrAction) {

                    File file = new File(s);
                    // For an SD destination, nothing is written below Lollipop and cantCopy is
                    // set. On Lollipop and later, DocumentContactsFile copies or moves the file to
                    // currentFile + "/" + name through the content resolver.
                    if (isSubSD) {
                        if (what.equals("copy")) {
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                cantCopy[0] = true;
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                try {
                                    DocumentContactsFile.coppyDocumentContanst(context.getContentResolver(), file.getPath(),
                                            currentFile.getPath() + "/" + file.getName(), context);
                                } catch (Exception e) {
                                    failed[0] = true;
                                }
                            } else {
                                cantCopy[0] = true;
                            }
                        } else {
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                cantCopy[0] = true;
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                try {
                                    DocumentContactsFile.moveDocumentContanst(context.getContentResolver(), file.getPath(),
                                            currentFile.getPath() + "/" + file.getName(), context);
                                } catch (Exception e) {
                                    failed[0] = true;
                                }
                            } else {
                                cantCopy[0] = true;
                            }
                        }
                    } else {
                        // For an internal destination, copies go through Ultils, either the whole
                        // directory or the single file, into currentFile.
                        if (what.equals("copy")) {
                            if (file.isDirectory()) {
                                try {
                                    Ultils.copyDirectoryToDirectory(file, currentFile);
                                } catch (Exception e) {
                                    failed[0] = true;
                                }
                            } else {
                                try {
                                    Ultils.copyFileToDirectory(file, currentFile);
                                } catch (Exception e) {
                                    failed[0] = true;
                                }
                            }
                        } else {
                            // A move whose source lies on the SD card still goes through
                            // DocumentContactsFile. Other moves use Ultils.moveFile, whose
                            // callbacks are empty, so only a thrown exception marks them as
                            // failed.
                            if (active && file.getPath().contains(sd.getPath())) {
                                try {
                                    DocumentContactsFile.moveDocumentContanst(context.getContentResolver(), file.getPath(),
                                            currentFile.getPath() + "/" + file.getName(), context);
                                } catch (Exception e) {
                                    failed[0] = true;
                                }
                            } else {
                                try {
                                    Ultils.moveFile(file, currentFile.getPath(), new MoveFileHelper() {
                                        @Override
                                        public void moveFileSuccess() {

                                        }

                                        @Override
                                        public void moveFileFailed() {

                                        }
                                    });
                                } catch (Exception e) {
                                    failed[0] = true;
                                }

                            }
                        }
                    }

                    // After each item, a media scan is requested for the source path.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Lollipop and later report only failed, and earlier versions report only
                // cantCopy. On Lollipop and later cantCopy stays false, since only the
                // pre-Lollipop branches set it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (failed[0]) {
                        dialog.dismiss();
                        dismiss();
                        Toast.makeText(context, context.getResources().getString(R.string.fail_2), Toast.LENGTH_SHORT).show();
                    } else {
                        // On success the close waits 1000 ms. This Handler is created in
                        // onPostExecute on the main thread, so the Runnable runs there; it toasts,
                        // closes both dialogs and broadcasts "reload_manager".
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (what.equals("copy"))
                                    Toast.makeText(context, context.getResources().getString( R.string.copy_finish), Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(context, context.getResources().getString( R.string.move_finish), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                dismiss();
                                context.sendBroadcast(new Intent("reload_manager"));
                            }
                        }, 1000);

                    }
                } else {
                    if (cantCopy[0]) {
                        dialog.dismiss();
                        dismiss();
                        Toast.makeText(context, context.getResources().getString(R.string.cant_copy), Toast.LENGTH_SHORT).show();
                    } else {
                        // This is the same delayed close as the Lollipop path, reached when no SD
                        // destination was refused.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (what.equals("copy"))
                                    Toast.makeText(context, context.getResources().getString( R.string.copy_finish), Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(context, context.getResources().getString( R.string.move_finish), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                dismiss();
                                context.sendBroadcast(new Intent("reload_manager"));
                            }
                        }, 1000);

                    }
                }
            }
        }.execute();
    }

    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    // Relists the visible folders of currentFile, sorted by name. A null listing
                    // makes the loop throw, which is caught here and leaves arr empty.
                    case "reload_manager_dialog":
                        arr.clear();
                        File[] children = currentFile.listFiles();
                        try {
                            for (File f : children) {
                                if (!f.isHidden() && f.isDirectory())
                                    arr.add(new Manager(f, false));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Collections.sort(arr, new Comparator<Manager>() {
                            @Override
                            public int compare(Manager manager, Manager t1) {
                                return manager.getFile().getName().compareToIgnoreCase(t1.getFile().getName());
                            }
                        });
                        context.sendBroadcast(new Intent("no_folder_dialog"));
                        adapter.notifyDataSetChanged();
                        break;
                    // Shows the no-folder text only when arr is empty; relistings send this action
                    // after refilling arr.
                    case "no_folder_dialog":
                        if (arr.size() == 0)
                            binding.tvNoFolder.setVisibility(View.VISIBLE);
                        else
                            binding.tvNoFolder.setVisibility(View.GONE);
                        break;
                }
            }
        };
        filter = new IntentFilter();
        filter.addAction("back_manager_dialog");
        filter.addAction("reload_manager_dialog");
        filter.addAction("no_folder_dialog");
        try {
            // A failed registration is ignored, just as onStop ignores a failed unregister.
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        // A dismissed dialog stops, and its receiver goes with it. Each copy or move makes a new
        // dialog, so none is shown again.
        super.onStop();
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so this super call does not close it; the depth checks
        // below decide what Back does.
        super.onBackPressed();
        // From a root's listing, Back returns to the root view with both roots and the single
        // empty breadcrumb entry.
        if (depth == 1) {
            arr.clear();
            arr.add(new Manager(system, true));

            if (active) arr.add(new Manager(sd, false, true));
            currentFile = null;
            Collections.sort(arr, new Comparator<Manager>() {
                @Override
                public int compare(Manager manager, Manager t1) {
                    return manager.getFile().getName().compareToIgnoreCase(t1.getFile().getName());
                }
            });
            depth = 0;
            arrQuick.clear();
            quickAdapter.notifyDataSetChanged();
            context.sendBroadcast(new Intent("no_folder_dialog"));
            adapter.notifyDataSetChanged();
            arrQuick.add("");
            quickAdapter.notifyDataSetChanged();
        } else if (depth == 0) {
            // At the root view, Back closes the dialog.
            dismiss();
        } else {
            try {
                // Deeper levels step to the parent, relist it and lower depth. The breadcrumb is
                // rebuilt with the same walk as the row tap, collapsing to the label when depth
                // reaches 1.
                currentFile = currentFile.getParentFile();

                arr.clear();
                for (File file : currentFile.listFiles()) {
                    if (file.isDirectory() && !file.isHidden())
                        arr.add(new Manager(file, false));
                }
                Collections.sort(arr, new Comparator<Manager>() {
                    @Override
                    public int compare(Manager manager, Manager t1) {
                        return manager.getFile().getName().compareToIgnoreCase(t1.getFile().getName());
                    }
                });
                depth--;

                arrQuick.clear();
                File temp = currentFile;
                arrQuick.add(temp.getPath());
                try {
                    if (isSystem) {
                        while (!temp.getParentFile().getPath().equals(system.getPath())) {
                            temp = temp.getParentFile();
                            arrQuick.add(temp.getPath());
                        }
                        arrQuick.add(context.getResources().getString( R.string.internal));
                    } else {
                        while (!temp.getParentFile().getPath().equals(sd.getPath())) {
                            temp = temp.getParentFile();
                            arrQuick.add(temp.getPath());
                        }
                        arrQuick.add(context.getResources().getString(R.string.micro_sd));
                    }
                } catch (Exception e) {

                }
                Collections.reverse(arrQuick);
                if (depth == 1) {
                    arrQuick.clear();
                    if (isSystem) {
                        arrQuick.add(context.getResources().getString(R.string.internal));
                    } else
                        arrQuick.add(context.getResources().getString(R.string.micro_sd));
                }
                arrQuick.add(0, "");
                quickAdapter.notifyDataSetChanged();
                context.sendBroadcast(new Intent("no_folder_dialog"));
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // If the parent cannot be listed, for example when listFiles returns null,
                // everything resets to the root view.
                depth = 0;
                arrQuick.clear();
                quickAdapter.notifyDataSetChanged();
                arr.clear();
                arr.add(new Manager(system, true));
                if (active == true)
                    arr.add(new Manager(sd, false, true));
                currentFile = null;
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showDialogQues() {
        // Asks before requesting SD access. OK broadcasts "permission_sd" for a receiver outside
        // this dialog and closes both dialogs, while Cancel closes only the question.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_ques, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.zoom_2;
        v.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().sendBroadcast(new Intent("permission_sd"));
                dismiss();
                dialog.dismiss();
            }
        });

        dialog.setContentView(v);
        dialog.show();
    }
}
