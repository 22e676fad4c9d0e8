/*
 * Divides the total absolute coordinate difference of two atoms by the total of their absolute
 * coordinates, with both sums running over the same three axes.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Lance-Williams distance, Σ|p-q| / Σ(|p|+|q|).
 */
public class LanceWilliamsMetric extends MetricDuplex {

    public LanceWilliamsMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double num = 0, den = 0;
        for (int i = 0; i < 3; i++) {
            num += Math.abs(p[i] - q[i]);
            den += Math.abs(p[i]) + Math.abs(q[i]);
        }
        // An axis where both coordinates are 0 adds nothing to either sum, so the ratio is 0/0 =
        // NaN only when both atoms sit at the origin; p = (1,0,0) and q = (3,0,0) give 2/4 = 0.5.
        return num / den;
    }

    @Override
    public String toString() {
        return "Lance-Williams";
    }
}
