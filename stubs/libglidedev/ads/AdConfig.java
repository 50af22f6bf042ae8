package libglidedev.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service: a plain stub that loads and shows no ad.
 */
public class AdConfig {

  public static void loadAndShowAds(String placement, Activity activity) {
  }
}
