package org.velvelin.melody.navbars.navbar.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the own navbar is on: switched on by the user and allowed to draw over other apps.
 */
public class NavbarStatusUtils {

  private static boolean enabled;

  public static void update(Context context) {
    enabled = PrefUtils.isServiceEnabled(context) && Settings.canDrawOverlays(context);
  }

  /** The answer of the last update. */
  public static boolean isEnabled(Context context) {
    return enabled;
  }
}
