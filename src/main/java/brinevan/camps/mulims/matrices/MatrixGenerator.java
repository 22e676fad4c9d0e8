package brinevan.camps.mulims.matrices;

import java.util.Hashtable;

import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IMolecule;

import brinevan.camps.mulims.descriptors.MuLiMsType;
import brinevan.camps.mulims.descriptors.Nuples;
import brinevan.camps.mulims.local.LocalType;
import brinevan.camps.mulims.matrices.cutoff.Cutoff;
import brinevan.camps.mulims.metrics.Metric;
import brinevan.camps.mulims.protein.PDBProtein;

/**
 * Builds the metric matrices of a descriptor: the first-order matrix of a metric (or the contact
 * matrix without one), its element-wise powers for the orders and their normalization.
 */
public abstract class MatrixGenerator {

    /**
     * The local operation of the group, or null for a total descriptor.
     */
    protected LocalOperationMatrix localOperation;
    /**
     * The normalization of the matrices.
     */
    protected MatrixType matrixType;
    /**
     * The processor number of the thread that uses the generator.
     */
    protected int processor;

    /**
     * Constructor.
     *
     * @param localType the local group, or null for a total descriptor.
     * @param matrixType the normalization of the matrices.
     * @param nuples the number of atoms that define an element.
     */
    public MatrixGenerator(LocalType localType, MatrixType matrixType, Nuples nuples) {
        this.localOperation = localType != null ? new LocalOperationMatrix(localType) : null;
        this.matrixType = matrixType;
    }

    /**
     * Gets the symbol of a matrix type in the descriptor names.
     */
    public static String getMatrixSymbol(MatrixType type) {
        switch (type) {
            case NON_STOCHASTIC:
                return "NS";
            case SIMPLE_STOCHASTIC:
                return "SS";
            default:
                return "MP";
        }
    }

    /**
     * Sets the processor number of the thread that uses the generator.
     *
     * @param processor the processor number.
     */
    public void initialize(int processor) {
        this.processor = processor;
    }

    /**
     * Prepares the matrices of a molecule.
     *
     * @param container the molecule.
     * @param isDistanceCenter whether the diagonal holds each atom's distance from the centre.
     * @param isAtomBased whether the matrices are atom-based.
     * @param mulimsType the MuLiMs type.
     * @param metric the metric, or null for the contact matrix.
     * @param cutoff the cutoff, or null.
     */
    public abstract void generateMatrix(IAtomContainer container, boolean isDistanceCenter, boolean isAtomBased,
            MuLiMsType mulimsType, Metric metric, Cutoff cutoff);

    /**
     * Fills the first-order matrix: the metric's matrix, or the contact matrix without a metric,
     * whose element (i, j) is the cutoff value of the monomers of the reference atoms, i and j
     * times the local ratio, and 0 where atoms repeat.
     */
    protected double[][] firstOrderMatrix(IAtomContainer container, boolean isDistanceCenter, Metric metric, Cutoff cutoff,
            int[] referenceAtoms, double[][] matrix) {
        if (metric != null) {
            return metric.calculateMatrix(container, cutoff, localOperation, isDistanceCenter, matrix);
        }
        Hashtable<Integer, Integer> monomers = cutoff != null ? ((PDBProtein) container).getMonomerAtomIndexes() : null;
        int[] positions = new int[referenceAtoms.length + 2];
        IAtom[] atoms = new IAtom[referenceAtoms.length + 2];
        for (int r = 0; r < referenceAtoms.length; r++) {
            positions[r] = referenceAtoms[r];
            atoms[r] = container.getAtom(referenceAtoms[r]);
        }
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix.length; j++) {
                positions[positions.length - 2] = i;
                positions[positions.length - 1] = j;
                atoms[atoms.length - 2] = container.getAtom(i);
                atoms[atoms.length - 1] = container.getAtom(j);
                matrix[i][j] = distinct(positions) ? contact(positions, atoms, monomers, cutoff) : 0;
            }
        }
        return matrix;
    }

    private double contact(int[] positions, IAtom[] atoms, Hashtable<Integer, Integer> monomers, Cutoff cutoff) {
        double value = localOperation != null ? localOperation.ratio(atoms) : 1;
        if (cutoff != null && value != 0) {
            int[] monomerPositions = new int[positions.length];
            for (int p = 0; p < positions.length; p++) {
                monomerPositions[p] = monomers.get(positions[p]);
            }
            value *= cutoff.cutoff(monomerPositions);
        }
        return value;
    }

    private static boolean distinct(int[] positions) {
        for (int p = 0; p < positions.length; p++) {
            for (int q = p + 1; q < positions.length; q++) {
                if (positions[p] == positions[q]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Hands the molecule to the cutoff before it is asked.
     */
    protected static void prepareCutoff(IAtomContainer container, Cutoff cutoff) {
        if (cutoff != null) {
            cutoff.setMolecule((IMolecule) container);
        }
    }

    /**
     * Gets the matrix of order k: every non-zero element raised to the power k; zeros stay 0.
     */
    protected static double[][] power(double[][] matrix, int k) {
        double[][] result = new double[matrix.length][];
        for (int i = 0; i < matrix.length; i++) {
            result[i] = new double[matrix[i].length];
            for (int j = 0; j < matrix[i].length; j++) {
                result[i][j] = matrix[i][j] != 0 ? Math.pow(matrix[i][j], k) : 0;
            }
        }
        return result;
    }

    /**
     * Normalizes a matrix in place by a matrix type: simple stochastic divides each row by its sum
     * (a zero row stays 0), mutual probability divides every element by the given total.
     */
    protected static double[][] normalize(double[][] matrix, MatrixType type, double total) {
        for (double[] row : matrix) {
            double sum = type == MatrixType.SIMPLE_STOCHASTIC ? sum(row) : total;
            if (type != MatrixType.NON_STOCHASTIC && sum != 0) {
                for (int j = 0; j < row.length; j++) {
                    row[j] /= sum;
                }
            }
        }
        return matrix;
    }

    /**
     * Sums the elements of a row.
     */
    protected static double sum(double[] row) {
        double sum = 0;
        for (double value : row) {
            sum += value;
        }
        return sum;
    }
}
