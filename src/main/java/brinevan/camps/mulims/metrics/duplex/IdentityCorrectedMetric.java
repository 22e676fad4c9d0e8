package brinevan.camps.mulims.metrics.duplex;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricDuplex;

/**
 * Identity-corrected similarity, 2(a/n - mp·mq)/(b/n + c/n - 2mp·mq), with n = 3,
 * a = Σpq, b = Σp², c = Σq² and mp, mq the means.
 */
public class IdentityCorrectedMetric extends MetricDuplex {

    public IdentityCorrectedMetric(MetricConfiguration config) {
        super(config);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double mp = (p[0] + p[1] + p[2]) / 3.0;
        double mq = (q[0] + q[1] + q[2]) / 3.0;
        double[] sums = productSums(atoms, false);
        double a = sums[0], b = sums[1], c = sums[2];
        return 2 * (a / 3.0 - mp * mq) / (b / 3.0 + c / 3.0 - 2 * mp * mq);
    }

    @Override
    public String toString() {
        return "Identity-Corrected";
    }
}
