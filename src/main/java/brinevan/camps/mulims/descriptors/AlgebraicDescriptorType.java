package brinevan.camps.mulims.descriptors;

/**
 * The algebraic forms. The order is meaningful: AlgebraicDescriptorFactory builds two-factor
 * descriptors for BILINEAR through QUADRATIC and three-factor ones for THREELINEAR through
 * THREELINEAR_CUBIC.
 */
public enum AlgebraicDescriptorType {
    BILINEAR,
    LINEAR,
    QUADRATIC,
    THREELINEAR,
    THREELINEAR_QUADRATIC_BILINEAR,
    THREELINEAR_BILINEAR,
    THREELINEAR_LINEAR,
    THREELINEAR_CUBIC,
    FOURLINEAR,
    FOURLINEAR_QUADRATIC_THREELINEAR,
    FOURLINEAR_THREELINEAR,
    FOURLINEAR_CUBIC_BILINEAR,
    FOURLINEAR_BILINEAR,
    FOURLINEAR_LINEAR,
    FOURLINEAR_QUADRUPLE
}
