package util.lang.matrix;

import util.cancellation.Cancellable;
import util.lang.Permutation;

/**
 * Enables permutation of rows and columns of a matrix.
 *
 */
public interface PermutableMatrix {
    
	/**
	 * Permutes the rows of the matrix according to a permutation p. 
	 * 
	 * @param p The permutation to apply.
	 */
	void permuteRows(Permutation p);
	
	/**
	 * Permutes the columns of the matrix according to a permutation p. 
	 * 
	 * @param p The permutation to apply.
	 */
	@Cancellable void permuteColumns(Permutation p);
	
}
