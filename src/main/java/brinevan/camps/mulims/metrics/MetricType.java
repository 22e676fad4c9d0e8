/*
 * Lists the metric kinds, grouped by the comments below. MetricFactory.getMetric builds a class
 * for each kind except GDQUOTIENT, DGQUOTIENT, CONTACT_DUPLEX and MAHALANOBIS, for which it
 * returns null.
 */
package brinevan.camps.mulims.metrics;

/**
 * Distances types enum.
 *
 */
public enum MetricType {

    // Basics.
    MINKOWSKI,
    CHEBYSHEV,
    CANBERRA,
    LANCE_WILLIAMS,
    CLARK,
    SOERGEL,
    BHATTACHARYYA,
    WAVE_EDGES,
    ANGULAR,
    SL_LIKE,
    AVERAGE_EUCLIDEAN,
    SQUARED_EUCLIDEAN,
    PEARSON,
    COSINE_OCHIAI,
    CHORD,
    // Three column tables.
    FOSSUM,
    TANIMOTO,
    KULCZYNSKI,
    SOKAL_SNEATH,
    SIMPSON,
    RUZICKA,
    DICE,
    IDENTITY_CORRECTED,
    ADDITIVITY,
    PROPORTIONALITY_CORRECTED,
    GDQUOTIENT,
    DGQUOTIENT,
    // Nuples.
    AREA_TRIANGLE,
    AREA_CIRCLE,
    SIDES_SUMMATION,
    BOND_ANGLE,
    JOI_RULE,
    MIN_RULE,
    MAX_RULE,
    AVE_RULE,
    MED_RULE,
    WAR_RULE,
    ADJ_RULE,
    MAH_RULE,
    ADD_RULE,
    SUM_RULE,
    PRO_RULE,
    QUA_RULE,
    GEO_RULE,
    RAN_RULE,
    IC_RULE,
    AC_RULE,
    LC_RULE,
    PC_RULE,
    // Duplex.
    CONTACT_DUPLEX,
    // Other.
    MAHALANOBIS
}
