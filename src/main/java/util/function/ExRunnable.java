/*
 * A Runnable-like action whose run may throw the checked exception E.
 */
package util.function;

@FunctionalInterface
public interface ExRunnable<E extends Exception> {
    void run() throws E;
}
