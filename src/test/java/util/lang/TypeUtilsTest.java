/*
 * Checks TypeUtils on wrapper classes and on wrapping arrays as lists.
 */
package util.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class TypeUtilsTest {

    @Test
    void isWrapperOnlyForBoxedPrimitives() {
        assertTrue(TypeUtils.isWrapper(Integer.class));
        assertFalse(TypeUtils.isWrapper(int.class));
        assertFalse(TypeUtils.isWrapper(String.class));
    }

    @Test
    void wrapArrayCopiesPrimitivesAndWritesThroughToObjects() {
        int[] ints = {1, 2};
        List<Object> boxed = TypeUtils.wrapArray(ints);
        assertEquals(List.of(1, 2), boxed);
        boxed.set(0, 9);
        // A primitive array is expected to be boxed into a copy, so setting a list element leaves
        // ints unchanged.
        assertEquals(1, ints[0]);

        String[] strings = {"a", "b"};
        TypeUtils.wrapArray(strings).set(0, "z");
        // An object array is expected to be wrapped as a view, so setting a list element changes
        // strings.
        assertEquals("z", strings[0]);
    }
}
