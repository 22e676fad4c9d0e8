/*
 * Adds the first and third entries of the array that sides returns, skipping the second; the super
 * call passes null as the value calculator.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Length of the path 0&rarr;1&rarr;2, s1 + s3.
 */
public class AdjRuleMetric extends MetricNuples {

    public AdjRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] s = sides(atoms);
        // Sides of 1.0, 2.5 and 1.5 give 2.5, and the array needs at least three entries or the
        // read throws.
        return s[0] + s[2];
    }

    @Override
    public String toString() {
        return "Adjacency Rule";
    }
}
