package com.yy.mobile.plugin.dreamerhome.widget.pickerview.wheel;

/**
 * Only the new value is passed; the listener is not given the previous one.
 */
public interface OnWheelChangedListener2 {
    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param newValue the current value of this wheel
     */
    void onChanged(WheelView wheel, int newValue);
}
