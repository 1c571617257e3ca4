package input.validation;

import java.util.List;

public class ValidationUtils {

    private ValidationUtils() { }

    /**
     * Throws one ValidationException holding all messages, one a line.
     */
    public static void throwExceptionIfNotEmpty(List<String> messages) throws ValidationException {
        // An empty list means the input is valid and returns normally. Messages keep their order.
        if (!messages.isEmpty()) throw new ValidationException(String.join(System.lineSeparator(), messages));
    }
}
