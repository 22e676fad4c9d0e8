package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Average Euclidean distance, sqrt(Σ(p-q)²/n), n = 3.
 */
public class AverageEuclideanMetric extends MetricDuplex {

    public AverageEuclideanMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            sum += Math.pow(p[i] - q[i], 2);
        }
        return Math.sqrt(sum / 3.0);
    }

    @Override
    public String toString() {
        return "Average Euclidean";
    }
}
