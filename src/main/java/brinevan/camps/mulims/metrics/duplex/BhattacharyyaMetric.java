/*
 * Measures how far apart two atoms are by comparing the square roots of the absolute values of
 * their matching coordinates.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Bhattacharyya distance, sqrt(Σ(sqrt|p| - sqrt|q|)²).
 */
public class BhattacharyyaMetric extends MetricDuplex {

    public BhattacharyyaMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            // Math.abs comes first so that a negative coordinate never reaches Math.sqrt, which
            // would return NaN; it also drops the sign, so -4 and 4 count as equal, and 4 against
            // 1 adds (2-1)² = 1.
            sum += Math.pow(Math.sqrt(Math.abs(p[i])) - Math.sqrt(Math.abs(q[i])), 2);
        }
        return Math.sqrt(sum);
    }

    @Override
    public String toString() {
        return "Bhattacharyya";
    }
}
