/*
 * Lists the draft report's entries in a two-column grid and sets the activity's shared header for
 * this screen. The Next button opens a confirmation dialog whose message depends on whether the
 * draft has any entries. Confirming moves to the review fragment in either case.
 */
package com.aldetor.argodflite.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldetor.argodflite.MainActivity;
import com.aldetor.argodflite.adapter.PhotoAdapter;
import com.aldetor.argodflite.dialogs.ConfirmDialog;
import com.aldetor.argodflite.lib.R;

public class SelectPhotoFragment extends Fragment {

    private MainActivity activity;
    private PhotoAdapter photoAdapter;
    private RecyclerView recyclerView;

    public static SelectPhotoFragment newInstance() {
        SelectPhotoFragment fragment = new SelectPhotoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from onCreateView, so it replaces the Next click listener and header text each time the
     * view is rebuilt.
     */
    private void setupHeader() {
        activity.headerBlackBar.setVisibility(View.VISIBLE);
        activity.headerBlackBar.setBackgroundColor(getResources().getColor(R.color.activity_main_header_bar_background_type1));
        activity.headerTitle.setText(getString(R.string.activity_main_fragment_selectPhoto_title));
        activity.profileButton.setVisibility(View.GONE);
        activity.nextButton.setVisibility(View.VISIBLE);
        activity.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onPositiveClick() {
                        // The positive choice goes to review even when the entry list is empty,
                        // while the negative choice does nothing here.
                        activity.showFragment(activity.reviewFragment);
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
                confirmDialog.setTitle(getString(R.string.dialog_confirm_photo_title));
                // The size is read when Next is clicked, so it counts every entry added up to that
                // moment.
                if (activity.draftReport.getEntries().size() > 0) {
                    confirmDialog.setMessage(getString(R.string.dialog_confirm_photo_message));
                } else {
                    confirmDialog.setMessage(getString(R.string.dialog_confirm_photo_message_empty));
                }
                confirmDialog.show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("SelectPhotoFragment", "onCreateView");

        // The activity is fetched here rather than in onActivityCreated because setupHeader needs
        // it before the view is returned.
        activity = (MainActivity) getActivity();
        setupHeader();

        View v = inflater.inflate(R.layout.fragment_select_photo, container, false);
        // The adapter is given the draft's entry list, the same list that PhotoMenuFragment
        // appends to.
        photoAdapter = new PhotoAdapter(getContext(), activity.draftReport.getEntries());
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView_photo);
        // Tells RecyclerView that changes to its contents do not change its own size, which lets
        // it skip some layout passes.
        recyclerView.setHasFixedSize(true);
        // Span count 2 lays the photos out in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(photoAdapter);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("SelectPhotoFragment", "onDestroyView");
    }
}
