// Stands in for the protocol SDK's method annotation: server app type, service max, request min and
// reply min of a smart API call.
package com.yy.core.yyp.smart.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SmartUri {
    int appId() default 1;

    int max();

    int req();

    int rsp();
}
