// Stand-in for the protocol SDK's request annotation: tells the SmartFlyper whether to append the
// platform and the uid to a smart request's parameters.
package com.yy.core.yyp.smart.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SmartAppender {
    boolean includePf() default true;

    boolean includeUid() default true;
}
