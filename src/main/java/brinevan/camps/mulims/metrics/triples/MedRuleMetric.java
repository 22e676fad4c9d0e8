package brinevan.camps.mulims.metrics.triples;

import java.util.Arrays;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Median of the sides; the mean of the two middle ones when their number is even.
 */
public class MedRuleMetric extends MetricNuples {

    public MedRuleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] s = sides(atoms);
        Arrays.sort(s);
        int m = s.length / 2;
        return s.length % 2 == 1 ? s[m] : (s[m - 1] + s[m]) / 2;
    }

    @Override
    public String toString() {
        return "Median Rule";
    }
}
