/*
 * Scores a tuple of atoms by the triangle area computed from the first three values that the
 * inherited sides helper returns.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Area of the triangle by Heron's formula.
 */
public class TriangleAreaMetric extends MetricNuples {

    public TriangleAreaMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] s = sides(atoms);
        // Only the first three sides are read, so sides must hold at least three; p is the half
        // perimeter. Sides 3, 4 and 5 give p = 6 and sqrt(6 * 3 * 2 * 1) = 6.
        double p = (s[0] + s[1] + s[2]) / 2;
        return Math.sqrt(p * (p - s[0]) * (p - s[1]) * (p - s[2]));
    }

    @Override
    public String toString() {
        return "Triangle Area";
    }
}
