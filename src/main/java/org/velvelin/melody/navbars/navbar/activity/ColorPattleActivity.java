/*
 * Screen for picking a solid navbar color from a ColorPattleView, with a tinted bar preview and a
 * clock. onCreate tints the preview with the stored navbar color, then wires the picker. Dragging
 * only retints the preview, while a finished pick also records selectedColor. The confirm menu
 * item and the select button both store image type 1 with the background enabled, send an
 * IMAGE_REFRESH broadcast carrying selectedColor as colorValue, and finish. Only the menu item
 * also clears the stored image URI.
 */
package org.velvelin.melody.navbars.navbar.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import java.util.Calendar;

import libglidedev.ads.AdConfig;

import org.velvelin.melody.navbars.navbar.R;
import org.velvelin.melody.navbars.navbar.util.PrefUtils;
import org.velvelin.melody.navbars.navbar.widget.ColorPattleView;

public class ColorPattleActivity extends BaseActivity implements View.OnClickListener {

  private TextView timeText;
  private ColorPattleView colorPicker;
  private ImageView selectedPreview;
  /**
   * Holds the color from the last onColorPicked. It starts at 0, so confirming before any pick has
   * finished sends 0.
   */
  private int selectedColor;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.color_pattle_layout);
    AdConfig.loadAndShowAds("load_and_show_color_activity", this);
    initPicker();

    prepareViews();

    findViewById(R.id.btn_select_color).setOnClickListener(this);

    timeText = findViewById(R.id.tv_showtime);

    selectedPreview = findViewById(R.id.navbar_selected);

    colorPicker = findViewById(R.id.color_padview);
    int selectedSavedColor = PrefUtils.getNavbarColor(this);
    ColorStateList barSelectedStateList;
    // A stored 0 is treated as no color and previewed as black. Because 0 is also fully
    // transparent ARGB, a saved transparent color previews as black too.
    if (selectedSavedColor == 0) {
      barSelectedStateList = ColorStateList.valueOf(Color.BLACK);
    } else {
      barSelectedStateList = ColorStateList.valueOf(selectedSavedColor);
    }
    selectedPreview.setBackgroundTintList(barSelectedStateList);
    colorPicker.setOnColorPickingListener(new ColorPattleView.ColorPickingListener() {
      // Fires repeatedly while dragging and only retints the preview. selectedColor stays
      // unchanged until the pick ends.
      @Override public void onColorPicking(int pickedColor, float selfX, float selfY) {
        selectedPreview.setBackgroundTintList(ColorStateList.valueOf(pickedColor));
      }

      @Override public void onPickStart() {

      }

      // Only here does selectedColor change, and it is the value the confirm paths later
      // broadcast.
      @Override public void onColorPicked(int pickedColor, float selfX, float selfY) {
        selectedColor = pickedColor;
        selectedPreview.setBackgroundTintList(ColorStateList.valueOf(selectedColor));
      }
    });
    setupActionBar();
    saveSettings();
  }

  private void setupActionBar() {
    android.support.v7.app.ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayUseLogoEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_as_up_common_normal);
  }

  @Override protected void onResume() {
    super.onResume();
    // Refreshes the clock each time the screen resumes. This relies on timeText having been bound
    // in onCreate.
    updateTime();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.confirm_menu, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Confirm differs from the select button in one way: it clears the stored image URI to an
    // empty string before setting image type 1.
    if (id == R.id.confirm_ok) {
      saveSettings();
      PrefUtils.setNavbarImageUri(this, "");
      PrefUtils.setNavbarImageType(this, 1);
      PrefUtils.setNavbarBgEnabled(this, true);
      Intent intent = new Intent("IMAGE_REFRESH");
      // The picked color travels as the colorValue extra of this broadcast. The code shown here
      // writes no color preference.
      intent.putExtra("colorValue", selectedColor);
      sendBroadcast(intent);
      finish();
    } else if (id == android.R.id.home) {
      saveSettings();
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The null check covers a destroy that happens when onCreate never reached the picker lookup.
    if (colorPicker != null){
      colorPicker.release();
    }
  }

  private void initPicker() {
    setupPicker();
  }

  private void setupPicker() {
  }

  @Override public void onClick(View v) {
    // Same outcome as the confirm menu item, except the stored image URI is left unchanged.
    if (v.getId() == R.id.btn_select_color) {
      saveSettings();
      PrefUtils.setNavbarImageType(this, 1);
      PrefUtils.setNavbarBgEnabled(this, true);
      Intent intent = new Intent("IMAGE_REFRESH");
      intent.putExtra("colorValue", selectedColor);
      sendBroadcast(intent);
      finish();
    }
  }

  private void updateTime() {
    long date = System.currentTimeMillis();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(date);
    int hour = calendar.get(Calendar.HOUR);
    int minute = calendar.get(Calendar.MINUTE);

    String timeFormat = Settings.System.getString(this.getContentResolver(), Settings.System.TIME_12_24);
    boolean is24 = !TextUtils.isEmpty(timeFormat) && timeFormat.equals("24");
    if (is24) {
      hour = calendar.get(Calendar.HOUR_OF_DAY);
    } else if (hour == 0) {
      hour = 12;
    }
    String minuteStr = String.valueOf(minute);
    if (minute < 10) {
      minuteStr = "0" + minuteStr;
    }
    String hourStr = String.valueOf(hour);
    if (hour < 10) {
      hourStr = "0" + hourStr;
    }
    timeText.setText(hourStr + ":" + minuteStr);
  }

  private void prepareViews() {
  }

  public void saveSettings() {
  }

  /**
   * Logs ad load, close and failure callbacks under the MAIN tag and keeps a reference to the
   * activity it was built for.
   */
  static class LoggingAdListener extends AdListener {
    final ColorPattleActivity activity;

    LoggingAdListener(ColorPattleActivity activity) {
      super();
      this.activity = activity;
    }

    @Override public void onAdLoaded() {
      super.onAdLoaded();
      Log.e("MAIN", "onAdload.....");
    }

    @Override public void onAdClosed() {
      Log.e("MAIN", "onAdClose...");
    }

    @Override public void onAdFailedToLoad(int errorCode) {
      super.onAdFailedToLoad(errorCode);
      Log.e("MAIN", "onAdFailed.....");
    }
  }
}
