// Stands in for the protocol SDK's reply handler: subclasses mark methods with
// @MessageHandler(message = id); deliver(id, event) posts the call of each such method to this
// handler's looper.
package com.bratevik.api.mobile;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.util.log.Logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

public class YYHandler extends Handler {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    public YYHandler(Looper looper) {
        super(looper);
    }

    public boolean canHandle(int message) {
        for (Method m : getClass().getMethods()) {
            MessageHandler mh = m.getAnnotation(MessageHandler.class);
            if (mh != null && mh.message() == message) return true;
        }
        return false;
    }

    public void deliver(int message, Object event) {
        for (Method m : getClass().getMethods()) {
            MessageHandler mh = m.getAnnotation(MessageHandler.class);
            if (mh == null || mh.message() != message) continue;
            post(() -> {
                try {
                    m.invoke(this, event);
                } catch (Exception e) {
                    Logger.error("YYHandler", "handler " + m.getName() + " failed", e);
                }
            });
        }
    }
}
