package org.velvelin.melody.navbars.navbar.activity;

import android.util.Log;

/**
 * Keeps the owning activity; each callback here only logs under the tag MAIN.
 */
class ColorPattleActivity$2 extends com.google.android.gms.ads.a {
  final ColorPattleActivity activity;

  ColorPattleActivity$2(ColorPattleActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void a() {
    super.a();
    Log.e("MAIN", "onAdload.....");
  }

  public void onAdClose() {
    Log.e("MAIN", "onAdClose...");
  }

  @Override public void a(int errorCode) {
    super.a(errorCode);
    Log.e("MAIN", "onAdFailed.....");
  }
}
