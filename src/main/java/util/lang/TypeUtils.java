/*
 * Helpers for boxed types: one checks whether a class is a primitive wrapper, the other turns any
 * array into a List<Object>.
 */
package util.lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TypeUtils {

    private static final Set<Class<?>> WRAPPER_TYPES = new HashSet<>(Arrays.asList(
            Byte.class,
            Short.class,
            Integer.class,
            Long.class,
            Float.class,
            Double.class,
            Boolean.class,
            Character.class
    ));

    private TypeUtils() { }

    public static boolean isWrapper(Class<?> clazz) {
        // Only the eight wrapper classes count, so primitive classes such as int.class, as well as
        // Void, give false.
        return WRAPPER_TYPES.contains(clazz);
    }

    public static List<Object> wrapArray(Object array) {
        Class<?> clazz = array.getClass();
        // The assert is active only when assertions are enabled. Otherwise a non-array falls
        // through to the final cast and throws ClassCastException.
        assert clazz.isArray();

        List<Object> list = new ArrayList<>();
        // Primitive arrays cannot be cast to Object[], so each primitive type is handled
        // separately and its elements are boxed into a new ArrayList.
        if (array instanceof byte[]) {
            for (byte i : (byte[]) array) list.add(i);
        } else if (array instanceof short[]) {
            for (short i : (short[]) array) list.add(i);
        } else if (array instanceof int[]) {
            for (int i : (int[]) array) list.add(i);
        } else if (array instanceof long[]) {
            for (long i : (long[]) array) list.add(i);
        } else if (array instanceof float[]) {
            for (float i : (float[]) array) list.add(i);
        } else if (array instanceof double[]) {
            for (double i : (double[]) array) list.add(i);
        } else if (array instanceof boolean[]) {
            for (boolean i : (boolean[]) array) list.add(i);
        } else if (array instanceof char[]) {
            for (char i : (char[]) array) list.add(i);
        } else {
            // A reference array such as String[] is accepted as Object[] through array covariance.
            // Arrays.asList gives a fixed-size list backed by that array, so, unlike in the
            // primitive branches, writes reach the original array.
            list = Arrays.asList((Object[])array);
        }

        return list;
    }
}
