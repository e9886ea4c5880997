/*
 * The slider argument is cast to Slider before the call, so any other object throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.material.slider.Slider;

public abstract class SliderUtils {

  // Calls onValueChange on the provided listener.
  public static void dispatchValueChange(Slider.OnChangeListener listener, Object slider, float value, boolean fromUser) {
    listener.onValueChange((Slider) slider, value, fromUser);
  }
}
