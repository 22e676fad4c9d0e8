/*
 * Sums, over the three axes, each absolute coordinate difference of two atoms scaled by the total
 * size of the two coordinates.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Canberra distance, Σ|p-q|/(|p|+|q|).
 */
public class CanberraMetric extends MetricDuplex {

    public CanberraMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            // An axis where both coordinates are 0 gives 0/0, which is NaN and makes the whole sum
            // NaN; p = 1 and q = 3 on one axis add 2/4 = 0.5.
            sum += Math.abs(p[i] - q[i]) / (Math.abs(p[i]) + Math.abs(q[i]));
        }
        return sum;
    }

    @Override
    public String toString() {
        return "Canberra";
    }
}
