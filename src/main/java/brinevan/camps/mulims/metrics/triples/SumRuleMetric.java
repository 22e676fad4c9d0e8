/*
 * Scores a tuple of atoms by adding up the side values that the inherited sides helper returns.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Sum of the sides.
 */
public class SumRuleMetric extends MetricNuples {

    public SumRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        // Starting at 0 means no sides gives 0; sides 3, 4 and 5 give 12.
        double sum = 0;
        for (double side : sides(atoms)) {
            sum += side;
        }
        return sum;
    }

    @Override
    public String toString() {
        return "Sum Rule";
    }
}
