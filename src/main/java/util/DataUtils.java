/*
 * Reads a field by reflection from a named declaring class, lifting access checks and turning
 * reflection failures into IllegalStateException.
 */
package util;

import java.lang.reflect.Field;

public class DataUtils {

    private DataUtils() { }

    /**
     * Reads a field, private ones included, declared by declaringClass.
     */
    public static Object getField(Class<?> declaringClass, Object object, String fieldName) {
        try {
            // getDeclaredField finds only fields declared by that exact class, not inherited ones.
            Field field = declaringClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read field " + fieldName + " of " + declaringClass, e);
        }
    }
}
