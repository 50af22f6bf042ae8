/*
 * Opens the store page through a market: details URI. The new-task flag lets a non-activity
 * context, such as a service, start it.
 */
package org.velvelin.melody.navbars.navbar.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUtils {

  /** Opens the store page of the given package. */
  public static void openMarket(Context context, String pkg) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
