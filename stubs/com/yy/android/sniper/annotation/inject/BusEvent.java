// Stand-in for the event-binder SDK's handler annotation: marks a method that a generated event
// proxy calls for one event type (sync / scheduler are the original's delivery hints).
package com.yy.android.sniper.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface BusEvent {
    boolean sync() default false;

    int scheduler() default 0;

    boolean mainThread() default false;
}
