package util;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    private StringUtils() { }

    /**
     * Splits text at each literal occurrence of separator; empty parts are kept.
     */
    public static List<String> parseAsList(String text, String separator) {
        // Limit -1 keeps trailing empty parts: "a,,b," with "," gives [a, , b, ]. The returned
        // list is fixed-size.
        return Arrays.asList(text.split(Pattern.quote(separator), -1));
    }
}
