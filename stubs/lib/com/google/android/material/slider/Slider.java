// Stand-in for Material Components' Slider: only the members this app calls.
package com.google.android.material.slider;

public class Slider {

    public interface OnChangeListener {
        void onValueChange(Slider slider, float value, boolean fromUser);
    }
}
