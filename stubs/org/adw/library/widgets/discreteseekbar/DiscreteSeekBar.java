package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the discrete seek bar library, which no registry here serves: a framework SeekBar
 * whose change events reach the listener interface {@link c} under the names its callers use.
 */
public class DiscreteSeekBar extends SeekBar {

  /** a(bar) start, a(bar, value, fromUser) change, b(bar) stop. */
  public interface c {
    void a(DiscreteSeekBar seekBar);

    void a(DiscreteSeekBar seekBar, int value, boolean fromUser);

    void b(DiscreteSeekBar seekBar);
  }

  public DiscreteSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnProgressChangeListener(final c listener) {
    setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
      @Override public void onStartTrackingTouch(SeekBar seekBar) {
        listener.a(DiscreteSeekBar.this);
      }

      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        listener.a(DiscreteSeekBar.this, progress, fromUser);
      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        listener.b(DiscreteSeekBar.this);
      }
    });
  }
}
