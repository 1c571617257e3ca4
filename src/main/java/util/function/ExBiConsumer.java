/*
 * A two-argument consumer whose accept may throw the checked exception E.
 */
package util.function;

@FunctionalInterface
public interface ExBiConsumer<T, U, E extends Exception> {
    void accept(T t, U u) throws E;
}
