// Stand-in for the base UI library's rounded-corner image view: an image view that, when the flag is set,
// drops its drawable on detach (so a recycled view does not keep a large bitmap).
package com.yy.mobile.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundConerImageView extends AppCompatImageView {
    private boolean detachResetDrawable = true;

    public RoundConerImageView(Context context) {
        super(context);
    }

    public RoundConerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDetachResetDrawableFlag(boolean reset) {
        detachResetDrawable = reset;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (detachResetDrawable) setImageDrawable(null);
    }
}
