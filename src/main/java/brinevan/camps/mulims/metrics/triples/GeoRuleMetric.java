/*
 * Takes the geometric mean of however many sides that sides returns, as their product raised to
 * one over the count.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Geometric mean of the sides.
 */
public class GeoRuleMetric extends MetricNuples {

    public GeoRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] s = sides(atoms);
        double product = 1;
        for (double side : s) {
            product *= side;
        }
        // Sides of 2, 4 and 8 give 64^(1/3) = 4, and any side of 0 makes the product and the
        // result 0.
        return Math.pow(product, 1.0 / s.length);
    }

    @Override
    public String toString() {
        return "Geometric Mean Rule";
    }
}
