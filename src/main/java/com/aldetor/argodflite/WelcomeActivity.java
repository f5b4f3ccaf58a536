/*
 * Entry screen that skips itself when SessionState reports active and otherwise offers two exits,
 * one to MainActivity and one to TutorialActivity. The same SessionState instance is handed to the
 * layout as its listener. Both exit handlers first store the state's isActive value as the
 * never-show-tutorial preference, then finish and launch their target.
 */
package com.aldetor.argodflite;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.aldetor.argodflite.databinding.ActivityWelcomeBinding;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.model.SessionState;
import com.aldetor.argodflite.prefs.PrefsManager;

public class WelcomeActivity extends AppCompatActivity {
  private PrefsManager prefs = PrefsManager.getInstance();
  private SessionState tutorialStatus = SessionState.getInstance();

  private void bindLayout() {
    ActivityWelcomeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
    binding.setListener(tutorialStatus);
  }

  private void saveTutorialSeen() {
    // Saves whatever isActive reports at click time, including any change made through the bound
    // layout.
    prefs.getEditor().putBoolean("pref_never_show_tutorial", tutorialStatus.isActive());
    prefs.getEditor().apply();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindLayout();
    // The layout is still bound before this check, so an active state only closes the screen after
    // content is set.
    if (tutorialStatus.isActive()) {
      finish();
      startActivity(new Intent(this, MainActivity.class));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.d("WelcomeActivity", "onDestroy");
  }

  public void onStartClick(View v) {
    saveTutorialSeen();
    finish();
    startActivity(new Intent(this, MainActivity.class));
  }

  public void onTutorialClick(View v) {
    saveTutorialSeen();
    finish();
    startActivity(new Intent(this, TutorialActivity.class));
  }
}
