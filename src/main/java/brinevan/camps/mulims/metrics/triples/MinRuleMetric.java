/*
 * Scores a tuple of atoms by its shortest side, the smallest of the values that the inherited
 * sides helper returns.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Shortest side.
 */
public class MinRuleMetric extends MetricNuples {

    public MinRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        // Starting at positive infinity lets any side replace it on the first step. With no sides
        // the result stays positive infinity.
        double min = Double.POSITIVE_INFINITY;
        for (double side : sides(atoms)) {
            min = Math.min(min, side);
        }
        return min;
    }

    @Override
    public String toString() {
        return "Minimum Rule";
    }
}
