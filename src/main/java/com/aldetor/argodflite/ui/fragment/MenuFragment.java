/*
 * Screen that, on Android 6.0 and later, checks runtime permissions when created and, if any
 * checked one is denied, shows RequestDialog whose OK button requests the whole PERMISSIONS list.
 * Once the activity exists it hides the header bar and makes the submit row open the activity's
 * addPhotoFragment, and each resume hides the next button and shows the profile button.
 */
package com.aldetor.argodflite.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aldetor.argodflite.MainActivity;
import com.aldetor.argodflite.dialogs.RequestDialog;
import com.aldetor.argodflite.lib.R;

public class MenuFragment extends Fragment {
  /**
   * Requested together with request code 0 when the user presses OK in the dialog.
   */
  private static final String[] PERMISSIONS = new String[]{
      Manifest.permission.CAMERA,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.SEND_SMS,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_PHONE_STATE
  };

  private MainActivity activity;
  private View view;
  private LinearLayout submitLayout;

  public static MenuFragment newInstance() {
    return new MenuFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d("MenuFragment", "onCreateView");

    view = inflater.inflate(R.layout.fragment_menu, container, false);
    // submitLayout is looked up here and given its click listener in onActivityCreated, which runs
    // after this method.
    submitLayout = (LinearLayout) view.findViewById(R.id.linearLayout_submit);

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Request missing permissions required by the app
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
      // checkSelfPermission on a Context exists only from API 23, which the version test above
      // guards; the chain stops at the first denied permission.
      boolean permissionDenied = getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
		      getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED ||
		      getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED ||
		      getActivity().checkSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED ||
		      getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
		      getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED;

      if (permissionDenied) {
        RequestDialog requestDialog = new RequestDialog(getContext(), new RequestDialog.RequestListener() {
          @Override
          public void onOkClick() {
            // Calling the fragment's own requestPermissions routes the result to this fragment's
            // onRequestPermissionsResult.
            MenuFragment.this.requestPermissions(PERMISSIONS, 0);
          }
        });
        requestDialog.show();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // activity is assigned here and read again in onResume, which runs after onActivityCreated, so
    // the field is set by then.
    activity = (MainActivity) getActivity();

    activity.headerBlackBar.setVisibility(View.GONE);
    submitLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.showFragment(activity.addPhotoFragment);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs on every resume, not only the first, so the header buttons are reset whenever this
    // screen comes back to the front.
    activity.nextButton.setVisibility(View.GONE);
    activity.profileButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    Log.d("MenuFragment", "onDestroyView");
  }
}
