/*
 * Scores a tuple of atoms by handing a ProportionalityCorrectedMetric, built from the same
 * configuration, to the inherited pairMean helper together with the tuple's atoms.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.Metric;
import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;
import brinevan.camps.mulims.metrics.duplex.ProportionalityCorrectedMetric;

/**
 * Mean of the proportionality-corrected values over the tuple's atom pairs.
 */
public class ProportionalityCorrectedRuleMetric extends MetricNuples {

    /**
     * Built once in the constructor, so every matrixValue call reuses the same pair metric instead
     * of creating one per tuple.
     */
    private final Metric pairMetric;

    public ProportionalityCorrectedRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
        this.pairMetric = new ProportionalityCorrectedMetric(configuration);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        return pairMean(pairMetric, atoms);
    }

    @Override
    public String toString() {
        return "Proportionality-Corrected Rule";
    }
}
