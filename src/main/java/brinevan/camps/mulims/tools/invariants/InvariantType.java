/*
 * Lists 32 invariant kinds as plain constants carrying no data or behavior, so each exponent
 * variant, such as MINKOWSKI_P1 to P3, is a separate constant rather than a parameter.
 */
package brinevan.camps.mulims.tools.invariants;

public enum InvariantType {
    MINKOWSKI_P1,
    MINKOWSKI_P2,
    MINKOWSKI_P3,
    PENROSE,
    GEOMETRIC_MEAN,
    ARITHMETIC_MEAN,
    HARMONIC_MEAN,
    POTENTIAL_MEAN_P2,
    POTENTIAL_MEAN_P3,
    VARIANCE,
    SKEWNESS,
    KURTOSIS,
    STANDARD_DEVIATION,
    VARIATION_COEFFICIENT,
    RANGE,
    PERCENTIL_25,
    PERCENTIL_50,
    PERCENTIL_75,
    I50,
    MAX,
    MIN,
    GOWAWA,
    CHOQUET,
    AUTOCORRELATION,
    GRAVITATIONAL,
    TOTAL_SUM,
    MEAN_INFORMATION,
    STANDARIZED_INFORMATION,
    TOTAL_INFORMATION,
    IVANCIUC_BALABAN,
    ELECTROTOPOLOGICAL_STATE,
    KIER_HALL
}
