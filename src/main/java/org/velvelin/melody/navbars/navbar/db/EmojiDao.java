/*
 * Keeps saved emojis in one SQLite table, a key and four value columns per row, inside emoji.db.
 * Callers reach the shared helper through getInstance, which builds it on the application context.
 * insert adds a row and getCount reports how many rows exist; either one opens the database first,
 * creating it on first use.
 */
package org.velvelin.melody.navbars.navbar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.velvelin.melody.navbars.navbar.emoji.SaveEmojiBean;

/**
 * The saved emojis, one row per SaveEmojiBean.
 */
public class EmojiDao extends SQLiteOpenHelper {

  private static final String TABLE = "save_emoji";
  private static EmojiDao instance;

  private final Context app;

  private EmojiDao(Context app) {
    super(app, "emoji.db", null, 1);
    this.app = app;
  }

  /** One per app. */
  public static synchronized EmojiDao getInstance(Context context) {
    Context app = context.getApplicationContext();
    // A helper built on an earlier application context is replaced, not reused. For example, each
    // Robolectric test has a fresh Application.
    if (instance == null || instance.app != app) {
      instance = new EmojiDao(app);
    }
    return instance;
  }

  @Override public void onCreate(SQLiteDatabase db) {
    // Runs only when emoji.db does not exist yet. SQLite fills in _id, so insert leaves it out.
    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, emoji_key TEXT,"
        + " emoji_value1 TEXT, emoji_value2 TEXT, emoji_value3 TEXT, emoji_value4 TEXT)");
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public long getCount() {
    // Opening a readable database runs onCreate first when needed, so an empty store gives 0
    // rather than failing.
    return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
  }

  public void insert(SaveEmojiBean bean) {
    ContentValues values = new ContentValues();
    values.put("emoji_key", bean.getEmojiKey());
    values.put("emoji_value1", bean.getEmojiValue1());
    values.put("emoji_value2", bean.getEmojiValue2());
    values.put("emoji_value3", bean.getEmojiValue3());
    values.put("emoji_value4", bean.getEmojiValue4());
    // insert returns the new row id, or -1 on error. That result is not used here.
    getWritableDatabase().insert(TABLE, null, values);
  }
}
