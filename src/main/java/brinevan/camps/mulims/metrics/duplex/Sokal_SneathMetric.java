/*
 * Scores two atoms from the three sums that productSums returns with false, as the cross sum over
 * twice both self sums less three cross sums.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Sokal-Sneath similarity, a/(2b+2c-3a), with a = Σpq, b = Σp², c = Σq².
 */
public class Sokal_SneathMetric extends MetricDuplex {

    public Sokal_SneathMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] sums = productSums(atoms, false);
        double a = sums[0], b = sums[1], c = sums[2];
        // a = 1, b = 1 and c = 1 give 1/(2+2-3) = 1; a zero denominator makes the result infinite
        // or NaN.
        return a / (2 * b + 2 * c - 3 * a);
    }

    @Override
    public String toString() {
        return "Sokal-Sneath";
    }
}
