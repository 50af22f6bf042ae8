/*
 * Picks the activity to run, either from the launcher intent or from the -Dscreen name within the
 * app's activity package. It builds that activity with Robolectric and walks its window's view
 * tree depth first. It prints one line for each visible text, checkable button, slider or picture.
 */
package org.velvelin.melody.navbars.navbar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, not part of the tests: starts the launcher screen as the host does, or the screen named
 * by -Dscreen (e.g. BatteryActivity), under Robolectric and prints what it shows.
 * Run with: mvn -B -q test -Dtest=StartApp [-Dscreen=BatteryActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test public void start() throws ClassNotFoundException {
    Application app = RuntimeEnvironment.getApplication();
    String screen = System.getProperty("screen");
    // A screen name is joined to the activity package, so BatteryActivity names
    // <package>.activity.BatteryActivity. An unknown name fails in Class.forName.
    Intent intent = screen == null
        ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        : new Intent().setClassName(app, app.getPackageName() + ".activity." + screen);
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    System.out.println("== " + type.getSimpleName());
    // Starting at the decor view covers the whole window, not just the content layout.
    print(activity.getWindow().getDecorView());
  }

  private void print(View view) {
    // Any view that is not VISIBLE is skipped together with its children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // This check comes before TextView because a CompoundButton is also a TextView. The order
    // decides that a checkbox prints with its state.
    if (view instanceof CompoundButton) {
      System.out.println((((CompoundButton) view).isChecked() ? "[x] " : "[ ] ")
          + ((TextView) view).getText());
    } else if (view instanceof TextView) {
      System.out.println(((TextView) view).getText());
    } else if (view instanceof SeekBar) {
      System.out.println("slider " + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax());
    } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
      // The resource the drawable was loaded from. A non-positive id prints an empty name.
      int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
      System.out.println("picture " + (id > 0 ? view.getResources().getResourceEntryName(id) : ""));
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
