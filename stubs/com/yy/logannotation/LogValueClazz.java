// Stand-in for the logging SDK's class tag annotation (names the screen in its logs).
package com.yy.logannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface LogValueClazz {
    String value();
}
