/*
 * Takes the largest absolute coordinate difference of two atoms over the three axes.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Chebyshev distance, max|p-q|.
 */
public class ChebyshevMetric extends MetricDuplex {

    public ChebyshevMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        // Starting from 0 never hides a term, because each compared term is an absolute value and
        // so at least 0; differences of 1, -4 and 2 yield 4.
        double max = 0;
        for (int i = 0; i < 3; i++) {
            max = Math.max(max, Math.abs(p[i] - q[i]));
        }
        return max;
    }

    @Override
    public String toString() {
        return "Chebyshev";
    }
}
