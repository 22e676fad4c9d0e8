/*
 * Sums the squared coordinate differences of two atoms over the three axes; AverageEuclideanMetric
 * builds its own value on this result through super.matrixValue.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Squared Euclidean distance, Σ(p-q)².
 */
public class SquaredEuclideanMetric extends MetricDuplex {

    public SquaredEuclideanMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            // Changing this loop also changes the average Euclidean values; p = (1,2,3) and q =
            // (2,4,6) give 1 + 4 + 9 = 14.
            sum += Math.pow(p[i] - q[i], 2);
        }
        return sum;
    }

    @Override
    public String toString() {
        return "Squared Euclidean";
    }
}
