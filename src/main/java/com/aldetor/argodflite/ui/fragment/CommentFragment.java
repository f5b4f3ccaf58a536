package com.aldetor.argodflite.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.b.l;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldetor.argodflite.MainActivity;
import com.aldetor.argodflite.databinding.FragmentCommentBinding;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.model.ReportData;

/**
 * Screen whose layout is bound to the activity's draft report object itself, not a copy.
 */
public class CommentFragment extends l {
  private MainActivity activity;
  private FragmentCommentBinding binding;
  private ReportData report;

  public static CommentFragment newInstance() {
    CommentFragment fragment = new CommentFragment();
    // An empty argument bundle is attached; nothing in this class reads from it.
    fragment.b(new Bundle());

    return fragment;
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d("CommentFragment", "onCreateView");

    // The view is not attached here (false). The binding is kept because setComment is called on
    // it later.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_comment, container, false);

    return binding.getRoot();
  }

  @Override
  public void f(Bundle savedInstanceState) {
    super.f(savedInstanceState);

    activity = (MainActivity) c();
    activity.headerBlackBar.setVisibility(View.VISIBLE);
    activity.headerBlackBar.setBackground(d().getDrawable(R.drawable.action_bar_background));
    activity.headerTitle.setText(a(R.string.activity_main_fragment_comment_title));
    activity.backButton.setVisibility(View.VISIBLE);
    activity.nextButton.setVisibility(View.GONE);
    activity.profileButton.setVisibility(View.VISIBLE);

    // Setup argodflite report details
    report = activity.draftReport;
    // This is the same ReportData instance the location and submit screens read and write.
    binding.setComment(report);
  }

  @Override
  public void o()
  {
    super.o();
    Log.d("CommentFragment", "onDestroy");
  }
}
