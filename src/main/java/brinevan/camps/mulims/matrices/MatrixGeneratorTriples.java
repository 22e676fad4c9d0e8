package brinevan.camps.mulims.matrices;

import org.openscience.cdk.interfaces.IAtomContainer;

import brinevan.camps.mulims.descriptors.MuLiMsType;
import brinevan.camps.mulims.descriptors.Nuples;
import brinevan.camps.mulims.local.LocalType;
import brinevan.camps.mulims.matrices.cutoff.Cutoff;
import brinevan.camps.mulims.metrics.Metric;
import brinevan.camps.mulims.metrics.MetricFactory;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Builds the slices of the triple tensor of a three-factor descriptor: for a reference atom a, the
 * matrix of the triples (a, i, j). Each processor slot works on a generator of its own, made from
 * the shared one with {@link #initialize(int, MatrixGeneratorTriples)}.
 */
public class MatrixGeneratorTriples extends MatrixGenerator {

    private IAtomContainer container;
    private boolean isDistanceCenter;
    private Metric metric;
    /**
     * One work matrix per processor slot.
     */
    private double[][][] globalMatrices;
    /**
     * The work matrix of this generator's slot.
     */
    private double[][] slotMatrix;

    public MatrixGeneratorTriples(LocalType localType, MatrixType matrixType, Nuples nuples) {
        super(localType, matrixType, nuples);
    }

    @Override
    public void generateMatrix(IAtomContainer container, boolean isDistanceCenter, boolean isAtomBased,
            MuLiMsType mulimsType, Metric metric, Cutoff cutoff) {
        prepareCutoff(container, cutoff);
        this.container = container;
        this.isDistanceCenter = isDistanceCenter;
        this.metric = metric;
        int n = container.getAtomCount();
        globalMatrices = new double[Runtime.getRuntime().availableProcessors()][n][n];
    }

    /**
     * Gets the work matrices, one per processor slot.
     */
    public double[][][] getGlobalMatrices() {
        return globalMatrices;
    }

    /**
     * Takes the settings of the shared generator for a slot: its molecule and option, the work
     * matrix of the slot and a metric of its own, since a metric keeps its reference atoms.
     *
     * @param slot the processor slot.
     * @param shared the shared generator.
     */
    public void initialize(int slot, MatrixGeneratorTriples shared) {
        initialize(slot);
        container = shared.container;
        isDistanceCenter = shared.isDistanceCenter;
        slotMatrix = shared.globalMatrices[slot];
        metric = shared.metric != null ? MetricFactory.getMetric(shared.metric.getConfiguration()) : null;
    }

    public void setContainer(IAtomContainer container) {
        this.container = container;
    }

    /**
     * Gets the slice of a reference atom at an order, before normalization.
     *
     * @param atomIndex the reference atom.
     * @param order the order.
     * @param cutoff the cutoff of the slot, or null.
     * @return the order-k matrix of the triples (atomIndex, i, j).
     */
    public double[][] getSlice(int atomIndex, int order, Cutoff cutoff) {
        if (metric instanceof MetricNuples) {
            ((MetricNuples) metric).setReferenceAtoms(new int[]{atomIndex});
        }
        return power(firstOrderMatrix(container, isDistanceCenter, metric, cutoff, new int[]{atomIndex}, slotMatrix), order);
    }

    /**
     * Gets the slice of a reference atom at an order, normalized by the matrix type.
     *
     * @param atomIndex the reference atom.
     * @param order the order.
     * @param cutoff the cutoff of the slot, or null.
     * @param total the scaling sum of the order, for mutual probability.
     * @return the normalized slice.
     */
    public double[][] getMatrix(int atomIndex, int order, Cutoff cutoff, double total) {
        return normalize(getSlice(atomIndex, order, cutoff), matrixType, total);
    }
}
