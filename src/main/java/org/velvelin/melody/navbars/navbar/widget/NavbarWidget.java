/*
 * Wraps one TextView as a 48 dp window that takes neither focus nor touches, so taps reach
 * whatever lies below. show paints the view from the stored settings, adds it to the window
 * manager, and registers for IMAGE_REFRESH and BATTERY_REFRESH. Each of those broadcasts repaints
 * the view, first storing a colour if the broadcast carries one. destroy undoes both steps, but
 * only after show.
 */
package org.velvelin.melody.navbars.navbar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.velvelin.melody.navbars.navbar.util.DensityUtils;
import org.velvelin.melody.navbars.navbar.util.NavbarImageHelper;
import org.velvelin.melody.navbars.navbar.util.PrefUtils;
import org.velvelin.melody.navbars.navbar.util.ResourceUtils;

/**
 * The own navigation bar: a full-width view at the bottom of the screen, drawn from PrefUtils.
 * As a preview it lies in the given activity's window, else over other apps.
 */
public class NavbarWidget {

  private final Context context;
  private final boolean preview;
  private final TextView barView;
  /**
   * Set by show and cleared by destroy, so a second destroy, or one without show, does nothing.
   */
  private boolean shown;

  private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context c, Intent intent) {
      // The colour is saved before refresh so that the repaint reads the new value.
      if (intent.hasExtra("colorValue")) {
        PrefUtils.saveColor(context, intent.getIntExtra("colorValue", 0));
      }
      refresh();
    }
  };

  public NavbarWidget(Context context, boolean preview) {
    this.context = context;
    this.preview = preview;
    barView = new TextView(context);
    // The battery text sits at the right end, vertically centred.
    barView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
  }

  public void show() {
    // TYPE_APPLICATION needs an activity's window token, so preview mode needs an activity
    // context. The overlay type needs the draw-over-apps permission that NavbarStatusUtils checks.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 48),
        preview ? WindowManager.LayoutParams.TYPE_APPLICATION
            : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
        PixelFormat.TRANSLUCENT);
    params.gravity = Gravity.BOTTOM;
    // Painted before addView so that the window first appears with its settings, not blank.
    refresh();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(barView, params);
    IntentFilter filter = new IntentFilter("IMAGE_REFRESH");
    filter.addAction("BATTERY_REFRESH");
    // Registered only after the window is added, so broadcasts sent before show are not seen.
    context.registerReceiver(refreshReceiver, filter);
    shown = true;
  }

  public void destroy() {
    if (shown) {
      shown = false;
      context.unregisterReceiver(refreshReceiver);
      ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(barView);
    }
  }

  /** The colour when it is enabled, else the stored picture; then the battery level. */
  private void refresh() {
    // GONE hides the bar but keeps the window and the receiver, so a later refresh can show it
    // again.
    barView.setVisibility(PrefUtils.isImageBarShown(context) ? View.VISIBLE : View.GONE);
    if (PrefUtils.isColorEnabled(context)) {
      barView.setBackgroundColor(PrefUtils.getNavbarColor(context));
    } else {
      // getDrawableId gives 0 for an unknown name, and setBackgroundResource(0) clears the
      // background.
      barView.setBackgroundResource(
          ResourceUtils.getDrawableId("navbar_image_" + PrefUtils.getImageName(context)));
    }
    // The text is cleared on every refresh, so turning the battery off empties it.
    barView.setText("");
    if (PrefUtils.isBatteryEnabled(context)) {
      // Starts following the battery at most once per application context. Each new level then
      // arrives as a BATTERY_REFRESH broadcast, which calls refresh again.
      NavbarImageHelper.INSTANCE.enableBattery(context);
      int level = NavbarImageHelper.INSTANCE.getBatteryLevel();
      // -1 means no level is known yet, so the text stays empty until the first battery broadcast.
      if (level >= 0) {
        barView.setText(level + "%");
      }
      float size = PrefUtils.getBatteryTextSize(context);
      // Size type 0 keeps the stored size; any other value uses three quarters of it, so 16 gives
      // 12 sp.
      barView.setTextSize(PrefUtils.getBatterySizeType(context) == 0 ? size : size * 0.75f);
      // The stored colour resource id is resolved to a colour value here.
      barView.setTextColor(context.getResources().getColor(PrefUtils.getBatteryColor(context)));
    }
  }
}
