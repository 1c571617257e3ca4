/*
 * Checks grouping of triplets into nested maps, keyed first by the first value and then by the
 * second.
 */
package util.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TripletUtilsTest {

    @Test
    void createMapOfMultiMapsGroupsByFirstThenSecond() {
        List<Triplet<String, String, Integer>> triplets = List.of(
                new Triplet<>("a", "x", 1),
                new Triplet<>("a", "x", 2),
                new Triplet<>("a", "y", null),
                new Triplet<>("b", null, 3));

        // Null values are expected to be skipped but still create their keys. The null third
        // leaves y with an empty list, and the null second leaves b with an empty map.
        assertEquals(Map.of("a", Map.of("x", List.of(1, 2), "y", List.of()), "b", Map.of()),
                TripletUtils.createMapOfMultiMaps(triplets));
    }

    @Test
    void createMapOfMapsMapsSecondToThird() {
        // A HashMap is needed because the expected map holds a null value, which Map.of does not
        // allow.
        Map<String, Integer> a = new HashMap<>();
        a.put("x", 1);
        a.put("y", null);

        assertEquals(Map.of("a", a, "b", Map.of()), TripletUtils.createMapOfMaps(List.of(
                new Triplet<>("a", "x", 1),
                new Triplet<>("a", "y", (Integer) null),
                new Triplet<>("b", (String) null, 3))));
    }

    @Test
    void createMapOfMapsRejectsRepeatedFirstAndSecond() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> TripletUtils.createMapOfMaps(List.of(
                new Triplet<>("a", "x", 1),
                new Triplet<>("a", "x", 2))));
        // The error message is expected to end with the second, conflicting triplet.
        assertTrue(e.getMessage().endsWith("Triplet [first=a, second=x, third=2]"));
    }
}
