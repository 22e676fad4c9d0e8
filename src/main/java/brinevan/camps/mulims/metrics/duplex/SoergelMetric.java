/*
 * Divides the total absolute coordinate difference of two atoms by the sum, over the axes, of the
 * larger absolute coordinate on each axis.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Soergel distance, Σ|p-q| / Σmax(|p|,|q|).
 */
public class SoergelMetric extends MetricDuplex {

    public SoergelMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double num = 0, den = 0;
        for (int i = 0; i < 3; i++) {
            num += Math.abs(p[i] - q[i]);
            den += Math.max(Math.abs(p[i]), Math.abs(q[i]));
        }
        // The denominator is 0 only when both atoms sit at the origin, which gives 0/0 = NaN; p =
        // (1,0,0) and q = (3,0,0) give 2/3.
        return num / den;
    }

    @Override
    public String toString() {
        return "Soergel";
    }
}
