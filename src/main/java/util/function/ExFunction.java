/*
 * A function from T to R whose apply may throw the checked exception E.
 */
package util.function;

@FunctionalInterface
public interface ExFunction<T, R, E extends Exception> {
    R apply(T t) throws E;
}
