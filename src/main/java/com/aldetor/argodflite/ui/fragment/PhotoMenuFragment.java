/*
 * Adds a photo to the activity's draft report, either by launching the camera to write into a
 * newly created file or by launching a gallery picker. Both paths return through onActivityResult,
 * where request code 1 means gallery and 2 means camera. When the file is found, it becomes a
 * ReportEntry: the title is the file name, the subject is the full path and the body comes from
 * FileUtils.getFileBody. The activity then switches to its report detail fragment. The camera's
 * target path is kept in currentPhotoPath across instance-state saves, and the activity reference
 * set in onActivityCreated must exist before any result is handled.
 */
package com.aldetor.argodflite.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aldetor.argodflite.MainActivity;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.model.ReportEntry;
import com.aldetor.argodflite.util.FileUtils;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * PhotoMenuFragment lets users add photos to the draft report
 * Take photo
 * - using camera intent
 * Select photo
 * - from gallery
 */

public class PhotoMenuFragment extends Fragment {

    // Widget
    protected Button takePhotoButton;
    protected Button choosePhotoButton;

    // Others
    private View rootView;
    private MainActivity activity;
    /**
     * Absolute path of the file handed to the camera. It is read back when request code 2 returns,
     * saved and restored across recreation, and replaced after an entry is added.
     */
    private String currentPhotoPath;

    public PhotoMenuFragment() {
    }

    /**
     * Attaches an empty arguments bundle so getArguments() returns a bundle rather than null.
     */
    public static PhotoMenuFragment newInstance() {
        PhotoMenuFragment fragment = new PhotoMenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the gallery so the user can pick a photo
     */
    private void pickPhotoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Request code 1 marks a gallery pick and must match the first branch of onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Add Photo"), 1);
    }

    /**
     * Takes photo using the camera
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // If creating the file or building the Uri throws, the catch only logs it, and the
            // camera is never started.
            File photoFile = FileUtils.createImageFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // let the camera write to the output uri
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.aldetor.argodflite.lib", photoFile));
            } else {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
            // The path is recorded before launching because the result handler locates the photo
            // by this path, not through the returned intent.
            currentPhotoPath = photoFile.getAbsolutePath();
            // Request code 2 marks a camera capture and must match the second branch of
            // onActivityResult.
            startActivityForResult(takePictureIntent, 2);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("PhotoMenuFragment", "onCreateView");

        rootView = inflater.inflate(R.layout.fragment_photo_menu, container, false);

        // Find and setup take photo button
        takePhotoButton = (Button) rootView.findViewById(R.id.btn_take_photo);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        // Find and setup choose photo button
        choosePhotoButton = (Button) rootView.findViewById(R.id.btn_choose_photo);
        choosePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotoFromGallery();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, falls through for either code, and
        // nothing is added.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImageUri = data.getData();
                // The picked content Uri is resolved to a file path. If the path is null, new File
                // throws, and the catch below logs it.
                String selectedImagePath = FileUtils.getPath(getContext(), selectedImageUri);
                try {
                    File file = new File(selectedImagePath);
                    if (file.exists()) {
                        // Takes the text after the last slash, so "/sdcard/DCIM/a.jpg" gives
                        // "a.jpg". With no slash, lastIndexOf is -1 and the whole path is kept.
                        String fileName = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1, selectedImagePath.length());
                        String fileSubject = selectedImagePath;
                        String fileBody = FileUtils.getFileBody(fileSubject);
                        ReportEntry entry = new ReportEntry();
                        entry.setTitle(fileName);
                        entry.setSubject(fileSubject);
                        entry.setBody(fileBody);
                        // Appends to the activity's shared draft report, the same list
                        // SelectPhotoFragment shows in its grid.
                        activity.draftReport.getEntries().add(entry);
                        activity.showFragment(activity.reportDetailFragment);
                    } else {
                        // A missing file is only logged by the catch below, so no entry is added
                        // and this screen stays shown.
                        throw new Exception("File not exists. Path: " + selectedImagePath);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Depends on currentPhotoPath set in takePhoto or restored in onCreate after the
                // fragment was recreated while the camera ran.
                File file = new File(currentPhotoPath);
                try {
                    if (file.exists()) {
                        String fileName = currentPhotoPath.substring(currentPhotoPath.lastIndexOf("/") + 1,currentPhotoPath.length());
                        String fileSubject = currentPhotoPath;
                        String fileBody = FileUtils.getFileBody(fileSubject);
                        ReportEntry entry = new ReportEntry();
                        entry.setTitle(fileName);
                        entry.setSubject(fileSubject);
                        entry.setBody(fileBody);
                        activity.draftReport.getEntries().add(entry);
                        // Reset only after the entry is added. When the file is missing, the old
                        // path stays.
                        currentPhotoPath = "";
                        activity.showFragment(activity.reportDetailFragment);
                    } else {
                        throw new Exception("File not exists. Path: " + currentPhotoPath);
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may outlive this fragment, so its path survives recreation.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to MainActivity. It then sets the shared header for this
        // screen: a visible bar with the type1 color, the profile button shown and the next button
        // hidden.
        activity = (MainActivity) getActivity();
        activity.headerBlackBar.setVisibility(View.VISIBLE);
        activity.headerBlackBar.setBackgroundColor(getResources().getColor(R.color.activity_main_header_bar_background_type1));

        activity.profileButton.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.GONE);
        activity.headerTitle.setText(getString(R.string.activity_main_fragment_photoMenu_title));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("PhotoMenuFragment", "onDestroyView");
    }
}
