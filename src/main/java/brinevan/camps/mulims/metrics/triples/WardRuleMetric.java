/*
 * Scores a tuple of atoms by a weighted combination of the first three values that the inherited
 * sides helper returns.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Ward's distance from atoms[0] to the merged pair, (2 s1 + 2 s2 - s3) / 3.
 */
public class WardRuleMetric extends MetricNuples {

    public WardRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] s = sides(atoms);
        // The sides are read by position, so their order matters and at least three are needed.
        // Sides 3, 4 and 5 give (6 + 8 - 5) / 3 = 3.
        return (2 * s[0] + 2 * s[1] - s[2]) / 3;
    }

    @Override
    public String toString() {
        return "Ward Rule";
    }
}
