/*
 * Holds three values of independent types, fixed at construction, with getters and a readable
 * toString.
 */
package util.lang;

/**
 * Immutable triple of values.
 */
public final class Triplet<T, U, V> {

    private final T first;
    private final U second;
    private final V third;

    public Triplet(T first, U second, V third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public T getFirst() {
        return first;
    }

    public U getSecond() {
        return second;
    }

    public V getThird() {
        return third;
    }

    @Override
    public String toString() {
        // Error messages include this format, and TripletUtilsTest matches its ending.
        return "Triplet [first=" + first + ", second=" + second + ", third=" + third + "]";
    }
}
