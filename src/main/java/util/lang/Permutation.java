package util.lang;

/**
 * A reordering of the indices 0 to n-1: position i takes the element at index get(i).
 */
public final class Permutation {

    private final int[] indices;

    /**
     * The array is kept, not copied, so later changes to it change the permutation. Example: {2,
     * 0, 1} turns a, b, c into c, a, b.
     */
    public Permutation(int[] indices) {
        this.indices = indices;
    }

    public int get(int index) {
        return indices[index];
    }
}
