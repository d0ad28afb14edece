// Stand-in for the unserved BackgroundLibrary: its Button (the library only adds XML background attributes,
// which this project's layouts do not use).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLButton extends android.widget.Button {
    public BLButton(Context context) {
        super(context);
    }

    public BLButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
