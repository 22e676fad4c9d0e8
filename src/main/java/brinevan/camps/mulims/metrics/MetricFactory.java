/*
 * Turns a MetricConfiguration into a Metric object by switching on its MetricType and calling the
 * matching constructor. Only the constructors in the nuples group also receive the configuration's
 * total flag; the basic and three-column groups get the configuration alone. When the built object
 * is a MetricNuples, the factory builds the nested distance-metric configuration through the same
 * method and attaches the result, so a tuple metric carries the pair metric that measures its
 * sides. getMetricForCutoff wraps a type and its parameters in a configuration whose nested
 * distance metric is fixed, then delegates to getMetric.
 */
package brinevan.camps.mulims.metrics;

import brinevan.camps.mulims.metrics.duplex.AdditivityMetric;
import brinevan.camps.mulims.metrics.duplex.AngularSeparationMetric;
import brinevan.camps.mulims.metrics.duplex.AverageEuclideanMetric;
import brinevan.camps.mulims.metrics.duplex.BhattacharyyaMetric;
import brinevan.camps.mulims.metrics.duplex.CanberraMetric;
import brinevan.camps.mulims.metrics.duplex.ChebyshevMetric;
import brinevan.camps.mulims.metrics.duplex.ChordMetric;
import brinevan.camps.mulims.metrics.duplex.ClarkMetric;
import brinevan.camps.mulims.metrics.duplex.Cosine_OchiaiMetric;
import brinevan.camps.mulims.metrics.duplex.DiceMetric;
import brinevan.camps.mulims.metrics.duplex.FossumMetric;
import brinevan.camps.mulims.metrics.duplex.IdentityCorrectedMetric;
import brinevan.camps.mulims.metrics.duplex.KulczynskiMetric;
import brinevan.camps.mulims.metrics.duplex.LanceWilliamsMetric;
import brinevan.camps.mulims.metrics.duplex.MinkowskiMetric;
import brinevan.camps.mulims.metrics.duplex.PearsonMetric;
import brinevan.camps.mulims.metrics.duplex.ProportionalityCorrectedMetric;
import brinevan.camps.mulims.metrics.duplex.RuzickaMetric;
import brinevan.camps.mulims.metrics.duplex.SimpsonMetric;
import brinevan.camps.mulims.metrics.duplex.Sl_LikeMetric;
import brinevan.camps.mulims.metrics.duplex.SoergelMetric;
import brinevan.camps.mulims.metrics.duplex.Sokal_SneathMetric;
import brinevan.camps.mulims.metrics.duplex.SquaredEuclideanMetric;
import brinevan.camps.mulims.metrics.duplex.TanimotoMetric;
import brinevan.camps.mulims.metrics.duplex.WaveEdgesMetric;
import brinevan.camps.mulims.metrics.triples.AddRuleMetric;
import brinevan.camps.mulims.metrics.triples.AdditivityCorrectedRuleMetric;
import brinevan.camps.mulims.metrics.triples.AdjRuleMetric;
import brinevan.camps.mulims.metrics.triples.AveRuleMetric;
import brinevan.camps.mulims.metrics.triples.BondAngleMetric;
import brinevan.camps.mulims.metrics.triples.GeoRuleMetric;
import brinevan.camps.mulims.metrics.triples.IdentityCorrectedRuleMetric;
import brinevan.camps.mulims.metrics.triples.JoiRuleMetric;
import brinevan.camps.mulims.metrics.triples.LinearityCorrectedRuleMetric;
import brinevan.camps.mulims.metrics.triples.MahRuleMetric;
import brinevan.camps.mulims.metrics.triples.MaxRuleMetric;
import brinevan.camps.mulims.metrics.triples.MedRuleMetric;
import brinevan.camps.mulims.metrics.triples.MinRuleMetric;
import brinevan.camps.mulims.metrics.triples.ProRuleMetric;
import brinevan.camps.mulims.metrics.triples.ProportionalityCorrectedRuleMetric;
import brinevan.camps.mulims.metrics.triples.QuaRuleMetric;
import brinevan.camps.mulims.metrics.triples.RangeRuleMetric;
import brinevan.camps.mulims.metrics.triples.SumRuleMetric;
import brinevan.camps.mulims.metrics.triples.SummationSidesMetric;
import brinevan.camps.mulims.metrics.triples.TriangleAreaMetric;
import brinevan.camps.mulims.metrics.triples.TriangleIncircleAreaMetric;
import brinevan.camps.mulims.metrics.triples.WardRuleMetric;

