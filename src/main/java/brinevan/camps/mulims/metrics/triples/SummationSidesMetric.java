/*
 * Scores a tuple of atoms by summing the inherited distanceMetric along a closed path that visits
 * the atoms in array order and then returns to the first.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Perimeter of the closed polygon 0&rarr;1&rarr;&hellip;&rarr;0 through the tuple's atoms.
 */
public class SummationSidesMetric extends MetricNuples {

    public SummationSidesMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double sum = 0;
        for (int i = 0; i < atoms.length; i++) {
            // The modulo wraps the last atom back to atoms[0], so three atoms add the pairs (0,1),
            // (1,2) and (2,0). One atom adds its distance to itself, and an empty array gives 0.
            sum += distanceMetric.matrixValue(new IAtom[]{atoms[i], atoms[(i + 1) % atoms.length]});
        }
        return sum;
    }

    @Override
    public String toString() {
        return "Sides Summation";
    }
}
