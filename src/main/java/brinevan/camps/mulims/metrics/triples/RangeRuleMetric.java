/*
 * Scores a tuple of atoms by the spread of its side values, found in a single pass over the
 * inherited sides helper's result.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Longest side minus shortest side.
 */
public class RangeRuleMetric extends MetricNuples {

    public RangeRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        // Both extremes are tracked in the same loop. Sides 2, 5 and 3 give 5 - 2 = 3, and a
        // single side gives 0.
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (double side : sides(atoms)) {
            min = Math.min(min, side);
            max = Math.max(max, side);
        }
        return max - min;
    }

    @Override
    public String toString() {
        return "Range Rule";
    }
}
