/*
 * Pins FloatTriplet equality as a HashMap key. Equal NaN components must match, while 0.0f and
 * -0.0f must count as different, as Float.equals treats them.
 */
package util.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FloatTripletTest {

    @Test
    void hashMapKeyMatchesNaNButNotNegativeZero() {
        Map<FloatTriplet, String> map = new HashMap<>();
        map.put(new FloatTriplet(Float.NaN, 0.0f, 1.0f), "stored");

        assertEquals("stored", map.get(new FloatTriplet(Float.NaN, 0.0f, 1.0f)));
        assertNull(map.get(new FloatTriplet(Float.NaN, -0.0f, 1.0f)));
    }
}
