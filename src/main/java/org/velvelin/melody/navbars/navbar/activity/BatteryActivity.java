/*
 * Settings screen for the battery readout, with an on/off checkbox, a text-size slider, big/small
 * and light/dark radio groups, and a preview clock. initViews first attaches each control's
 * listener and then restores the stored values into the controls, so the restore step can itself
 * fire those listeners. Every listener writes its choice through PrefUtils and then sends the
 * BATTERY_REFRESH broadcast, which is how other components learn that the settings changed.
 * onResume refreshes the clock text in the device's 12- or 24-hour format.
 */
package org.velvelin.melody.navbars.navbar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import java.util.Calendar;

import libglidedev.ads.AdConfig;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.velvelin.melody.navbars.navbar.R;
import org.velvelin.melody.navbars.navbar.util.AppUtils;
import org.velvelin.melody.navbars.navbar.util.NavbarImageHelper;
import org.velvelin.melody.navbars.navbar.util.PrefUtils;

public class BatteryActivity extends BaseActivity implements
    DiscreteSeekBar.OnProgressChangeListener {

  private DiscreteSeekBar seekBar;
  private TextView timeText;

  private AppCompatCheckBox batteryCheckBox;

  private RadioButton bigRadio;
  private RadioButton smallRadio;

  private RadioButton lightRadio;
  private RadioButton darkRadio;

  /**
   * Order matters here: setContentView must run before initViews calls findViewById, or every
   * lookup returns null.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_battery_setting);
    AdConfig.loadAndShowAds("load_and_show_battery_activity", this);
    setupActionBar();
    initData();
    initViews();
  }

  private void setupActionBar() {
    // getSupportActionBar returns null when the theme has no action bar, so this screen needs a
    // theme that has one.
    android.support.v7.app.ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayUseLogoEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_as_up_common_normal);
  }

  /**
   * Binds the views and restores the saved battery settings.
   */
  private void initViews() {
    batteryCheckBox = findViewById(R.id.acb_open_check_battery);
    // This listener is attached before the saved state is restored below. If the stored flag is
    // true, the restore fires it once, which writes the same flag again and broadcasts.
    batteryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switching on calls NavbarImageHelper.enableBattery. Switching off just stores false
        // and broadcasts.
        if (isChecked) {
          NavbarImageHelper.INSTANCE.enableBattery(BatteryActivity.this);
        }
        PrefUtils.setBatteryEnabled(buttonView.getContext(), isChecked);
        sendRefreshBroadcast();
      }
    });
    batteryCheckBox.setChecked(PrefUtils.isBatteryEnabled(this));
    timeText = findViewById(R.id.tv_showtime);

    seekBar = findViewById(R.id.dc_seekbar);
    seekBar.setOnProgressChangeListener(this);

    bigRadio = findViewById(R.id.rb_big);
    smallRadio = findViewById(R.id.rb_small);

    lightRadio = findViewById(R.id.rb_light);
    darkRadio = findViewById(R.id.rb_dark);

    //size
    RadioGroup sizeGroup = findViewById(R.id.rg_size);
    // Size type is stored as 0 for big and 1 for small. An id that matches neither stores nothing
    // but still broadcasts.
    sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_big) {
          PrefUtils.setBatterySizeType(group.getContext(), 0);
        } else if (checkedId == R.id.rb_small) {
          PrefUtils.setBatterySizeType(group.getContext(), 1);
        }
        sendRefreshBroadcast();
      }
    });

    //color
    RadioGroup colorGroup = findViewById(R.id.rg_color);
    // The color pref holds the framework color resource id, not a resolved ARGB value, and the
    // restore below compares against that same id.
    colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_light) {
          PrefUtils.setBatteryColor(group.getContext(), android.R.color.background_light);
        } else if (checkedId == R.id.rb_dark) {
          PrefUtils.setBatteryColor(group.getContext(), android.R.color.background_dark);
        }
        sendRefreshBroadcast();
      }
    });

    // The slider shows size minus 10, and onProgressChanged adds 10 back. A stored size of 14
    // appears as progress 4, and moving the slider to 6 stores 16.
    int size = PrefUtils.getBatteryTextSize(this);
    seekBar.setProgress(size - 10);
    int type = PrefUtils.getBatterySizeType(this);
    // Any stored type other than 0 checks the small button. The group listener is already
    // attached, so this check also rewrites the pref and broadcasts.
    if (type == 0) {
      bigRadio.setChecked(true);
    } else {
      smallRadio.setChecked(true);
    }

    int textColor = PrefUtils.getBatteryColor(this);
    // Any value other than the light resource id checks the dark button, including a value that
    // was never set.
    if (textColor == android.R.color.background_light) {
      lightRadio.setChecked(true);
    } else {
      darkRadio.setChecked(true);
    }
  }


  @Override protected void onResume() {
    super.onResume();
    // The preview clock is refreshed only when the screen comes to the front, so it shows the time
    // at resume rather than ticking.
    updateTime();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.navbar_share, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up navigation runs saveSettings and finishes. Every branch still reaches the superclass
      // call at the end of the method.
      case android.R.id.home:
        saveSettings();
        finish();
        break;
      case R.id.nav_share:
        String content = getString(R.string.setting_share_msg_content);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // setFlags replaces every flag set so far, so after this line only FLAG_ACTIVITY_NEW_TASK
        // remains on the share intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser takes the activity title as its heading and is started with request code 20.
        startActivityForResult(Intent.createChooser(intent, getTitle()), 20);

        invalidateOptionsMenu();
        break;
      case R.id.nav_rate:
        String pkg = getPackageName();
        // Opens the store listing for this app's own package name through AppUtils.
        AppUtils.openMarket(this, pkg);
        invalidateOptionsMenu();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    saveSettings();
    super.onBackPressed();
  }

  private void sendRefreshBroadcast() {
    // The action is a plain string with no target package, so any receiver registered for
    // BATTERY_REFRESH gets it.
    Intent refresh = new Intent("BATTERY_REFRESH");
    sendBroadcast(refresh);
  }

  @Override public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

  }

  /**
   * fromUser is only logged, so programmatic and user changes both store value + 10 and broadcast.
   */
  @Override public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
    Log.e("BA", ">>>>value:" + value + ",fromUser:" + fromUser);
    PrefUtils.setBatteryTextSize(this, value + 10);
    sendRefreshBroadcast();
  }

  @Override public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

  }

  private void updateTime() {
    long date = System.currentTimeMillis();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(date);
    // Calendar.HOUR runs from 0 to 11, so midnight and noon both read 0 here before the 12-hour
    // adjustment below.
    int hour = calendar.get(Calendar.HOUR);
    int minute = calendar.get(Calendar.MINUTE);

    String timeFormat = Settings.System.getString(this.getContentResolver(), Settings.System.TIME_12_24);
    // A null or empty TIME_12_24 setting counts as 12-hour. Only the exact string 24 switches to
    // HOUR_OF_DAY.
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
    // Both parts are zero-padded to two digits, so 9:03 in 24-hour mode renders as 09:03.
    if (hour < 10) {
      hourStr = "0" + hourStr;
    }
    timeText.setText(hourStr + ":" + minuteStr);
  }

  private void initData() {
    initDefaults();
  }

  private void initDefaults() {

  }


  public void saveSettings() {
  }

  /**
   * Logs ad load, close and failure callbacks under the MAIN tag. onAdLoaded and onAdFailedToLoad
   * call the superclass first; onAdClosed does not.
   */
  static class LoggingAdListener extends AdListener {
    final BatteryActivity activity;

    LoggingAdListener(BatteryActivity activity) {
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
