/*
 * Averages the cross sum taken relative to each atom's own self sum, using the three values that
 * productSums returns when called with false.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Kulczynski similarity, (a/b + a/c)/2, with a = Σpq, b = Σp², c = Σq².
 */
public class KulczynskiMetric extends MetricDuplex {

    public KulczynskiMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] sums = productSums(atoms, false);
        double a = sums[0], b = sums[1], c = sums[2];
        // a = 2, b = 1 and c = 4 give (2 + 0.5)/2 = 1.25; a self sum of 0 makes the result
        // infinite or NaN.
        return (a / b + a / c) / 2;
    }

    @Override
    public String toString() {
        return "Kulczynski";
    }
}
