// Stand-in for the unserved BackgroundLibrary: its TextView (the library only adds XML background attributes,
// which this project's layouts do not use).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLTextView extends android.widget.TextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
