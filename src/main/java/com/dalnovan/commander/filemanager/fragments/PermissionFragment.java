/*
 * Shows one of two illustrations, chosen by a position passed at creation. newInstance stores the
 * position in the arguments bundle and onAttach reads it back. onCreateView, which runs after
 * attach, picks the image from that value.
 */
package com.dalnovan.commander.filemanager.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnovan.commander.filemanager.R;
import com.dalnovan.commander.filemanager.databinding.FragmentPermissionBinding;

public class PermissionFragment extends Fragment {
    private Context context;
    private FragmentPermissionBinding binding;
    private int position;

    /**
     * onAttach reads the position from this arguments bundle, so instances should be created here.
     */
    public static PermissionFragment newInstance(int position){
        Bundle bundle=new Bundle();
        bundle.putInt("position",position);
        PermissionFragment permissionFragment=new PermissionFragment();
        permissionFragment.setArguments(bundle);
        return permissionFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        position=getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_permission, container, false);
        // Position 1 shows sd1; every other value, 0 included, shows sd2.
        if(position==1){
            binding.ivPer.setImageResource(R.drawable.sd1);
        }else binding.ivPer.setImageResource(R.drawable.sd2);
        return binding.getRoot();
    }
}
