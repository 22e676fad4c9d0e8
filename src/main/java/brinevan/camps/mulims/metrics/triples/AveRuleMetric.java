/*
 * Averages through pairMean with the inherited distanceMetric field rather than with a pair metric
 * of its own.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Mean of the sides.
 */
public class AveRuleMetric extends MetricNuples {

    public AveRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        // Nothing in this class assigns distanceMetric, so its value comes from MetricNuples or
        // from a setDistanceMetric call made before this runs.
        return pairMean(distanceMetric, atoms);
    }

    @Override
    public String toString() {
        return "Average Rule";
    }
}
