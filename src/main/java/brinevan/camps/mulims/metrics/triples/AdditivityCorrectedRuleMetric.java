/*
 * Averages additivity values of a tuple's atoms through pairMean, with one AdditivityMetric built
 * in the constructor from the same configuration and reused on every call.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.Metric;
import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;
import brinevan.camps.mulims.metrics.duplex.AdditivityMetric;

/**
 * Mean of the additivity values over the tuple's atom pairs.
 */
public class AdditivityCorrectedRuleMetric extends MetricNuples {

    private final Metric pairMetric;

    public AdditivityCorrectedRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
        // Sharing the configuration gives the pair metric the same symbol and parameters as this
        // rule; AdditivityMetric reads the three sums that productSums returns with true.
        this.pairMetric = new AdditivityMetric(configuration);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        return pairMean(pairMetric, atoms);
    }

    @Override
    public String toString() {
        return "Additivity-Corrected Rule";
    }
}
