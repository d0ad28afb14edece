// Stand-in for the base SDK's reflection helper: reads a declared field of the named class from an
// object, or returns the fallback when the class, the field or the access fails.
package reflect;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static Object getFieldValue(Object target, String className, String fieldName, Object fallback) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable e) {
            return fallback;
        }
    }
}
