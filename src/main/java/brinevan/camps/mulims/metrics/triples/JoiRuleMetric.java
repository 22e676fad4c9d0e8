/*
 * Returns the Euclidean length of the side array, the square root of the summed squared sides, for
 * any number of sides.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Square root of the sum of the squared sides.
 */
public class JoiRuleMetric extends MetricNuples {

    public JoiRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double sum = 0;
        for (double side : sides(atoms)) {
            // Squaring drops the sign of each side; sides of 3 and 4 give sqrt(25) = 5, and an
            // empty array gives 0.
            sum += side * side;
        }
        return Math.sqrt(sum);
    }

    @Override
    public String toString() {
        return "Join Rule";
    }
}
