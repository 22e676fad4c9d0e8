/*
 * Scores how alike two atoms' coordinate sets are by an additivity ratio, reading the three values
 * that productSums returns when called with true as the cross sum and the two self sums.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Additivity similarity, 2Σ(p-mp)(q-mq)/(Σ(p-mp)² + Σ(q-mq)²), mp and mq the means.
 */
public class AdditivityMetric extends MetricDuplex {

    public AdditivityMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] sums = productSums(atoms, true);
        double spq = sums[0], spp = sums[1], sqq = sums[2];
        // Self sums of 5 and 5 with a cross sum of 4 give 2·4/10 = 0.8, and a cross sum equal to
        // both self sums gives 1.
        return 2 * spq / (spp + sqq);
    }

    @Override
    public String toString() {
        return "Additivity";
    }
}
