/*
 * Scores two atoms as twice the cross sum over the total of the two self sums that productSums
 * returns when called with false.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Dice similarity, 2a/(b+c), with a = Σpq, b = Σp², c = Σq².
 */
public class DiceMetric extends MetricDuplex {

    public DiceMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] sums = productSums(atoms, false);
        double a = sums[0], b = sums[1], c = sums[2];
        // a = 3, b = 2 and c = 4 give 6/6 = 1; b + c of 0 makes the result infinite or NaN.
        return 2 * a / (b + c);
    }

    @Override
    public String toString() {
        return "Dice";
    }
}
