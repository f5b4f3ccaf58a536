package com.aldetor.argodflite.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Description step of a report. MainActivity only asks whether it is visible.
 */
public class DescriptionFragment extends Fragment {
}
