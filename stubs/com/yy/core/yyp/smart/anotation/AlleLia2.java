// Stand-in for the protocol SDK's channel-broadcast annotation: marks a smart API method that returns a
// coroutine channel of the broadcasts of service type max, command min, on server app appId.
package com.yy.core.yyp.smart.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AlleLia2 {
    int appId() default 1;

    int max();

    int min();
}
