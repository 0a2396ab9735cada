/*
 * On/off switch of the settings screen; appcompat's SwitchCompat does the drawing and toggling.
 */
package com.velvabex.zww.widget.switchbutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
