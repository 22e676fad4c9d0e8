/*
 * Adds, for each of the three axes, the natural logarithm of one plus the absolute coordinate
 * difference of two atoms.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Sl-Like distance, Σln(1+|p-q|).
 */
public class Sl_LikeMetric extends MetricDuplex {

    public Sl_LikeMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            // Adding 1 keeps the argument at least 1, so each term is at least 0 and equal
            // coordinates add 0; a difference of e - 1 adds exactly 1.
            sum += Math.log(1 + Math.abs(p[i] - q[i]));
        }
        return sum;
    }

    @Override
    public String toString() {
        return "Sl-Like";
    }
}
