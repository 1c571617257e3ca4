/*
 * A supplier of T whose get may throw the checked exception E.
 */
package util.function;

@FunctionalInterface
public interface ExSupplier<T, E extends Exception> {
    T get() throws E;
}
