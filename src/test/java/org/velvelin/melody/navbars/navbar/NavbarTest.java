/*
 * Robolectric tests that drive the app's screens and check the overlay bar that CNBService adds as
 * a window. The setup expects tapping a picture to start CNBService. Robolectric only records
 * started services, so the setup then starts that service by hand. The bar is found among the
 * window manager's views after the main looper idles, so queued broadcasts have repainted it
 * first.
 */
package org.velvelin.melody.navbars.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.velvelin.melody.navbars.navbar.activity.BatteryActivity;
import org.velvelin.melody.navbars.navbar.activity.ColorPattleActivity;
import org.velvelin.melody.navbars.navbar.activity.ImageOutLineActivity;
import org.velvelin.melody.navbars.navbar.util.PrefUtils;
import org.velvelin.melody.navbars.navbar.widget.ColorPattleView;

/** What the screens do to the bar that CNBService shows over other apps. */
@RunWith(RobolectricTestRunner.class)
public class NavbarTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private ImageOutLineActivity pictures;

  /** A new user allows drawing over other apps, opens the launcher and taps the second picture. */
  @Before public void switchNavbarOn() {
    // Without this, NavbarStatusUtils sees no overlay permission and the service adds no bar.
    ShadowSettings.setCanDrawOverlays(true);
    pictures = Robolectric.buildActivity(ImageOutLineActivity.class).setup().get();
    // Row 1 is the second child of the picture list. pickedPictureShowsOnTheBar expects it to give
    // navbar_image_snowflake.
    row(1).performClick();
    // The service start is only recorded, so the test takes the recorded intent and builds the
    // service itself.
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(CNBService.class.getName(), started.getComponent().getClassName());
    // startCommand runs onStartCommand, which creates and shows the NavbarWidget.
    Robolectric.buildService(CNBService.class, started).create().startCommand(0, 1);
  }

  private View row(int index) {
    return ((LinearLayout) pictures.findViewById(R.id.ll_navbar_bg)).getChildAt(index);
  }

  /** The bar is the one text view that the service added as a window. */
  private TextView bar() {
    // Runs queued main-thread work, including broadcasts the screens sent, before the bar is read.
    shadowOf(Looper.getMainLooper()).idle();
    TextView found = null;
    // Keeps the last TextView window found. The result is null if none was added.
    for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
      if (view instanceof TextView) {
        found = (TextView) view;
      }
    }
    return found;
  }

  private int background() {
    // The drawable resource the background was loaded from. This ties the bar to a picture without
    // comparing bitmaps.
    return shadowOf(bar().getBackground()).getCreatedFromResId();
  }

  @Test public void pickedPictureShowsOnTheBar() {
    assertEquals(R.drawable.navbar_image_snowflake, background());
    // The radio check confirms that the row's own selection state follows the tap as well.
    row(4).performClick();
    assertTrue(((RadioButton) row(4).findViewById(R.id.btn_radio)).isChecked());
    assertEquals(R.drawable.navbar_image_huadeng, background());
  }

  @Test public void uncheckingThePictureBarHidesIt() {
    assertEquals(View.VISIBLE, bar().getVisibility());
    // The bar keeps its window and only turns GONE.
    pictures.findViewById(R.id.show_imagebar).performClick();
    assertEquals(View.GONE, bar().getVisibility());
  }

  private void touch(View view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Going through dispatchTouchEvent runs the view's own onTouchEvent, as a real finger would.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  private int preview(ColorPattleActivity screen) {
    // The screen's preview swatch shows the colour as a background tint.
    return screen.findViewById(R.id.navbar_selected).getBackgroundTintList().getDefaultColor();
  }

  @Test public void confirmedPaletteColourTurnsTheBarThatColour() {
    ColorPattleActivity screen = Robolectric.buildActivity(ColorPattleActivity.class).setup().get();
    ColorPattleView palette = screen.findViewById(R.id.color_padview);
    // Size after the layout done by setup. The touches use fractions of it, so they do not depend
    // on the screen size.
    float w = palette.getWidth();
    float h = palette.getHeight();
    // At 10 percent across and half height the palette gives full hue 36. Moving to 60 percent
    // gives hue 216, and lifting at a quarter height gives a paler 216, so all three colours
    // differ.
    touch(palette, MotionEvent.ACTION_DOWN, w * 0.1f, h / 2);
    int first = preview(screen);
    touch(palette, MotionEvent.ACTION_MOVE, w * 0.6f, h / 2);
    int second = preview(screen);
    assertNotEquals(first, second);
    touch(palette, MotionEvent.ACTION_UP, w * 0.6f, h / 4);
    int picked = preview(screen);
    assertNotEquals(second, picked);
    // Confirming is expected to save the colour and send it to the bar.
    screen.findViewById(R.id.btn_select_color).performClick();

    // The background is a ColorDrawable once color_enabled is on.
    assertEquals(picked, ((ColorDrawable) bar().getBackground()).getColor());
    assertEquals(picked, PrefUtils.getNavbarColor(app));
    // A newly opened palette screen should start from the saved colour.
    ColorPattleActivity reopened = Robolectric.buildActivity(ColorPattleActivity.class).setup().get();
    assertEquals(picked, preview(reopened));
  }

  private void battery(int level) {
    Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED);
    changed.putExtra(BatteryManager.EXTRA_LEVEL, level);
    changed.putExtra(BatteryManager.EXTRA_SCALE, 100);
    // Sticky, so a receiver registered later still gets the last level, as with the real battery.
    app.sendStickyBroadcast(changed);
  }

  @Test public void batteryIndicatorFollowsTheLevelInItsSizeAndColour() {
    // Sent before the battery display is on, so the bar must pick up the level when it starts
    // following.
    battery(57);
    BatteryActivity settings = Robolectric.buildActivity(BatteryActivity.class).setup().get();
    settings.findViewById(R.id.acb_open_check_battery).performClick();
    settings.findViewById(R.id.rb_light).performClick();
    assertEquals("57%", bar().getText().toString());
    // rb_light is expected to store background_light.
    assertEquals(app.getColor(android.R.color.background_light), bar().getCurrentTextColor());
    float small = bar().getTextSize();
    settings.findViewById(R.id.rb_big).performClick();
    // Big uses the stored size, while small uses three quarters of it.
    assertTrue(bar().getTextSize() > small);

    // The new level reaches the bar through NavbarImageHelper's receiver and its BATTERY_REFRESH
    // broadcast.
    battery(58);
    assertEquals("58%", bar().getText().toString());
    ((CompoundButton) settings.findViewById(R.id.acb_open_check_battery)).setChecked(false);
    // Turning the battery off clears the text on the next refresh.
    assertEquals("", bar().getText().toString());
  }
}
