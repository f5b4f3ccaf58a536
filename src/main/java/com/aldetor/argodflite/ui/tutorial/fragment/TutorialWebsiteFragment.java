/*
 * A tutorial page whose layout is inflated through data binding and bound to a
 * TutorialIndicatorPresenter created with the fragment. Besides that, it only logs its creation
 * and destruction.
 */
package com.aldetor.argodflite.ui.tutorial.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldetor.argodflite.databinding.FragmentTutorialWebsiteBinding;
import com.aldetor.argodflite.font.tutorial.TutorialIndicatorPresenter;
import com.aldetor.argodflite.lib.R;

public class TutorialWebsiteFragment extends Fragment {

    /**
     * Created per fragment instance, so each website page gets its own presenter rather than a
     * shared one.
     */
    private TutorialIndicatorPresenter websiteViewModel = new TutorialIndicatorPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentTutorialWebsiteBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial_website, container, false);
        // The item variable is set before the root is returned, so the layout's bindings see the
        // presenter from the first draw.
        binding.setItem(websiteViewModel);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TutorialWebsiteFragment", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TutorialWebsiteFragment", "onDestroy");
    }
}
