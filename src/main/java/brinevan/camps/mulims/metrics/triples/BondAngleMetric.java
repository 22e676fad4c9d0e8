/*
 * Gives an angle in degrees from three side lengths by the law of cosines, taking the second side
 * as the one opposite the angle.
 */
package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Angle at atoms[1] in degrees, acos((s1&sup2; + s3&sup2; - s2&sup2;) / (2 s1 s3)).
 */
public class BondAngleMetric extends MetricNuples {

    public BondAngleMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] s = sides(atoms);
        // Sides 3, 5 and 4 give (9 + 16 - 25)/24 = 0 and 90 degrees; a ratio outside [-1, 1] makes
        // Math.acos return NaN.
        return Math.toDegrees(Math.acos((s[0] * s[0] + s[2] * s[2] - s[1] * s[1]) / (2 * s[0] * s[2])));
    }

    @Override
    public String toString() {
        return "Bond Angle";
    }
}
