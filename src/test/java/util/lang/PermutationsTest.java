/*
 * Exercises Permutations with CAB on lists, object arrays, int arrays, and matrix rows and
 * columns. It also expects permuteColumns to throw CancellationException on an interrupted thread,
 * createPermutation to reject bad first indices, and getSortPermutation to keep equal values in
 * their original order.
 */
package util.lang;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class PermutationsTest {

    /**
     * Applied to a, b, c: position 0 takes index 2 (c), position 1 takes index 0 (a), and position
     * 2 takes index 1 (b).
     */
    private static final Permutation CAB = new Permutation(new int[] {2, 0, 1});

    private static int[] indices(Permutation permutation, int size) {
        // Reads the permutation back as an array of its first size indices.
        return IntStream.range(0, size).map(permutation::get).toArray();
    }

    @Test
    void permutesListsAndArrays() {
        assertEquals(List.of("c", "a", "b"), Permutations.permute(CAB, List.of("a", "b", "c")));
        assertArrayEquals(new String[] {"c", "a", "b"}, Permutations.permute(CAB, new String[] {"a", "b", "c"}, String.class));
        assertArrayEquals(new int[] {30, 10, 20}, Permutations.permute(CAB, new int[] {10, 20, 30}));
    }

    @Test
    void permutesRowsAndColumnsOfMatrix() {
        int[][] matrix = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}};
        assertArrayEquals(new int[][] {{7, 8, 9}, {1, 2, 3}, {4, 5, 6}}, Permutations.permuteRows(CAB, matrix));
        // Columns move like list elements within each row, so row 1, 2, 3 becomes 3, 1, 2.
        assertArrayEquals(new int[][] {{3, 1, 2}, {6, 4, 5}, {9, 7, 8}}, Permutations.permuteColumns(CAB, matrix));
    }

    @Test
    void permuteColumnsOnInterruptedThreadIsCancelled() {
        Thread.currentThread().interrupt();
        try {
            assertThrows(CancellationException.class, () -> Permutations.permuteColumns(CAB, new String[][] {{"a", "b", "c"}}, String.class));
        } finally {
            // Clears the interrupt flag so that later tests on this thread are not cancelled.
            Thread.interrupted();
        }
    }

    @Test
    void createPermutationPutsFirstIndicesFirstThenTheRestAscending() {
        // Indices 3 and 1 come first, then the unused 0, 2 and 4 follow in ascending order.
        assertArrayEquals(new int[] {3, 1, 0, 2, 4}, indices(Permutations.createPermutation(5, new int[] {3, 1}), 5));
        // Two first indices for a size of 1 must be rejected.
        assertThrows(IllegalArgumentException.class, () -> Permutations.createPermutation(1, new int[] {0, 1}));
    }

    @Test
    void sortPermutationKeepsOrderOfEqualValues() {
        // The sorted values 10, 10, 20, 30 come from indices 1, 3, 2, 0, and the two 10s keep
        // their original order, 1 before 3.
        assertArrayEquals(new int[] {1, 3, 2, 0}, indices(Permutations.getSortPermutation(new int[] {30, 10, 20, 10}), 4));
    }
}
