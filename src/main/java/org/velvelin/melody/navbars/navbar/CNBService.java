package org.velvelin.melody.navbars.navbar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.velvelin.melody.navbars.navbar.util.NavbarStatusUtils;
import org.velvelin.melody.navbars.navbar.widget.NavbarWidget;

/**
 * Shows the own navbar over other apps while it is on, and removes it when the service stops.
 */
public class CNBService extends Service {

  private NavbarWidget navbarWidget;

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    NavbarStatusUtils.update(this);
    if (NavbarStatusUtils.isEnabled(this) && navbarWidget == null) {
      navbarWidget = new NavbarWidget(this, false);
      navbarWidget.show();
    }
    return START_STICKY;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (navbarWidget != null) {
      navbarWidget.destroy();
    }
  }
}
