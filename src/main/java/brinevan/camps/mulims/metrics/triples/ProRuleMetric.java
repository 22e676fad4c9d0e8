/*
 * Scores a tuple of atoms by multiplying together every side value that the inherited sides helper
 * returns.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Product of the sides.
 */
public class ProRuleMetric extends MetricNuples {

    public ProRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        // Starting at 1, the neutral factor, means no sides gives 1. Sides 2, 3 and 4 give 24, and
        // any zero side makes the result 0.
        double product = 1;
        for (double side : sides(atoms)) {
            product *= side;
        }
        return product;
    }

    @Override
    public String toString() {
        return "Product Rule";
    }
}
