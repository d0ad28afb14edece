// Stand-in for the protocol SDK's broadcast annotation: marks a smart API method that registers a
// ChangeNotice for broadcasts of service type max, command min, on server app appId.
package com.yy.core.yyp.smart.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AlleLia {
    int appId() default 1;

    int max();

    int min();
}
