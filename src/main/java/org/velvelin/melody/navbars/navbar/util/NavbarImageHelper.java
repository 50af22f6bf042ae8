package org.velvelin.melody.navbars.navbar.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public enum NavbarImageHelper {
  INSTANCE;

  private Context followedApp;
  private int batteryLevel = -1;

  public void setImageIndex(Context context, int index) {
    PrefUtils.setImageIndex(context, index);
  }

  /**
   * Follows the battery level from now on, once per app, and sends BATTERY_REFRESH when it changes.
   */
  public void enableBattery(Context context) {
    final Context app = context.getApplicationContext();
    if (app == followedApp) {
      return;
    }
    followedApp = app;
    app.registerReceiver(new BroadcastReceiver() {
      @Override public void onReceive(Context c, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
            / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level != batteryLevel) {
          batteryLevel = level;
          app.sendBroadcast(new Intent("BATTERY_REFRESH"));
        }
      }
    }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  }

  /** The last battery level in percent, -1 before one is known. */
  public int getBatteryLevel() {
    return batteryLevel;
  }
}
