/*
 * Shows the profile held by the ProfileState singleton through a data-binding layout. It also sets
 * the activity's shared header for the profile screen, showing the back button and hiding the
 * profile and next buttons.
 */
package com.aldetor.argodflite.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldetor.argodflite.MainActivity;
import com.aldetor.argodflite.databinding.FragmentUserBinding;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.model.ProfileState;

public class UserFragment extends Fragment {

    private MainActivity activity;
    /**
     * Obtained when the fragment is constructed, so every UserFragment binds to the same
     * ProfileState instance.
     */
    private ProfileState userManager = ProfileState.getInstance();

    public UserFragment() {
    }

    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("UserFragment", "onCreateView");

        FragmentUserBinding mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_user, container, false);
        // The view-model variable is set before the root is returned, so the layout's bindings
        // resolve against the singleton.
        mBinding.setViewModel(userManager);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to MainActivity, whose header widgets it changes.
        activity = (MainActivity) getActivity();
        activity.headerBlackBar.setVisibility(View.VISIBLE);
        // This screen uses a drawable background for the bar, where the other screens set a solid
        // color.
        activity.headerBlackBar.setBackground(getResources().getDrawable(R.drawable.action_bar_background));
        activity.headerTitle.setText(getString(R.string.activity_main_fragment_user_title));
        activity.profileButton.setVisibility(View.GONE);
        activity.nextButton.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("UserFragment", "onDestroy");
    }
}
