package util.lang.matrix;

import java.io.Serializable;

import util.cancellation.Cancellable;

/**
 * A dense two dimensional array (matrix) of values. Matrix values are of type <code>float</code>, and individual
 * elements can be accessed using random access (getter/setter methods). The values stored in a matrix cell are called
 * the element of a matrix. The number of rows and columns are finite.
 *
 */
public interface FloatMatrix extends Serializable, Cloneable {

    /**
     * Returns the number of rows of the matrix.
     *
     * @return The number of rows.
     */
    int getNumRows();

    /**
     * Returns the number of columns of the matrix.
     *
     * @return The number of columns.
     */
    int getNumColumns();

    /**
     * Returns the element at the indicated location.
     *
     * @param row    The row index.
     * @param column The column index.
     * @return The element at the indicated location.
     * @throws IndexOutOfBoundsException If one of the indices to not specify a cell of the matrix.
     */
    float get(int row, int column);

    /**
     * Updates the element at the indicated location.
     *
     * @param row    The row index.
     * @param column The column index.
     * @param value  The new value of the element at the indicated location.
     * @throws IndexOutOfBoundsException If one of the indices to not specify a cell of the matrix.
     */
    void set(int row, int column, float value);

    /**
     * Returns the row at the specified index. The elements of the returned array are the elements in the row, ordered
     * from
     * left to right.
     *
     * @param row The row.
     * @return The row at the specified index.
     * @throws IndexOutOfBoundsException If <code>row</code> does not specify a row of the matrix.
     */
    float[] getRow(int row);

    /**
     * Updates the elements in the row indicated with the values specified.
     *
     * @param row    The index of the row.
     * @param values The elements of that row, ordered from left to right.
     * @throws IndexOutOfBoundsException If <code>row</code> does not specify a row of the matrix or if the length of
     *                                   <code>values</code> is not equal to the number of columns of this matrix.
     */
    void setRow(int row, float[] values);

    /**
     * Returns the sub-matrix defined by the given row and column indices.
     *
     * @param rows    The indices of the rows that will be part of the returned matrix.
     * @param columns The indices of the columns that will be part of the returned matrix.
     * @return The specified submatrix.
     * @throws IndexOutOfBoundsException If <code>rows</code> does not specify a row of the matrix.
     * @throws IndexOutOfBoundsException If <code>columns</code> does not specify a column of the matrix.
     */
    @Cancellable FloatMatrix getSubMatrix(int[] rows, int[] columns);

    /**
     * Returns the sub-matrix consisting of the indicated rows.
     *
     * @param rows The indices of the rows that will be part of the returned matrix.
     * @return The indicated sub-matrix.
     */
    @Cancellable FloatMatrix getSubRows(int[] rows);

    /**
     * Returns the sub-matrix consisting of the indicated columns.
     *
     * @param columns The indices of the columns that will be part of the returned matrix.
     * @return The indicated sub-matrix.
     */
    @Cancellable FloatMatrix getSubColumns(int[] columns);

    /**
     * Transposes the matrix.
     */
    @Cancellable void transpose();

    /**
     * Returns a copy of this matrix.
     *
     * @return A copy of this matrix.
     */
    @Cancellable FloatMatrix clone();

}
