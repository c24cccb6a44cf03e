package util;

import java.lang.reflect.Field;

/**
 * Reads and writes a declared (also private) field of the given class on an object. Failures are
 * swallowed: get then answers null, and set leaves the object as it was.
 */
public class ReflectUtils {

    public static Object get(Object target, Class<?> clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void set(Object target, Class<?> clazz, String name, Object value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Throwable e) {
            // the field stays as it was
        }
    }
}
