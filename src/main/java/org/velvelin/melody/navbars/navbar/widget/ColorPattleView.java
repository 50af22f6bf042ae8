/*
 * Draws a 360 by 100 HSV palette, built once in the constructor and stretched to fill the view. It
 * turns a touch into a colour by mapping the touch point back onto the palette bitmap. The
 * listener gets onPickStart and then onColorPicking on down, onColorPicking on each move, and
 * onColorPicked on up. After release the view draws nothing and ignores touches.
 */
package org.velvelin.melody.navbars.navbar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour palette: hue from left to right, from white at the top through the full colours to black
 * at the bottom. A touch reports the colour under the finger.
 */
public class ColorPattleView extends View {

  public interface ColorPickingListener {
    /**
     * selfX and selfY are the raw touch point and are not clamped to the view. The colour comes
     * from the clamped pixel.
     */
    void onColorPicking(int pickedColor, float selfX, float selfY);

    void onPickStart();

    void onColorPicked(int pickedColor, float selfX, float selfY);
  }

  /**
   * One column per hue degree, so the pixel column equals the hue.
   */
  private static final int PALETTE_WIDTH = 360;
  private static final int PALETTE_HEIGHT = 100;

  private Bitmap palette;
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Rect bounds = new Rect();
  private ColorPickingListener listener;

  public ColorPattleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    int[] pixels = new int[PALETTE_WIDTH * PALETTE_HEIGHT];
    float[] hsv = new float[3];
    for (int y = 0; y < PALETTE_HEIGHT; y++) {
      // half runs from 0 to just under 2 down the rows. Saturation rises to 1 at the middle row,
      // then value falls. Row 0 is white, row 50 is the full hue, and row 99 has value 0.02.
      float half = 2f * y / PALETTE_HEIGHT;
      hsv[1] = Math.min(half, 1f);
      hsv[2] = Math.min(2f - half, 1f);
      for (int x = 0; x < PALETTE_WIDTH; x++) {
        hsv[0] = x;
        pixels[y * PALETTE_WIDTH + x] = Color.HSVToColor(hsv);
      }
    }
    // Each instance holds its own 144,000-byte bitmap until release.
    palette = Bitmap.createBitmap(pixels, PALETTE_WIDTH, PALETTE_HEIGHT, Bitmap.Config.ARGB_8888);
  }

  public void setOnColorPickingListener(ColorPickingListener listener) {
    this.listener = listener;
  }

  /** Frees the palette; the view draws nothing afterwards. */
  public void release() {
    if (palette != null) {
      // The field is nulled after recycle so that onDraw and onTouchEvent skip it. Reading pixels
      // of a recycled bitmap throws.
      palette.recycle();
      palette = null;
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    if (palette != null) {
      bounds.set(0, 0, getWidth(), getHeight());
      // The null source rect draws the whole bitmap scaled into the view, and the filter flag
      // smooths the stretch.
      canvas.drawBitmap(palette, null, bounds, paint);
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Returning false on a down means the view does not receive the rest of that gesture. The
    // zero-size check also guards the divisions below.
    if (listener == null || palette == null || getWidth() == 0 || getHeight() == 0) {
      return false;
    }
    float x = event.getX();
    float y = event.getY();
    // Scales the touch to palette pixels and clamps it to the edges. With width 720, x 360 gives
    // px 180, hue 180; x 800 gives 400, which is clamped to 359.
    int px = (int) Math.max(0, Math.min(PALETTE_WIDTH - 1, x * PALETTE_WIDTH / getWidth()));
    int py = (int) Math.max(0, Math.min(PALETTE_HEIGHT - 1, y * PALETTE_HEIGHT / getHeight()));
    int color = palette.getPixel(px, py);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        listener.onPickStart();
        listener.onColorPicking(color, x, y);
        break;
      case MotionEvent.ACTION_MOVE:
        listener.onColorPicking(color, x, y);
        break;
      case MotionEvent.ACTION_UP:
        listener.onColorPicked(color, x, y);
        break;
      default:
        break;
    }
    // The event is consumed even for cancel, which reports nothing.
    return true;
  }
}
