// Stand-in for the base SDK's marker annotation: keeps a class's names through code shrinking
// (read by the build tools only).
package com.yy.mobile.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DontProguardClass {
}
