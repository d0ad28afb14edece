// Stand-in for the base UI library's pager (com.yy.peiwan.widget.FixedNoDataViewPager): an androidx ViewPager
// that stays quiet while its adapter has no pages (touches are not taken, so the page behind scrolls).
package com.yy.peiwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixedNoDataViewPager extends ViewPager {
    public FixedNoDataViewPager(Context context) {
        super(context);
    }

    public FixedNoDataViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean empty() {
        return getAdapter() == null || getAdapter().getCount() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !empty() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !empty() && super.onTouchEvent(ev);
    }
}
