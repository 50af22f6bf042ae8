package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: a() loaded, a(int) failed. The ad stand-in loads no ad,
 * so nothing calls them.
 */
public abstract class a {

  public void a() {
  }

  public void a(int errorCode) {
  }
}
