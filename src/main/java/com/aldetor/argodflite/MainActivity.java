/*
 * Hosts the report workflow as fragments swapped in and out of one container, with a shared header
 * whose back button goes through the same onBackPressed routing as the system back key. The public
 * handlers that take a View have the form Android requires for methods named in a layout's
 * android:onClick. The report in progress lives in draftReport. Saving hands it to ReportSaver,
 * whose success callback asks whether to submit. The report is then sent over HTTP when
 * NetworkState reports a connection, or over SMS after a second prompt, and draftReport is
 * replaced with an empty ReportData afterward.
 */
package com.aldetor.argodflite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldetor.argodflite.dialogs.ConfirmDialog;
import com.aldetor.argodflite.prefs.PrefsManager;
import com.aldetor.argodflite.prefs.ReportSaver;
import com.aldetor.argodflite.prefs.ReportSender;
import com.aldetor.argodflite.util.DraftStore;
import com.aldetor.argodflite.model.Attachment;
import com.aldetor.argodflite.model.NetworkState;
import com.aldetor.argodflite.model.ProfileState;
import com.aldetor.argodflite.model.Report;
import com.aldetor.argodflite.model.ReportData;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.ui.fragment.CommentFragment;
import com.aldetor.argodflite.ui.fragment.DescriptionFragment;
import com.aldetor.argodflite.ui.fragment.LocationFragment;
import com.aldetor.argodflite.ui.fragment.MenuFragment;
import com.aldetor.argodflite.ui.fragment.PhotoMenuFragment;
import com.aldetor.argodflite.ui.fragment.SelectPhotoFragment;
import com.aldetor.argodflite.ui.fragment.UserFragment;

public class MainActivity extends AppCompatActivity {
    /**
     * Field initializers run when the activity is constructed, which Android does after the
     * Application's onCreate, so PrefsManager.init has already been called by then.
     */
    private PrefsManager appPreferences = PrefsManager.getInstance();

    private FragmentManager fragmentManager;

    /**
     * All of these are created in setupFragments during onCreate. onBackPressed calls isVisible on
     * each one, so none may be null by the time back is pressed.
     */
    public Fragment reportHomeFragment;
    public Fragment addPhotoFragment;
    public Fragment reportDetailFragment;
    public Fragment descriptionFragment;
    public Fragment reviewFragment;
    public Fragment profileFragment;
    public Fragment submitFragment;

    public Button nextButton;
    public Button backButton;
    public LinearLayout headerBlackBar;
    public TextView headerTitle;
    public ImageButton profileButton;

    /**
     * Replaced by a fresh ReportData after every submit attempt or decline. onAddPhotoClick reads
     * its entry count to enforce the photo limit.
     */
    public ReportData draftReport = new ReportData();
    private ProfileState userProfile = ProfileState.getInstance();

    /**
     * Only the home fragment is attached here. The others are just constructed and are attached
     * later through showFragment.
     */
    private void setupFragments() {
        fragmentManager = this.getSupportFragmentManager();

        reportHomeFragment = MenuFragment.newInstance();
        addPhotoFragment = PhotoMenuFragment.newInstance();
        reportDetailFragment = SelectPhotoFragment.newInstance();
        reviewFragment = LocationFragment.newInstance();
        profileFragment = UserFragment.newInstance();
        submitFragment = CommentFragment.newInstance();
        descriptionFragment = new DescriptionFragment();

        // This uses add rather than replace because the container is still empty at this point.
        fragmentManager
                .beginTransaction()
                .add(R.id.layout_fragment_container, reportHomeFragment)
                .addToBackStack(null)
                .commit();
    }


