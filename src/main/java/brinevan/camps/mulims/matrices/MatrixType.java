package brinevan.camps.mulims.matrices;

/**
 * The normalizations of the metric matrices.
 */
public enum MatrixType {
    NON_STOCHASTIC,
    SIMPLE_STOCHASTIC,
    MUTUAL_PROBABILITY
}
