/*
 * Casts an untyped slider to RangeSlider and forwards one value change to its listener.
 */
package unnamed;

import com.google.android.material.slider.RangeSlider;

public abstract class RangeSliderHelper {
    public static void dispatchValueChange(RangeSlider.OnChangeListener onChangeListener, Object slider, float value, boolean fromUser) {
        onChangeListener.onValueChange((RangeSlider) slider, value, fromUser);
    }
}
