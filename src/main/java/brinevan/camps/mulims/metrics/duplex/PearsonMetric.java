/*
 * Correlates the coordinates of two atoms, reading the three values that productSums returns when
 * called with true as the cross sum and the two self sums.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Pearson correlation, Σ(p-mp)(q-mq)/sqrt(Σ(p-mp)²Σ(q-mq)²), mp and mq the means.
 */
public class PearsonMetric extends MetricDuplex {

    public PearsonMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] sums = productSums(atoms, true);
        double spq = sums[0], spp = sums[1], sqq = sums[2];
        // A self sum of 0 makes the product under the root 0 and the result infinite or NaN; sums
        // of 2, 1 and 4 give 2/sqrt(4) = 1.
        return spq / Math.sqrt(spp * sqq);
    }

    @Override
    public String toString() {
        return "Pearson";
    }
}
