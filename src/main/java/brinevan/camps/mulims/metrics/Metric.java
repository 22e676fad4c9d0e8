package brinevan.camps.mulims.metrics;

import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;

import brinevan.camps.mulims.matrices.cutoff.Cutoff;

/**
 * Base class of the metrics that fill the metric matrices of the descriptors.
 */
public abstract class Metric implements ICalculateMatrixValue {

    /**
     * The configuration the metric was built from.
     */
    protected MetricConfiguration configuration;
    /**
     * Value calculator the distance metric is forwarded to, or null.
     */
    protected ICalculateMatrixValue calculateMV;

    /**
     * Constructor.
     *
     * @param configuration the configuration of the metric.
     * @param calculateMV the value calculator, or null.
     */
    public Metric(MetricConfiguration configuration, ICalculateMatrixValue calculateMV) {
        this.configuration = configuration;
        this.calculateMV = calculateMV;
    }

    /**
     * Gets the configuration the metric was built from.
     *
     * @return the configuration.
     */
    public MetricConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Gets the symbol used in the descriptor names.
     *
     * @return the symbol of the configuration.
     */
    public String getSymbol() {
        return configuration.getSymbol();
    }

    /**
     * Computes the value of the metric for the atoms.
     *
     * @param atoms the atoms.
     * @return the metric value.
     */
    public abstract double matrixValue(IAtom[] atoms);

    /**
     * Gets the distance metric that measures the sides between atoms.
     *
     * @return the distance metric.
     */
    public abstract Metric getDistanceMetric();

    @Override
    public abstract void setDistanceMetric(Metric distanceMetric);

    /**
     * Fills the metric matrix of the molecule.
     *
     * @param molecule the molecule.
     * @param cutoff the cutoff, or null.
     * @param loMatrixElement the local operation, or null.
     * @param totalDistance whether the diagonal holds the distance from the centre.
     * @param matrix the matrix to fill.
     * @return the filled matrix.
     */
    public abstract double[][] calculateMatrix(IAtomContainer molecule, Cutoff cutoff, ILocalOperationMatrixElement loMatrixElement,
            boolean totalDistance, double[][] matrix);
}
