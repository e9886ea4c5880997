// Stand-in for Material Components' RangeSlider: only the members this app calls.
package com.google.android.material.slider;

public class RangeSlider {

    public interface OnChangeListener {
        void onValueChange(RangeSlider slider, float value, boolean fromUser);
    }
}
