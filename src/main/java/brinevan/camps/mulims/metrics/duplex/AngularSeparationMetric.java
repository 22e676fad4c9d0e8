/*
 * Gives the angle in radians between two atoms' coordinate vectors, from the three sums that
 * productSums returns when called with false.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Angular separation in radians, arccos(a/sqrt(bc)), with a = Σpq, b = Σp², c = Σq².
 */
public class AngularSeparationMetric extends MetricDuplex {

    public AngularSeparationMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] sums = productSums(atoms, false);
        double a = sums[0], b = sums[1], c = sums[2];
        // Math.acos returns NaN for a ratio outside [-1, 1], and b or c of 0 makes the ratio
        // infinite or NaN; a = 1, b = 1, c = 4 give acos(0.5) ≈ 1.047.
        return Math.acos(a / Math.sqrt(b * c));
    }

    @Override
    public String toString() {
        return "Angular Separation";
    }
}
