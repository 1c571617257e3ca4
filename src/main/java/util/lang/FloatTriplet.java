/*
 * A value holder for three floats that are set only in the constructor and are compared and hashed
 * by their bit patterns.
 */
package util.lang;

import java.io.Serializable;

public final class FloatTriplet implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private float first, second, third;

    public FloatTriplet(float first, float second, float third) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public float getFirst() {
        return first;
    }

    public float getSecond() {
        return second;
    }

    public float getThird() {
        return third;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Using floatToIntBits keeps hashCode consistent with equals. NaN equals NaN here, while
        // 0.0f and -0.0f count as different, unlike with ==.
        result = prime * result + Float.floatToIntBits(first);
        result = prime * result + Float.floatToIntBits(second);
        result = prime * result + Float.floatToIntBits(third);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison is used, and because the class is final this accepts only other
        // FloatTriplet instances.
        if (getClass() != obj.getClass())
            return false;
        FloatTriplet other = (FloatTriplet) obj;
        if (Float.floatToIntBits(first) != Float.floatToIntBits(other.first))
            return false;
        if (Float.floatToIntBits(second) != Float.floatToIntBits(other.second))
            return false;
        if (Float.floatToIntBits(third) != Float.floatToIntBits(other.third))
            return false;
        return true;
    }

    @Override
    protected FloatTriplet clone() {
        return new FloatTriplet(first, second, third);
    }

    @Override
    public String toString() {
        return "FloatTriplet [first=" + first + ", second=" + second + ", third=" + third + "]";
    }
}
