/*
 * Shows the comment screen for the draft report through data binding. onCreateView inflates the
 * binding, and onActivityCreated then sets up the host MainActivity's header, with the bar, back
 * and profile buttons shown and next hidden, and binds the activity's draftReport. The bound
 * object is the same ReportData instance the activity holds, so values other screens wrote there
 * appear in this layout.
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
import com.aldetor.argodflite.databinding.FragmentCommentBinding;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.model.ReportData;

public class CommentFragment extends Fragment {
  private MainActivity activity;
  private FragmentCommentBinding binding;
  private ReportData report;

  public static CommentFragment newInstance() {
    CommentFragment fragment = new CommentFragment();
    fragment.setArguments(new Bundle());

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d("CommentFragment", "onCreateView");

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_comment, container, false);

    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The cast requires MainActivity as host; any other activity throws ClassCastException here.
    activity = (MainActivity) getActivity();
    activity.headerBlackBar.setVisibility(View.VISIBLE);
    activity.headerBlackBar.setBackground(getResources().getDrawable(R.drawable.action_bar_background));
    activity.headerTitle.setText(getString(R.string.activity_main_fragment_comment_title));
    activity.backButton.setVisibility(View.VISIBLE);
    activity.nextButton.setVisibility(View.GONE);
    activity.profileButton.setVisibility(View.VISIBLE);

    // Setup argodflite report details
    report = activity.draftReport;
    // binding exists by now because onCreateView runs before onActivityCreated.
    binding.setComment(report);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    Log.d("CommentFragment", "onDestroy");
  }
}
