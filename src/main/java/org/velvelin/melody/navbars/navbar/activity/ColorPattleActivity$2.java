package org.velvelin.melody.navbars.navbar.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps the owning activity; each callback here only logs under the tag MAIN.
 */
class ColorPattleActivity$2 extends AdListener {
  final ColorPattleActivity activity;

  ColorPattleActivity$2(ColorPattleActivity activity) {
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
