/*
 * Shows a profile form bound to the shared ProfileState instance and, on save, copies its alias,
 * address and region into preferences, then moves on to MainActivity. The binding's inverse
 * listeners write each edit back into that model as the user types, so onSaveClick reads the model
 * rather than the text fields.
 */
package com.aldetor.argodflite;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.aldetor.argodflite.databinding.ActivityUserBinding;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.model.ProfileState;
import com.aldetor.argodflite.prefs.PrefsManager;

public class UserActivity extends AppCompatActivity {
  private PrefsManager prefs = PrefsManager.getInstance();
  private ProfileState userInfo = ProfileState.getInstance();

  private void bindLayout() {
    ActivityUserBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_user);
    binding.setModel(userInfo);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindLayout();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.d("UserActivity", "onDestroy");
  }

  public void onSaveClick(View v) {
    Log.d("UserActivity", "onSaveClick");
    // The alias, address and region go under the first-name, last-name and email keys
    // respectively, so any reader of those keys must use the same pairing.
    prefs.getEditor().putString("pref_user_first_name", userInfo.getAlias());
    prefs.getEditor().putString("pref_user_last_name", userInfo.getAddress());
    prefs.getEditor().putString("pref_user_email", userInfo.getRegion());
    prefs.getEditor().apply();
    // Finishing before starting MainActivity drops this form from the back stack, so Back does not
    // return to it.
    finish();
    startActivity(new Intent(this, MainActivity.class));
  }
}
