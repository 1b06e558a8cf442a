/*
 * Builds the home screen: a three-column grid of shortcut tiles, plus internal-storage and SD-card
 * panels with free and used text and progress bars. onAttach loads the shortcut list, resolves the
 * storage roots into static fields and decides whether an SD card is present. onCreateView then
 * inflates the layout and initViews wires it from that state, so attach must run first. Each tile
 * or panel tap clears the activity's back stack and swaps in the matching fragment through
 * Ultils.replaceFragment.
 */
package com.dalnovan.commander.filemanager.fragments;

import android.Manifest;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.adapters.ShortcutAdapter;
import com.dalnovan.commander.filemanager.databinding.FragmentMainBinding;
import com.dalnovan.commander.filemanager.objects.Shortcut;
import com.dalnovan.commander.filemanager.ultils.Ultils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MainFragment extends Fragment {
    public static final String TAG = "MainFragment";


    private Context context;
    private FragmentMainBinding binding;
    /**
     * Backs the adapter directly; onAttach refills it before initViews builds the adapter.
     */
    private ArrayList<Shortcut> arrQuickFolder = new ArrayList<>();
    private ShortcutAdapter adapter;
    /**
     * True only when Ultils.getSdCardName returns a non-empty name; it decides whether the SD
     * panel is shown and whether its free and used text is filled.
     */
    private boolean active;

    public static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * These are static, so every instance overwrites them on attach; system holds the canonical
     * external storage path.
     */
    public static File system;
    public static File sd;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Cleared before refilling so a repeated attach does not duplicate the default shortcuts.
        arrQuickFolder.clear();
        arrQuickFolder.addAll(Ultils.getDefaultArrFolder(context));
        try {
            system = new File(Environment.getExternalStorageDirectory().getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        sd = new File(Ultils.getSdCardName(context));
        if(Ultils.getSdCardName(context).equals("")){
            active=false;
        }else active=true;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        initViews();
        return binding.getRoot();
    }

    private void initViews() {
        adapter = new ShortcutAdapter(context, arrQuickFolder, new ShortcutAdapter.OnActionClick() {
            @Override
            public void onClicked(Shortcut shortcut) {
                try{
                    // With a null name, this pops the whole back stack, so each shortcut opens
                    // from a clean stack. Failures are ignored.
                    getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }catch (Exception e){}
                // Keys image, video and music open a MediaFragment tagged "media". Any other key
                // opens a QuickFileFragment tagged "quick". Both get the shortcut's key and name.
                if ( !shortcut.getKey().equals("image")&&  !shortcut.getKey().equals("video")&&  !shortcut.getKey().equals("music"))
                    Ultils.replaceFragment(getActivity(), QuickFileFragment.newInstance(shortcut.getKey(), shortcut.getName()), "quick");
                else Ultils.replaceFragment(getActivity(), MediaFragment.newInstance(shortcut.getKey(), shortcut.getName()), "media");
            }
        });

        // Three tiles per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvQuickFolder.setLayoutManager(gridLayoutManager);
        binding.rvQuickFolder.setAdapter(adapter);
        // Without an SD card the panel is removed from the layout, not just made invisible.
        if(active){
            binding.bgSd.setVisibility(View.VISIBLE);
        }else binding.bgSd.setVisibility(View.GONE);
        // Each label is the localized prefix, a space, then the formatted amount from Ultils.
        binding.tvFree.setText(getResources().getString(R.string.free) + " " + Ultils.getFreeInternal(context));
        binding.tvUsed.setText(getResources().getString(R.string.used) + " " + Ultils.getUseInternal(context));
        if(active){
        // Queried only when a card was found, so the SD text getters are not called otherwise.
        binding.tvFreeSd.setText(getResources().getString(R.string.free) + " " + Ultils.getFreeSd(context));
        binding.tvUsedSd.setText(getResources().getString(R.string.used) + " " + Ultils.getUseSd(context));
        }

        binding.bgInternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Ultils.replaceFragment(getActivity(), ManagerFragment.newInstance(0), "manager");
            }
        });
        binding.bgSd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Ultils.replaceFragment(getActivity(), ManagerFragment.newInstance(1), "manager");
            }
        });

        binding.btMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        binding.btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // From Lollipop on, the bars keep their drawables' own colors; below it, each bar gets its
        // own fixed tint.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //for pre-lollipop
            binding.pbInternal.getProgressDrawable().setColorFilter(Color.parseColor("#f7962f"), PorterDuff.Mode.SRC_IN);
            binding.pbSd.getProgressDrawable().setColorFilter(Color.parseColor("#ee315b"), PorterDuff.Mode.SRC_IN);
        }

        // A bar's fill is progress relative to max, so both come from Ultils' numeric getters
        // rather than the formatted strings above.
        binding.pbInternal.setMax(Ultils.getMaxInternal(context));
        binding.pbInternal.setProgress(Ultils.getUseInternalNumber(context));

        // Set whether or not a card was found, unlike the SD text above.
        binding.pbSd.setMax(Ultils.getMaxSD(context));
        binding.pbSd.setProgress(Ultils.getUserSDNumber(context));
    }


}
