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
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double mp = (p[0] + p[1] + p[2]) / 3.0;
        double mq = (q[0] + q[1] + q[2]) / 3.0;
        double spq = 0, spp = 0, sqq = 0;
        for (int i = 0; i < 3; i++) {
            spq += (p[i] - mp) * (q[i] - mq);
            spp += (p[i] - mp) * (p[i] - mp);
            sqq += (q[i] - mq) * (q[i] - mq);
        }
        return 2 * spq / (spp + sqq);
    }

    @Override
    public String toString() {
        return "Additivity";
    }
}
