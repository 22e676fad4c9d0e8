/*
 * Computes a generalised coordinate distance of two atoms, whose exponent is the first entry of
 * the configuration's parameter array.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Minkowski distance, (Σ|p-q|^r)^(1/r); the exponent r is the first parameter.
 */
public class MinkowskiMetric extends MetricDuplex {

    public MinkowskiMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        // The entry must be a Number, or the cast throws ClassCastException, and a null or empty
        // array throws too; r = 1 gives the summed absolute differences and r = 2 the Euclidean
        // length.
        double r = ((Number) configuration.getParameters()[0]).doubleValue();
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            sum += Math.pow(Math.abs(p[i] - q[i]), r);
        }
        // 1 / r is a double division because r is a double; differences (3,4,0) with r = 2 give
        // sqrt(25) = 5.
        return Math.pow(sum, 1 / r);
    }

    @Override
    public String toString() {
        return "Minkowski";
    }
}
