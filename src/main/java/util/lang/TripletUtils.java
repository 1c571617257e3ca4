/*
 * Groups triplets into nested HashMaps keyed first by the first value and then by the second.
 * createMapOfMultiMaps collects every third value into a list. createMapOfMaps keeps a single
 * third value per pair and rejects repeated pairs.
 */
package util.lang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripletUtils {

    private TripletUtils() { }

    public static <T, U, V> Map<T, Map<U, List<V>>> createMapOfMultiMaps(List<Triplet<T, U, V>> triplets) {
        Map<T, Map<U, List<V>>> uvMultiMapByT = new HashMap<>();

        for (Triplet<T, U, V> triplet : triplets) {
            // Add new T group if necessary
            if (!uvMultiMapByT.containsKey(triplet.getFirst())) {
                // The group is created before the null checks, so every first value becomes a key,
                // even one whose triplet has a null second value and which ends up with an empty
                // inner map.
                Map<U, List<V>> uvMultiMap = new HashMap<>(0);
                uvMultiMapByT.put(triplet.getFirst(), uvMultiMap);
            }
            Map<U, List<V>> uvMultiMap = uvMultiMapByT.get(triplet.getFirst());

            // No second value - continue
            if (triplet.getSecond() == null) continue;

            // Add new U group of necessary
            if (!uvMultiMap.containsKey(triplet.getSecond())) {
                // A second value whose triplets all have a null third still maps to an empty list.
                uvMultiMap.put(triplet.getSecond(), new ArrayList<>(0));
            }

            // No third value - continue
            if (triplet.getThird() == null) continue;

            // Add third value to the U group
            uvMultiMap.get(triplet.getSecond()).add(triplet.getThird());
        }

        return uvMultiMapByT;
    }

    public static <T, U, V> Map<T, Map<U, V>> createMapOfMaps(List<Triplet<T, U, V>> triplets) {
        Map<T, Map<U, V>> uvMapByT = new HashMap<>();

        for (Triplet<T, U, V> triplet : triplets) {
            // Add new T group if necessary
            if (!uvMapByT.containsKey(triplet.getFirst())) {
                Map<U, V> uvMap = new HashMap<>(0);
                uvMapByT.put(triplet.getFirst(), uvMap);
            }
            Map<U, V> uvMap = uvMapByT.get(triplet.getFirst());

            // No second value - continue
            if (triplet.getSecond() == null) continue;

            // Any repeated (first, second) pair throws, even when its third value equals the
            // earlier one or is null.
            if (uvMap.containsKey(triplet.getSecond()))
                throw new IllegalArgumentException("Duplicate Triplet with same (first, second) but differend third value encountered: " + triplet);

            uvMap.put(triplet.getSecond(), triplet.getThird());
        }

        return uvMapByT;
    }
}
