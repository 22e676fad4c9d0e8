/*
 * Returns the harmonic mean of the side array, the count of sides over the sum of their
 * reciprocals.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Harmonic mean of the sides.
 */
public class MahRuleMetric extends MetricNuples {

    public MahRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] s = sides(atoms);
        double sum = 0;
        for (double side : s) {
            sum += 1 / side;
        }
        // Sides of 2 and 6 give 2/(0.5 + 0.1667) = 3; a side of 0 makes its reciprocal and the sum
        // infinite, so the result is 0.
        return s.length / sum;
    }

    @Override
    public String toString() {
        return "Harmonic Mean Rule";
    }
}
