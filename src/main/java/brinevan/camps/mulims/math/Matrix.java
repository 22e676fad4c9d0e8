package brinevan.camps.mulims.math;

/**
 * A matrix of doubles.
 */
public class Matrix extends org.openscience.cdk.math.Matrix {

    /**
     * Creates a matrix holding the given array.
     *
     * @param matrix the values.
     */
    public Matrix(double[][] matrix) {
        super(matrix);
    }
}
