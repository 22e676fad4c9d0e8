/*
 * Scores an atom pair by treating each atom's x, y and z as a three-value sample and dividing
 * their covariance by the product of their root-mean-square values minus the product of their
 * means.
 */
package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

public class ProportionalityCorrectedMetric extends MetricDuplex {

    public ProportionalityCorrectedMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double meanX = (atoms[0].getPoint3d().x + atoms[0].getPoint3d().y + atoms[0].getPoint3d().z) / 3.0;
        double meanY = (atoms[1].getPoint3d().x + atoms[1].getPoint3d().y + atoms[1].getPoint3d().z) / 3.0;

        double num = ((atoms[0].getPoint3d().x - meanX) * (atoms[1].getPoint3d().x - meanY) +
          (atoms[0].getPoint3d().y - meanX) * (atoms[1].getPoint3d().y - meanY) +
          (atoms[0].getPoint3d().z - meanX) * (atoms[1].getPoint3d().z - meanY)) / 3.0;

        double TX = (Math.pow(atoms[0].getPoint3d().x, 2) + Math.pow(atoms[0].getPoint3d().y, 2) +
                        Math.pow(atoms[0].getPoint3d().z, 2)) / 3.0;
        TX = Math.sqrt(TX);
        double TY = (Math.pow(atoms[1].getPoint3d().x, 2) + Math.pow(atoms[1].getPoint3d().y, 2) +
                Math.pow(atoms[1].getPoint3d().z, 2)) / 3.0;
        TY = Math.sqrt(TY);
        // Only atoms[0] and atoms[1] are read; coordinates (1,2,3) and (2,4,6) give 4/3 over 28/3
        // - 8, so 1, and a zero denominator yields an infinite or NaN double.
        return num / (TX*TY - meanX*meanY);
    }

    @Override
    public String toString() {
        return "Proportionality-Corrected";
    }
}
