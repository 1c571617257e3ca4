/*
 * Static helpers that apply a Permutation to lists, arrays and matrices, and that build
 * permutations. In every permute, position i of the result takes the input element at index
 * permutation.get(i), so the permutation maps new positions to old ones. permuteRows reorders
 * whole row references. permuteColumns applies the one-dimensional permute to each row and checks
 * for cancellation between rows. createPermutation and getSortPermutation build Permutation
 * objects from int arrays.
 */
package util.lang;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

import util.cancellation.Cancellable;
import util.cancellation.CancellationUtils;

public class Permutations {

    private Permutations() { }

    public static <T> List<T> permute(Permutation permutation, List<T> list) {
        int n = list.size();
        List<T> permuted = new ArrayList<>(n);
        for (int i = 0; i<n; i++) {
            // For example, a permutation [2,0,1] applied to [a,b,c] gives [c,a,b]. The result
            // length comes from the input, and get must be valid for every index from 0 to n-1.
            permuted.add(i, list.get(permutation.get(i)));
        }
        return permuted;
    }

    /**
     * clazz is required because an array of the generic type T cannot be created directly, so
     * Array.newInstance builds one with that element type.
     */
    public static <T> T[] permute(Permutation permutation, T[] array, Class<T> clazz) {
        int n = array.length;
        @SuppressWarnings("unchecked")
        T[] permuted = (T[]) Array.newInstance(clazz, n);
        for (int i = 0; i<n; i++) {
            permuted[i] = array[permutation.get(i)];
        }
        return permuted;
    }

    public static boolean[] permute(Permutation permutation, boolean[] array) {
        int n = array.length;
        boolean[] permuted =  new boolean[n];
        for (int i = 0; i<n; i++) {
            permuted[i] = array[permutation.get(i)];
        }
        return permuted;
    }

    public static int[] permute(Permutation permutation, int[] array) {
        int n = array.length;
        int[] permuted = new int[n];
        for (int i = 0; i<n; i++) {
            permuted[i] = array[permutation.get(i)];
        }
        return permuted;
    }

    public static float[] permute(Permutation permutation, float[] array) {
        int n = array.length;
        float[] permuted = new float[n];
        for (int i = 0; i<n; i++) {
            permuted[i] = array[permutation.get(i)];
        }
        return permuted;
    }

    public static double[] permute(Permutation permutation, double[] array) {
        int n = array.length;
        double[] permuted = new double[n];
        for (int i = 0; i<n; i++) {
            permuted[i] = array[permutation.get(i)];
        }
        return permuted;
    }

    public static <T> T[][] permuteRows(Permutation permutation, T[][] matrix, Class<T> clazz) {
        int rows = matrix.length;
        // Reading matrix[0] means the matrix needs at least one row; an empty matrix throws
        // ArrayIndexOutOfBoundsException.
        int cols = matrix[0].length;

        @SuppressWarnings("unchecked")
        T[][] permuted = (T[][]) Array.newInstance(clazz, rows, cols);
        for (int i = 0; i<rows; i++) {
            // The result holds the same row arrays as the input, so later writes to a cell show up
            // in both.
            permuted[i] = matrix[permutation.get(i)];
        }

        return permuted;
    }

    public static float[][] permuteRows(Permutation permutation, float[][] matrix) {
        int rows = matrix.length;
        int cols = matrix[0].length;

        float[][] permuted = new float[rows][cols];
        for (int i = 0; i<rows; i++) {
            permuted[i] = matrix[permutation.get(i)];
        }

        return permuted;
    }

    public static int[][] permuteRows(Permutation permutation, int[][] matrix) {
        int rows = matrix.length;
        int cols = matrix[0].length;

        int[][] permuted = new int[rows][cols];
        for (int i = 0; i<rows; i++) {
            permuted[i] = matrix[permutation.get(i)];
        }

        return permuted;
    }

    @Cancellable
    public static <T> T[][] permuteColumns(Permutation permutation, T[][] matrix, Class<T> clazz) {
        int rows = matrix.length;
        int cols = matrix[0].length;

        @SuppressWarnings("unchecked")
        T[][] permuted = (T[][]) Array.newInstance(clazz, rows, cols);

        for (int i = 0; i<rows; i++) {
            // Cancellation is checked once per row, so it takes effect between rows and never
            // partway through one.
            CancellationUtils.cancelIfInterrupted();
            // Unlike permuteRows, each row of the result is a newly built array, so the input rows
            // are not shared.
            permuted[i] = permute(permutation, matrix[i], clazz);
        }

        return permuted;
    }

    @Cancellable
    public static float[][] permuteColumns(Permutation permutation, float[][] matrix) {
        int rows = matrix.length;
        int cols = matrix[0].length;

        float[][] permuted = new float[rows][cols];

        for (int i = 0; i<rows; i++) {
            CancellationUtils.cancelIfInterrupted();
            permuted[i] = permute(permutation, matrix[i]);
        }

        return permuted;
    }

    @Cancellable
    public static int[][] permuteColumns(Permutation permutation, int[][] matrix) {
        int rows = matrix.length;
        int cols = matrix[0].length;

        int[][] permuted = new int[rows][cols];

        for (int i = 0; i<rows; i++) {
            CancellationUtils.cancelIfInterrupted();
            permuted[i] = permute(permutation, matrix[i]);
        }

        return permuted;
    }

    public static Permutation createPermutation(int size, int[] firstIndices) {
        // The entries of firstIndices come first in their given order, and the remaining indices
        // follow in ascending order. For example, size 5 with firstIndices [3,1] gives
        // [3,1,0,2,4]. The entries of firstIndices must be distinct and lie between 0 and size-1.
        if (size < firstIndices.length) throw new IllegalArgumentException();

        int[] permutation = new int[size];
        BitSet bitSet = new BitSet(size);
        // Afterwards every index from 0 to size-1 is set, meaning it is still free to be placed.
        bitSet.flip(0, size); // 0 --> 1, 1 --> 0

        // Set first indices of permuation
        for (int i = 0; i < firstIndices.length; i++) {
            int index = firstIndices[i];
            permutation[i] = index;
            bitSet.set(index, false);
        }

        // Set rest of permutation
        int j = firstIndices.length;
        // nextSetBit walks the indices not yet used, in ascending order, and fills positions from
        // firstIndices.length onwards.
        for (int i = bitSet.nextSetBit(0); i >= 0; i = bitSet.nextSetBit(i + 1)) {
            permutation[j++] = i;
        }

        return new Permutation(permutation);
    }

    /**
     * Pairs each value with its original position, so that position survives the sort.
     */
    private static class ValueIndex {
        private int value;
        private int index;

        public ValueIndex(int value, int index) {
            this.value = value;
            this.index = index;
        }
    }

    /**
     * Returns the original indices in order of ascending value, so permuting values with the
     * result sorts them. For example, [30,10,20] gives [1,2,0], and permute turns it into
     * [10,20,30]. Arrays.sort on objects is stable, so equal values keep their input order.
     */
    public static Permutation getSortPermutation(int[] values) {
        ValueIndex[] valueIndices = new ValueIndex[values.length];
        for (int i = 0; i<values.length; i++) {
            valueIndices[i] = new ValueIndex(values[i], i);
        }

        Arrays.sort(valueIndices, (first, second) -> Integer.compare(first.value, second.value));

        int[] indices = new int[values.length];
        for (int i = 0; i<valueIndices.length; i++) {
            indices[i] = valueIndices[i].index;
        }

        return new Permutation(indices);
    }
}
