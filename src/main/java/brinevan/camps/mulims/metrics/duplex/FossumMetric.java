/*
 * Scores two atoms from the square of the cross sum shifted by one half, times three axes, over
 * the product of the self sums from productSums with false.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Fossum similarity, n(a-0.5)²/(bc), with n = 3, a = Σpq, b = Σp², c = Σq².
 */
public class FossumMetric extends MetricDuplex {

    public FossumMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] sums = productSums(atoms, false);
        double a = sums[0], b = sums[1], c = sums[2];
        // a = 1.5, b = 1 and c = 3 give 3·(1.5-0.5)²/3 = 1.
        return 3 * Math.pow(a - 0.5, 2) / (b * c);
    }

    @Override
    public String toString() {
        return "Fossum";
    }
}
