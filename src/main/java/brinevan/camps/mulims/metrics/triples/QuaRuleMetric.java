/*
 * Scores a tuple of atoms by the root mean square of the side values from the inherited sides
 * helper.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Quadratic mean of the sides, the square root of the mean squared side.
 */
public class QuaRuleMetric extends MetricNuples {

    public QuaRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] s = sides(atoms);
        double sum = 0;
        for (double side : s) {
            sum += side * side;
        }
        // The sum of squares is divided by the number of sides before the root is taken. Sides 3
        // and 4 give sqrt((9 + 16) / 2), about 3.54; no sides gives 0 / 0, which is NaN.
        return Math.sqrt(sum / s.length);
    }

    @Override
    public String toString() {
        return "Quadratic Mean Rule";
    }
}
