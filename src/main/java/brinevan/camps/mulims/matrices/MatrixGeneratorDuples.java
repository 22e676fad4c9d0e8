package brinevan.camps.mulims.matrices;

import org.openscience.cdk.interfaces.IAtomContainer;

import brinevan.camps.mulims.descriptors.MuLiMsType;
import brinevan.camps.mulims.descriptors.Nuples;
import brinevan.camps.mulims.local.LocalType;
import brinevan.camps.mulims.math.Matrix;
import brinevan.camps.mulims.matrices.cutoff.Cutoff;
import brinevan.camps.mulims.metrics.Metric;

/**
 * Builds the pair matrices of a two-factor descriptor.
 */
public class MatrixGeneratorDuples extends MatrixGenerator {

    /**
     * The first-order matrix of the last molecule.
     */
    private double[][] firstOrder;

    public MatrixGeneratorDuples(LocalType localType, MatrixType matrixType, Nuples nuples) {
        super(localType, matrixType, nuples);
    }

    @Override
    public void generateMatrix(IAtomContainer container, boolean isDistanceCenter, boolean isAtomBased,
            MuLiMsType mulimsType, Metric metric, Cutoff cutoff) {
        prepareCutoff(container, cutoff);
        int n = container.getAtomCount();
        firstOrder = firstOrderMatrix(container, isDistanceCenter, metric, cutoff, new int[0], new double[n][n]);
    }

    /**
     * Gets the matrix of order k, normalized by the matrix type.
     *
     * @param metric the metric of the descriptor.
     * @param type the matrix type.
     * @param k the order.
     * @return the matrix.
     */
    public Matrix getMatrix(Metric metric, MatrixType type, int k) {
        double[][] matrix = power(firstOrder, k);
        double total = 0;
        for (double[] row : matrix) {
            total += sum(row);
        }
        return new Matrix(normalize(matrix, type, total));
    }
}
