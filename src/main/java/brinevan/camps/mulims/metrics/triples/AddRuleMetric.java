/*
 * Adds the first two entries of the array that sides returns for a tuple of atoms; the super call
 * passes null as the value calculator.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Sum of the two sides at the reference atom, s1 + s2.
 */
public class AddRuleMetric extends MetricNuples {

    public AddRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] s = sides(atoms);
        // Sides of 1.5 and 2.0 give 3.5, and the array needs at least two entries or the read
        // throws.
        return s[0] + s[1];
    }

    @Override
    public String toString() {
        return "Addition Rule";
    }
}
