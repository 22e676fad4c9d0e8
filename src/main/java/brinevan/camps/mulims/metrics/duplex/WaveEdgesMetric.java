/*
 * Adds, over the three axes, one minus the ratio of the smaller to the larger absolute coordinate
 * of two atoms.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Wave-Edges distance, Σ(1 - min(|p|,|q|)/max(|p|,|q|)).
 */
public class WaveEdgesMetric extends MetricDuplex {

    public WaveEdgesMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            // Each term lies in [0, 1] and is 0 for equal sizes; both coordinates 0 give 0/0 and a
            // NaN sum, and |p| = 1 with |q| = 4 adds 0.75.
            sum += 1 - Math.min(Math.abs(p[i]), Math.abs(q[i])) / Math.max(Math.abs(p[i]), Math.abs(q[i]));
        }
        return sum;
    }

    @Override
    public String toString() {
        return "Wave-Edges";
    }
}
