/*
 * Turns touches on an inflated record icon into press, move-out, move-in and release callbacks.
 * onTouchEvent is the single entry point: it caches the icon's bounds, then tracks one gesture
 * through the pressed, movedOut and inArea flags, which ACTION_UP and ACTION_CANCEL reset. Each
 * callback goes first to the optional external listener and then to defaultListener, which swaps
 * the icon image. lastActionTime gates new presses, so a press counts only after more than 500 ms
 * since the last accepted press, release or cancel.
 */
package com.yy.mobile.plugin.dreamerhome.me.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.util.log.Logger;

public class TouchVoiceButton extends RelativeLayout {
    private static final String TAG = "TouchVoiceButton";

    private ImageView recordIcon;

    public TouchVoiceButton(Context context) {
        super(context);
        initView();
    }

    public TouchVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TouchVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor; inflates the layout with this view as parent and attaches it,
     * so recordIcon can be found among the children right away.
     */
    private void initView() {
        LogInjectManager.info("Inject_TouchVoiceButton", new Object[]{"init"});
        LayoutInflater.from(getContext()).inflate(R.layout.dh_widget_touch_voice, this, true);
        recordIcon = findViewById(R.id.record_icon);
    }

    @Override
    protected void onFinishInflate() {
        LogInjectManager.info("Inject_TouchVoiceButton", new Object[]{"onFinishInflate"});
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogInjectManager.info("Inject_TouchVoiceButton", new Object[]{"onTouchEvent", event});
        int action = event.getActionMasked();
        Logger.debug(TAG, "action" + action);

        // While ignoreTouch is set, every event is refused until the gesture ends with UP or
        // CANCEL, which clears the flag for the next gesture.
        if (ignoreTouch) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                ignoreTouch = false;
            }
            return false;
        }

        // getX/getY are relative to this view, the same space as recordIcon.getX/getY, so they can
        // be tested against buttonRect directly.
        float rawX = event.getX();
        float rawY = event.getY();

        // Bounds are computed lazily because the icon has no size before layout; Rect.isEmpty
        // stays true while width or height is zero, so the cache is filled again on a later event
        // until the icon has been laid out.
        if (buttonRect.isEmpty()) {
            buttonRect.set((int) recordIcon.getX(), (int) recordIcon.getY(), (int) recordIcon.getX() + recordIcon.getWidth(), (int) recordIcon.getY() + recordIcon.getHeight());
            Logger.debug(TAG, buttonRect.toString());
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = rawX;
                downY = rawY;
                Logger.debug(TAG, "rawX" + rawX + "rawY" + rawY);
                long now = SystemClock.elapsedRealtime();
                // A press needs the touch inside the icon and more than 500 ms since
                // lastActionTime; e.g. with a release at 1000 ms, a down at 1300 ms (gap 300) is
                // ignored and one at 1600 ms (gap 600) is accepted.
                if (buttonRect.contains((int) rawX, (int) rawY) && now - lastActionTime > 500) {
                    lastActionTime = now;
                    if (listener != null) listener.onPressDown();
                    defaultListener.onPressDown();
                    pressed = true;
                    inArea = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.info(TAG, "ACTION_MOVE");
                // Move-out fires once per excursion and only for a pressed gesture; move-in needs
                // movedOut and !inArea, and since movedOut is only set after a press, unpressed
                // moves fire nothing.
                if (!movedOut && pressed && !buttonRect.contains((int) rawX, (int) rawY)) {
                    // 移出
                    movedOut = true;
                    inArea = false;
                    if (listener != null) listener.onMoveOut();
                    defaultListener.onMoveOut();
                } else if (buttonRect.contains((int) rawX, (int) rawY) && movedOut && !inArea) {
                    // 移入
                    movedOut = false;
                    inArea = true;
                    if (listener != null) listener.onMoveIn();
                    defaultListener.onMoveIn();
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.info(TAG, "ACTION_UP");
                downX = 0;
                downY = 0;
                lastActionTime = SystemClock.elapsedRealtime();
                // onLoosen receives inArea, true only when the finger was inside the icon at
                // release; a gesture that never pressed sends no callback but still refreshes
                // lastActionTime.
                if (pressed) {
                    if (listener != null) listener.onLoosen(inArea);
                    defaultListener.onLoosen(inArea);
                }
                pressed = false;
                movedOut = false;
                inArea = false;
                break;
            // Cancel resets the same state as UP but sends no callback to either listener.
            case MotionEvent.ACTION_CANCEL:
                Logger.info(TAG, "ACTION_CANCEL");
                downX = 0;
                downY = 0;
                pressed = false;
                movedOut = false;
                inArea = false;
                ignoreTouch = false;
                lastActionTime = SystemClock.elapsedRealtime();
                break;
        }
        // true is returned for every handled event, even a down outside the icon, so this view
        // keeps receiving the rest of the gesture.
        return true;
    }

    private float downX;
    private float downY;
    private boolean pressed;
    private boolean movedOut;
    private boolean inArea;
    /**
     * Icon bounds in this view's coordinates, filled by onTouchEvent while empty and not reset
     * afterward.
     */
    private Rect buttonRect = new Rect();
    /**
     * Optional; when null, only defaultListener reacts.
     */
    private VoiceTouchListener listener;
    /**
     * Fires onPressDown on the external listener and then on defaultListener outside the touch
     * path; it neither sets pressed nor touches lastActionTime.
     */
    public Runnable pressDownTask = new Runnable() {
        @Override
        public void run() {
            LogInjectManager.info("Inject_TouchVoiceButton$1", new Object[]{"run"});
            if (listener != null) {
                listener.onPressDown();
            }
            defaultListener.onPressDown();
        }
    };

    /**
     * Callbacks arrive in gesture order: onPressDown, any number of onMoveOut/onMoveIn pairs, then
     * onLoosen with the final inside-icon state.
     */
    public interface VoiceTouchListener {
        void onPressDown();
        void onMoveOut();
        void onMoveIn();
        void onLoosen(boolean cancel);
    }

    private boolean ready = true;
    /**
     * Measured with SystemClock.elapsedRealtime, which does not jump with wall-clock changes.
     */
    private long lastActionTime = 0;
    private boolean ignoreTouch = false;

    public void setListener(VoiceTouchListener listener) {
        LogInjectManager.info("Inject_TouchVoiceButton", new Object[]{"setListener", listener});
        this.listener = listener;
    }

    /**
     * Invoked after listener; shows the recording image on press and move-out and the record image
     * on move-in and release.
     */
    private VoiceTouchListener defaultListener = new VoiceTouchListener() {
        @Override
        public void onPressDown() {
            LogInjectManager.info("Inject_TouchVoiceButton$2", new Object[]{"onPressDown"});
            recordIcon.setImageResource(R.drawable.icon_audio_recording);
        }

        @Override
        public void onMoveOut() {
            LogInjectManager.info("Inject_TouchVoiceButton$2", new Object[]{"onMoveOut"});
            recordIcon.setImageResource(R.drawable.icon_audio_recording);
        }

        @Override
        public void onMoveIn() {
            LogInjectManager.info("Inject_TouchVoiceButton$2", new Object[]{"onMoveIn"});
            recordIcon.setImageResource(R.drawable.icon_audio_record);
        }

        @Override
        public void onLoosen(boolean cancel) {
            LogInjectManager.info("Inject_TouchVoiceButton$2", new Object[]{"onLoosen", cancel});
            recordIcon.setImageResource(R.drawable.icon_audio_record);
        }
    };
}
