/*
 * Derives a root-mean-square coordinate difference by reusing the squared Euclidean sum of the
 * parent class and dividing it by the three axes.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;

/**
 * Average Euclidean distance, sqrt(Σ(p-q)²/n), n = 3.
 */
public class AverageEuclideanMetric extends SquaredEuclideanMetric {

    public AverageEuclideanMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        // A squared sum of 12 gives sqrt(12/3) = 2.
        return Math.sqrt(super.matrixValue(atoms) / 3.0);
    }

    @Override
    public String toString() {
        return "Average Euclidean";
    }
}