    /**
     * Must run after setContentView, because findViewById returns null until the layout has been
     * inflated.
     */
    private void setupHeader() {
        headerBlackBar = (LinearLayout) findViewById(R.id.lv_header_black_bar);
        backButton = (Button) findViewById(R.id.btn_header_back);
        nextButton = (Button) findViewById(R.id.btn_header_next);
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        profileButton = (ImageButton) findViewById(R.id.img_btn_header_profile);

        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(profileFragment);
            }
        });

        // Routing through onBackPressed makes the header button follow exactly the same navigation
        // rules as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each call replaces whatever is in the container and pushes the change onto the back stack.
     * commitAllowingStateLoss lets this run from dialog callbacks even after the activity state
     * has been saved, in which case the change may be lost if the activity is restored.
     */
    public void showFragment(Fragment fragment) {
        fragmentManager
                .beginTransaction()
                .replace(R.id.layout_fragment_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void onAddPhotoClick(View view) {
        Log.d("MainActivity", "onAddPhotoClick");
        // The limit is six entries. With five entries the photo menu opens; with six, the toast
        // shows the limit by formatting 6 into the string.
        if (draftReport.getEntries().size() < 6) {
            showFragment(addPhotoFragment);
        } else {
            Toast.makeText(this, String.format(getString(R.string.toast_over_max_photo_limit),
                                                    6),
                               Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Checks run in this order and the first fragment whose isVisible() is true decides where back goes.
     * If none matches, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        // The photo menu and photo selection both go back to home. The description and location
        // screens go back to photo selection, and the comment screen goes back to location.
        if (addPhotoFragment.isVisible()) {
            showFragment(reportHomeFragment);
        } else if (reportDetailFragment.isVisible()) {
            showFragment(reportHomeFragment);
        } else if (descriptionFragment.isVisible()) {
            showFragment(reportDetailFragment);
        } else if (reviewFragment.isVisible()) {
            showFragment(reportDetailFragment);
        } else if (submitFragment.isVisible()) {
            showFragment(reviewFragment);
        } else if (profileFragment.isVisible()) {
            // The profile screen skips custom routing and pops the back stack, so it returns to
            // whichever screen was shown before it.
            super.onBackPressed();
        } else {
            // This covers home itself, or any state where no listed fragment is visible.
            finish();
        }
    }


    /**
     * setupHeader runs first, but both setup steps depend on setContentView having inflated the
     * layout and container.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupHeader();
        setupFragments();
    }


    /**
     * Confirming finishes this activity and starts a new MainActivity, so the fragments and
     * draftReport are rebuilt from scratch. This handler clears no stored preferences.
     */
    public void onLogoutClick(View view) {
        Log.d("MainActivity", "onLogoutClick");

    	ConfirmDialog logoutDialog = new ConfirmDialog(
                this,
    			new ConfirmDialog.ConfirmListener() {
    				public void onPositiveClick() {
    					finish();
    					Intent i=new Intent(MainActivity.this, MainActivity.class);
    					startActivity(i);
    				}

    				public void onNegativeClick() {
    					// do nothing
    				}
    			}
    	);
        logoutDialog.setMessage(getString(R.string.dialog_confirm_message_logout));
        logoutDialog.show();
    }


    public void onSaveProfileClick(View view) {
        Log.d("MainActivity", "onSaveProfileClick");
        // Persists the current ProfileState values under the same keys ArgoApplication reads at
        // startup. apply writes them to disk asynchronously.
        appPreferences.getEditor().putString("pref_user_first_name", userProfile.getAlias());
        appPreferences.getEditor().putString("pref_user_last_name", userProfile.getAddress());
        appPreferences.getEditor().putString("pref_user_email", userProfile.getRegion());
        appPreferences.getEditor().apply();

        Toast.makeText(this, getString(R.string.toast_save_user_profile_success),
                Toast.LENGTH_SHORT).show();

        // Calls the superclass directly, so the custom routing in onBackPressed is bypassed and
        // the back stack is simply popped.
        super.onBackPressed();
    }


    /**
     * The callback must be set before saver.run at the end of this method. reportId is only logged
     * here. After a successful save, the user chooses between submitting now and discarding the
     * in-memory draft.
     */
    public void onSaveReportClick(View view) {
        Log.d("MainActivity", "onSaveReportClick");
        ReportSaver saver = new ReportSaver(this.draftReport);

        saver.setCallback(new ReportSaver.Callback() {
            @Override
            public void onFailure() {
                Log.d("MainActivity", "onFailure");
            }

            @Override
            public void onSuccess(final int reportId) {
                Log.d("MainActivity", String.format("onSuccess, reportId: %d", reportId));
                final MainActivity self = MainActivity.this;
                ConfirmDialog submitDialog = new ConfirmDialog(self, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onPositiveClick() {
                        // With a connection, the report is sent immediately over HTTP; without
                        // one, the user is asked whether to send it by SMS instead.
                        if (NetworkState.getInstance().isConnected()) {
                            try {
                                // the draft is replaced before the asynchronous send completes
                                final ReportData sentReport = MainActivity.this.draftReport;
                                ReportSender sender = new ReportSender(MainActivity.this, MainActivity.this.draftReport);
                                sender.setListener(new ReportSender.Listener() {
                                    @Override
                                    public void onSuccess() {
                                        // delete attachments and report after successfully sending
                                        Attachment.deleteByReportId(sentReport.getLevel());
                                        Report.delete(Report.class, sentReport.getLevel());
                                    }

                                    @Override
                                    public void onFailure() {
                                        Log.e("MainActivity", "ReportSender: send report failed");
                                    }
                                });
                                // The transport is selected by name. This branch uses HTTP, while
                                // the offline branch passes "sendViaSMS".
                                sender.setTransport("sendViaHTTP");
                                sender.start();
                            } catch (Exception e) {
                                Log.e("MainActivity", e.toString());
                                e.printStackTrace();
                            } finally {
                                // reset draft report after submission attempt
                                MainActivity.this.draftReport = new ReportData();
                            }
                        }
                        else {
                            // A second confirmation is needed before falling back to SMS.
                            // draftReport is read when that button is clicked and reset only
                            // inside that handler.
                            ConfirmDialog smsDialog = new ConfirmDialog(
                                    self,
                                    new ConfirmDialog.ConfirmListener() {
                                        public void onPositiveClick() {
                                            // send SMS
                                            try {
                                                ReportSender sender = new ReportSender(self, MainActivity.this.draftReport);
                                                sender.setTransport("sendViaSMS");
                                                sender.run();
                                            } catch (Exception e) {
                                                Log.e("MainActivity", e.toString());
                                                e.printStackTrace();
                                            } finally {
                                                MainActivity.this.draftReport = new ReportData();
                                            }

                                        }

                                        public void onNegativeClick() {
                                            // do nothing
                                        }
                                    }
                            );
                            smsDialog.setMessage(getString(R.string.dialog_confirm_submitReportSMS_message));
                            smsDialog.show();
                        }
                        // This runs right after either branch. In the offline case that means
                        // before the user answers the SMS dialog, so the stored draft is cleared
                        // and home is shown while that dialog is still open.
                        DraftStore.clear(self);
                        showFragment(reportHomeFragment);
                    }

                    @Override
                    public void onNegativeClick() {
                        // Declining discards the in-memory draft and the stored draft but does not
                        // touch what ReportSaver already saved.
                        MainActivity.this.draftReport = new ReportData();
                        DraftStore.clear(self);
                        showFragment(reportHomeFragment);
                    }
                });
                submitDialog.setTitle(getString(R.string.dialog_confirm_submitReport_title));
                submitDialog.setMessage(getString(R.string.dialog_confirm_submitReport_message));
                submitDialog.show();
            }
        });
        saver.run();
    }
}
