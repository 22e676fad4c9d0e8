/*
 * Scores a tuple of atoms by its longest side, the largest of the values that the inherited sides
 * helper returns.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Longest side.
 */
public class MaxRuleMetric extends MetricNuples {

    public MaxRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        // Starting at negative infinity lets any side replace it, even a negative one. With no
        // sides the result stays negative infinity.
        double max = Double.NEGATIVE_INFINITY;
        for (double side : sides(atoms)) {
            max = Math.max(max, side);
        }
        return max;
    }

    @Override
    public String toString() {
        return "Maximum Rule";
    }
}
