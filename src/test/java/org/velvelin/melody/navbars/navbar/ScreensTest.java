/*
 * Robolectric tests of the settings screens on their own, with no overlay bar. They check that
 * battery settings are stored as they change and shown again on reopening, and that an emoji is
 * saved only when something is typed and confirmed. They also cover the not-found screen closing,
 * the share and rate menu items on two screens, and the preview clock format. Each screen is
 * opened fresh through open.
 */
package org.velvelin.melody.navbars.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velvelin.melody.navbars.navbar.activity.BatteryActivity;
import org.velvelin.melody.navbars.navbar.activity.ColorPattleActivity;
import org.velvelin.melody.navbars.navbar.activity.ImageOutLineActivity;
import org.velvelin.melody.navbars.navbar.activity.InputEmojiActivity;
import org.velvelin.melody.navbars.navbar.activity.NotFoundNavbarActivity;
import org.velvelin.melody.navbars.navbar.db.EmojiDao;
import org.velvelin.melody.navbars.navbar.util.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

  private final Application app = RuntimeEnvironment.getApplication();

  private <T extends Activity> T open(Class<T> screen) {
    // setup takes the activity through create, start and resume and makes it visible, so its views
    // exist and their listeners are set.
    return Robolectric.buildActivity(screen).setup().get();
  }

  @Test public void batterySettingsAreStoredAtOnceAndRestored() {
    BatteryActivity first = open(BatteryActivity.class);
    // never set: small and dark, and opening keeps the stored size
    assertTrue(((RadioButton) first.findViewById(R.id.rb_small)).isChecked());
    assertTrue(((RadioButton) first.findViewById(R.id.rb_dark)).isChecked());
    // Opening must not rewrite the stored size, which is 14 by default.
    assertEquals(14, PrefUtils.getBatteryTextSize(app));
    // Drops broadcasts sent while opening, so get(0) below is the first one sent after a setting
    // change.
    shadowOf(app).clearBroadcastIntents();

    first.findViewById(R.id.acb_open_check_battery).performClick();
    ((SeekBar) first.findViewById(R.id.dc_seekbar)).setProgress(6);
    first.findViewById(R.id.rb_big).performClick();
    first.findViewById(R.id.rb_light).performClick();
    assertTrue(PrefUtils.isBatteryEnabled(app));
    assertEquals(16, PrefUtils.getBatteryTextSize(app));
    assertEquals(0, PrefUtils.getBatterySizeType(app));
    assertEquals(android.R.color.background_light, PrefUtils.getBatteryColor(app));
    // A setting change sends BATTERY_REFRESH so that a shown bar repaints.
    assertEquals("BATTERY_REFRESH", shadowOf(app).getBroadcastIntents().get(0).getAction());

    // A second screen reads the settings back: the switch, the slider position and both radio
    // groups.
    BatteryActivity again = open(BatteryActivity.class);
    assertTrue(((CompoundButton) again.findViewById(R.id.acb_open_check_battery)).isChecked());
    assertEquals(6, ((SeekBar) again.findViewById(R.id.dc_seekbar)).getProgress());
    // Restoring the slider position must not rewrite the stored size.
    assertEquals(16, PrefUtils.getBatteryTextSize(app));
    assertTrue(((RadioButton) again.findViewById(R.id.rb_big)).isChecked());
    assertTrue(((RadioButton) again.findViewById(R.id.rb_light)).isChecked());
  }

  @Test public void emojiIsSavedAndBlankOrCancelledInputIsNot() {
    InputEmojiActivity blank = open(InputEmojiActivity.class);
    ((EditText) blank.findViewById(R.id.et_left1)).setText("  ");
    ((EditText) blank.findViewById(R.id.et_right2)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    // Input that is only spaces is not saved, but Done still closes the screen.
    assertTrue(blank.isFinishing());
    // getInstance gives the helper on this test's application, and the count starts at 0 here.
    assertEquals(0, EmojiDao.getInstance(app).getCount());

    InputEmojiActivity cancelled = open(InputEmojiActivity.class);
    ((EditText) cancelled.findViewById(R.id.et_left1)).setText("(");
    cancelled.findViewById(R.id.btn_cancle).performClick();
    // Cancel discards the typed text.
    assertEquals(0, EmojiDao.getInstance(app).getCount());

    InputEmojiActivity typed = open(InputEmojiActivity.class);
    ((EditText) typed.findViewById(R.id.et_left1)).setText("(");
    ((EditText) typed.findViewById(R.id.et_right2)).setText(")");
    // Save stores one row and closes the screen.
    typed.findViewById(R.id.btn_save).performClick();
    assertTrue(typed.isFinishing());
    assertEquals(1, EmojiDao.getInstance(app).getCount());

    InputEmojiActivity done = open(InputEmojiActivity.class);
    ((EditText) done.findViewById(R.id.et_left2)).setText("^_^");
    ((EditText) done.findViewById(R.id.et_right2)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    // Done on the keyboard saves when something is typed, here in a different field than before.
    assertEquals(2, EmojiDao.getInstance(app).getCount());
  }

  @Test public void notFoundScreenClosesOnItsCloseText() {
    NotFoundNavbarActivity screen = open(NotFoundNavbarActivity.class);
    // The close text alone finishes the activity.
    screen.findViewById(R.id.tv_closeapp).performClick();
    assertTrue(screen.isFinishing());
  }

  @Test public void shareSendsTheShareTextAndRateOpensTheStorePage() {
    // The same menu checks run on both screens.
    for (Class<? extends Activity> screen : List.of(BatteryActivity.class, ImageOutLineActivity.class)) {
      Activity activity = open(screen);
      // clickMenuItem runs the activity's own menu handling for that id.
      shadowOf(activity).clickMenuItem(R.id.nav_share);
      Intent chooser = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      // The chooser carries the share intent as its EXTRA_INTENT.
      Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(app.getString(R.string.setting_share_msg_content),
          share.getStringExtra(Intent.EXTRA_TEXT));

      shadowOf(activity).clickMenuItem(R.id.nav_rate);
      // The rate item should open the store page for the app's own package, the form
      // AppUtils.openMarket builds.
      assertEquals("market://details?id=" + app.getPackageName(),
          shadowOf(activity).getNextStartedActivity().getDataString());
    }
  }

  @Test public void previewClockUses24HourTimeOnlyWhenSetTo24() {
    for (Class<? extends Activity> screen
        : List.of(BatteryActivity.class, ColorPattleActivity.class, ImageOutLineActivity.class)) {
      for (String setting : new String[] {"24", "12"}) {
        // Written before opening, because the screen reads the format while it is set up.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, setting);
        Activity activity = open(screen);
        Calendar now = Calendar.getInstance();
        // 12-hour hours run from 1 to 12: HOUR 0 maps to 12, 1 to 1 and 11 to 11.
        int hour = setting.equals("24") ? now.get(Calendar.HOUR_OF_DAY)
            : (now.get(Calendar.HOUR) + 11) % 12 + 1;
        // Both formats are zero-padded, so 9:05 shows as 09:05.
        assertEquals(String.format("%02d:%02d", hour, now.get(Calendar.MINUTE)),
            ((TextView) activity.findViewById(R.id.tv_showtime)).getText().toString());
      }
    }
  }
}
