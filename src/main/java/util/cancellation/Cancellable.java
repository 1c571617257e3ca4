package util.cancellation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method that can be cancelled by interrupting the thread that runs it.
 */
@Documented
@Target(ElementType.METHOD)
public @interface Cancellable {
}
