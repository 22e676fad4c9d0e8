package brinevan.camps.mulims.metrics.triples;

import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricNuples;

/**
 * Area of the triangle's incircle, &pi;r&sup2;, the radius r being the area over the half perimeter.
 */
public class TriangleIncircleAreaMetric extends MetricNuples {

    public TriangleIncircleAreaMetric(boolean total, MetricConfiguration configuration) {
        super(total, configuration, null);
    }

    @Override
    public double matrixValue(IAtom[] atoms) {
        double[] s = sides(atoms);
        double p = (s[0] + s[1] + s[2]) / 2;
        double r = Math.sqrt(p * (p - s[0]) * (p - s[1]) * (p - s[2])) / p;
        return Math.PI * r * r;
    }

    @Override
    public String toString() {
        return "Triangle Incircle Area";
    }
}
