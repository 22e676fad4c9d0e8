package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Cosine-Ochiai similarity, a/sqrt(bc), with a = Σpq, b = Σp², c = Σq².
 */
public class Cosine_OchiaiMetric extends MetricDuplex {

    public Cosine_OchiaiMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double a = 0, b = 0, c = 0;
        for (int i = 0; i < 3; i++) {
            a += p[i] * q[i];
            b += p[i] * p[i];
            c += q[i] * q[i];
        }
        return a / Math.sqrt(b * c);
    }

    @Override
    public String toString() {
        return "Cosine-Ochiai";
    }
}
