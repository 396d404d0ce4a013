/*
 * Shows nothing itself: on creation it opens the login screen through LoginActivity.actionStart
 * and finishes at once.
 */
package com.fenlatia.xqiao.feature.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenlatia.xqiao.feature.login.LoginActivity;

public class SplashActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LoginActivity.actionStart(this);
    finish();
  }

  /**
   * Back presses are ignored.
   */
  @Override
  public void onBackPressed() {
  }
}
