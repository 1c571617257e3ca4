/*
 * A one-argument consumer whose accept may throw the checked exception E.
 */
package util.function;

@FunctionalInterface
public interface ExConsumer<T, E extends Exception> {
    void accept(T t) throws E;
}
