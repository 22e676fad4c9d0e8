/*
 * Scores two atoms by the cosine of the angle between their coordinate vectors, from the three
 * sums that productSums returns when called with false.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Cosine-Ochiai similarity, a/sqrt(bc), with a = Σpq, b = Σp², c = Σq².
 */
public class Cosine_OchiaiMetric extends MetricDuplex {

    public Cosine_OchiaiMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] sums = productSums(atoms, false);
        double a = sums[0], b = sums[1], c = sums[2];
        // a = 2, b = 1 and c = 16 give 2/sqrt(16) = 0.5; b or c of 0 makes the result infinite or
        // NaN.
        return a / Math.sqrt(b * c);
    }

    @Override
    public String toString() {
        return "Cosine-Ochiai";
    }
}
