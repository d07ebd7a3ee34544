/*
 * Shows a prompt asking the user to find the app named by the "name" intent extra and turn on its
 * permission, next to the icon returned by DebugLog.getAppIcon. Touches on the content layout go
 * to TipTouchListener. The view fields declared after onCreate are ordinary instance fields, so
 * their position in the class does not matter.
 */
package com.sydedex.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sydedex.sdk.R;
import com.sydedex.sdk.util.DebugLog;

public class HippoTipActivity extends Activity {

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hippo_tip_ll);

    appNameView = findViewById(R.id.hippo_tv_app_name);
    logoView = findViewById(R.id.hippo_iv_logo);
    contentLayout = findViewById(R.id.hippo_content_ll);

    String appName = getIntent().getStringExtra("name");
    String tips = null;
    if (appName != null) {
      tips = "[" + appName + "]应用，并开启权限";
    }
    logoView.setImageBitmap(DebugLog.getAppIcon(this));
    appNameView.setText("请找到 [" + appName + "] 应用，并开启权限");

    contentLayout.setOnTouchListener(new TipTouchListener(this));
  }

  private RelativeLayout contentLayout;
  private TextView appNameView;
  private ImageView logoView;
}
