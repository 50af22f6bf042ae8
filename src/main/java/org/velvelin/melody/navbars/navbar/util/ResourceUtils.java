package org.velvelin.melody.navbars.navbar.util;

import org.velvelin.melody.navbars.navbar.R;

public class ResourceUtils {

  /** The id of R.drawable.name, or 0 when there is none. */
  public static int getDrawableId(String name) {
    try {
      return R.drawable.class.getField(name).getInt(null);
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }
}
