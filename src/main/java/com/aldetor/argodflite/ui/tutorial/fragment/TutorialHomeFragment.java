/*
 * A static tutorial page that only inflates the home tutorial layout, with no data or listeners,
 * and logs its creation and destruction.
 */
package com.aldetor.argodflite.ui.tutorial.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldetor.argodflite.lib.R;

public class TutorialHomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager attaches the returned
        // view itself.
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_home, container, false);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TutorialHomeFragment", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TutorialHomeFragment", "onDestroy");
    }
}
