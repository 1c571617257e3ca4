/*
 * Lets long work stop cooperatively by throwing CancellationException once the current thread is
 * interrupted.
 */
package util.cancellation;

import java.util.concurrent.CancellationException;

public class CancellationUtils {

    private CancellationUtils() { }

    public static void cancelIfInterrupted() {
        if (Thread.currentThread().isInterrupted()) throw new CancellationException("Thread interrupted");
    }
}