/**
 * Holds only static builders and keeps no state; each non-null result is a new object built by
 * that call.
 */
public class MetricFactory {

    /**
     * Builds the metric with an empty symbol and the total flag off. The nested distance
     * configuration is always Minkowski with the single parameter 2, so if the type yields a
     * MetricNuples its sides are measured by that metric. For any other type, getMetric never
     * reads the nested configuration.
     */
    public static Metric getMetricForCutoff(MetricType type, Object[] params) {
        MetricConfiguration configuration = new MetricConfiguration(type, "", params, false);
        // Must be set on the outer configuration before getMetric runs, because getMetric reads
        // the nested configuration right after constructing the metric.
        configuration.setDistanceMetric(new MetricConfiguration(MetricType.MINKOWSKI, "", new Double[]{2d}, false));
        return MetricFactory.getMetric(configuration);
    }

    /**
     * Returns null for a null configuration, and also for a type that has no case below
     * (GDQUOTIENT, DGQUOTIENT, CONTACT_DUPLEX and MAHALANOBIS), since metric then stays null past
     * the switch. A non-null configuration with a null type makes the switch throw a
     * NullPointerException, as Java enum switches do.
     */
    public static Metric getMetric(MetricConfiguration configuration) {
        if (configuration == null) {
            return null;
        }

        // Passed only to the nuples constructors. For example, MINKOWSKI with total true reaches
        // the same MinkowskiMetric constructor call as with total false, apart from whatever that
        // constructor reads from the configuration itself.
        boolean totalDistance = configuration.isTotal();
        Metric metric = null;
        MetricType type = configuration.getType();
        // Each case maps one type to one class. A MetricType value with no case here makes
        // getMetric return null for it rather than fail.
        switch (type) {
            case MINKOWSKI:
                metric = new MinkowskiMetric(configuration);
                break;
            case CHEBYSHEV:
                metric = new ChebyshevMetric(configuration);
                break;
            case CANBERRA:
                metric = new CanberraMetric(configuration);
                break;
            case LANCE_WILLIAMS:
                metric = new LanceWilliamsMetric(configuration);
                break;
            case CLARK:
                metric = new ClarkMetric(configuration);
                break;
            case SOERGEL:
                metric = new SoergelMetric(configuration);
                break;
            case BHATTACHARYYA:
                metric = new BhattacharyyaMetric(configuration);
                break;
            case WAVE_EDGES:
                metric = new WaveEdgesMetric(configuration);
                break;
            case ANGULAR:
                metric = new AngularSeparationMetric(configuration);
                break;
            case SL_LIKE:
                metric = new Sl_LikeMetric(configuration);
                break;
            case AVERAGE_EUCLIDEAN:
                metric = new AverageEuclideanMetric(configuration);
                break;
            case SQUARED_EUCLIDEAN:
                metric = new SquaredEuclideanMetric(configuration);
                break;
            case PEARSON:
                metric = new PearsonMetric(configuration);
                break;
            case COSINE_OCHIAI:
                metric = new Cosine_OchiaiMetric(configuration);
                break;
            case CHORD:
                metric = new ChordMetric(configuration);
                break;
            /* Three-Column Tables*/
            case FOSSUM:
                metric = new FossumMetric(configuration);
                break;
            case TANIMOTO:
                metric = new TanimotoMetric(configuration);
                break;
            case KULCZYNSKI:
                metric = new KulczynskiMetric(configuration);
                break;
            case SOKAL_SNEATH:
                metric = new Sokal_SneathMetric(configuration);
                break;
            case SIMPSON:
                metric = new SimpsonMetric(configuration);
                break;
            case RUZICKA:
                metric = new RuzickaMetric(configuration);
                break;
            case DICE:
                metric = new DiceMetric(configuration);
                break;
            case IDENTITY_CORRECTED:
                metric = new IdentityCorrectedMetric(configuration);
                break;
            case ADDITIVITY:
                metric = new AdditivityMetric(configuration);
                break;
            case PROPORTIONALITY_CORRECTED:
                metric = new ProportionalityCorrectedMetric(configuration);
                break;
            /* Nuples metrics.*/
            case AREA_TRIANGLE:
                // From here on the constructors also take the total flag. MetricNuples stores it
                // in total, where it decides whether tuples with some repeated atoms are scored or
                // forced to zero.
                metric = new TriangleAreaMetric(totalDistance, configuration);
                break;
            case AREA_CIRCLE:
                metric = new TriangleIncircleAreaMetric(totalDistance, configuration);
                break;
            case SIDES_SUMMATION:
                metric = new SummationSidesMetric(totalDistance, configuration);
                break;
            case BOND_ANGLE:
                metric = new BondAngleMetric(totalDistance, configuration);
                break;
            case JOI_RULE:
                metric = new JoiRuleMetric(totalDistance, configuration);
                break;
            case MIN_RULE:
                metric = new MinRuleMetric(totalDistance, configuration);
                break;
            case MAX_RULE:
                metric = new MaxRuleMetric(totalDistance, configuration);
                break;
            case AVE_RULE:
                metric = new AveRuleMetric(totalDistance, configuration);
                break;
            case MED_RULE:
                metric = new MedRuleMetric(totalDistance, configuration);
                break;
            case WAR_RULE:
                metric = new WardRuleMetric(totalDistance, configuration);
                break;
            case ADJ_RULE:
                metric = new AdjRuleMetric(totalDistance, configuration);
                break;
            case MAH_RULE:
                metric = new MahRuleMetric(totalDistance, configuration);
                break;
            case ADD_RULE:
                metric = new AddRuleMetric(totalDistance, configuration);
                break;
            case SUM_RULE:
                metric = new SumRuleMetric(totalDistance, configuration);
                break;
            case PRO_RULE:
                metric = new ProRuleMetric(totalDistance, configuration);
                break;
            case QUA_RULE:
                metric = new QuaRuleMetric(totalDistance, configuration);
                break;
            case GEO_RULE:
                metric = new GeoRuleMetric(totalDistance, configuration);
                break;
            case RAN_RULE:
                metric = new RangeRuleMetric(totalDistance, configuration);
                break;
            case IC_RULE:
                metric = new IdentityCorrectedRuleMetric(totalDistance, configuration);
                break;
            case AC_RULE:
                metric = new AdditivityCorrectedRuleMetric(totalDistance, configuration);
                break;
            case PC_RULE:
                metric = new ProportionalityCorrectedRuleMetric(totalDistance, configuration);
                break;
            case LC_RULE:
                metric = new LinearityCorrectedRuleMetric(totalDistance, configuration);
                break;
        }

        // The check is on the built object's class, not on which case built it. It keeps the call
        // away from MetricDuplex, whose setDistanceMetric throws UnsupportedOperationException.
        if (metric instanceof MetricNuples) {
            // The nested configuration goes through this same switch, so it may itself be a tuple
            // type with its own nested distance metric. A null nested configuration, or one whose
            // type has no case, yields null and leaves distanceMetric null. getSymbol then omits
            // the bracketed part.
            metric.setDistanceMetric(MetricFactory.getMetric(configuration.getDistanceMetric()));
        }

        // May be null in the cases described at the top of this method, so callers must check
        // before use.
        return metric;
    }
}
