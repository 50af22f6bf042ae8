/*
 * Reads and writes the app's settings in one private SharedPreferences file. Every getter supplies
 * its own default for a key that was never set. Every setter writes with apply, which updates the
 * in-memory values at once and saves to disk in the background. NavbarWidget reads these values on
 * each refresh. A few setters are aliases that write the same key as another setter.
 */
package org.velvelin.melody.navbars.navbar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one SharedPreferences file.
 */
public class PrefUtils {

  private static SharedPreferences prefs(Context context) {
    // Looked up on each call. The platform caches the instance per file name, so repeated calls
    // share one object.
    return context.getSharedPreferences("navbar_settings", Context.MODE_PRIVATE);
  }

  private static void putInt(Context context, String key, int value) {
    // apply makes the value visible to the next get immediately, so a refresh right after a setter
    // sees it.
    prefs(context).edit().putInt(key, value).apply();
  }

  private static void putBoolean(Context context, String key, boolean value) {
    prefs(context).edit().putBoolean(key, value).apply();
  }

  private static void putString(Context context, String key, String value) {
    prefs(context).edit().putString(key, value).apply();
  }

  public static boolean isBatteryEnabled(Context context) {
    return prefs(context).getBoolean("battery_enabled", false);
  }

  public static void setBatteryEnabled(Context context, boolean enabled) {
    putBoolean(context, "battery_enabled", enabled);
  }

  public static int getBatteryTextSize(Context context) {
    // NavbarWidget uses this as sp. For the small size type it takes three quarters of it, so 14
    // becomes 10.5.
    return prefs(context).getInt("battery_text_size", 14);
  }

  public static void setBatteryTextSize(Context context, int size) {
    putInt(context, "battery_text_size", size);
  }

  /** 0 big, 1 small; small until set. */
  public static int getBatterySizeType(Context context) {
    return prefs(context).getInt("battery_size_type", 1);
  }

  public static void setBatterySizeType(Context context, int type) {
    putInt(context, "battery_size_type", type);
  }

  /** A framework colour resource id; background_dark until set. */
  public static int getBatteryColor(Context context) {
    // Holds a resource id, not a colour value. NavbarWidget resolves it through
    // getResources().getColor.
    return prefs(context).getInt("battery_color", android.R.color.background_dark);
  }

  public static void setBatteryColor(Context context, int colorId) {
    putInt(context, "battery_color", colorId);
  }

  public static int getNavbarColor(Context context) {
    // An ARGB colour value. The default 0 is fully transparent.
    return prefs(context).getInt("navbar_color", 0);
  }

  public static void saveColor(Context context, int color) {
    // Also called by NavbarWidget's receiver when a refresh broadcast carries colorValue.
    putInt(context, "navbar_color", color);
  }

  /** Whether the stored colour, not a picture, is the bar's background. */
  public static boolean isColorEnabled(Context context) {
    return prefs(context).getBoolean("color_enabled", false);
  }

  public static void setColorEnabled(Context context, boolean enabled) {
    putBoolean(context, "color_enabled", enabled);
  }

  public static void setNavbarBgEnabled(Context context, boolean enabled) {
    // Writes the same key as setColorEnabled, so true makes the stored colour replace the picture.
    setColorEnabled(context, enabled);
  }

  public static void saveCustomImage(Context context, String uri) {
    putString(context, "custom_image", uri);
  }

  public static void setNavbarImageUri(Context context, String uri) {
    // Alias of saveCustomImage; both write custom_image.
    saveCustomImage(context, uri);
  }

  public static void setNavbarImageType(Context context, int type) {
    putInt(context, "navbar_image_type", type);
  }

  public static String getImageName(Context context) {
    // The suffix of the drawable name navbar_image_<name> that NavbarWidget shows when the colour
    // is off.
    return prefs(context).getString("image_name", "");
  }

  public static void saveImageName(Context context, String name) {
    putString(context, "image_name", name);
  }

  public static void setImageIndex(Context context, int index) {
    // Written through NavbarImageHelper.setImageIndex.
    putInt(context, "image_index", index);
  }

  public static boolean isImageBarShown(Context context) {
    // Defaults to true, so a new bar is visible. When this is false, NavbarWidget sets the view to
    // GONE.
    return prefs(context).getBoolean("image_bar_shown", true);
  }

  public static void setImageBarShown(Context context, boolean shown) {
    putBoolean(context, "image_bar_shown", shown);
  }

  /** Whether the user has switched the own navbar on. */
  public static boolean isServiceEnabled(Context context) {
    // NavbarStatusUtils combines this with the overlay permission. Neither one alone turns the bar
    // on.
    return prefs(context).getBoolean("service_enabled", false);
  }

  public static void setServiceEnabled(Context context, boolean enabled) {
    putBoolean(context, "service_enabled", enabled);
  }
}
