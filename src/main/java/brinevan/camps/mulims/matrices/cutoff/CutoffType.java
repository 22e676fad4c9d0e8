/*
 * Kinds of cutoff a configuration can record; CutoffFactory switches on them to choose decorator
 * layers.
 */
package brinevan.camps.mulims.matrices.cutoff;

/**
 * Types of cutoffs which the user can defined.
 *
 */
public enum CutoffType {
  CUTOFF_VOLUME, CUTOFF_DIHEDRAL_ANGLE, CUTOFF_QUADRILATERAL_PERIMETER, CUTOFF_4_DISTANCE,
  CUTOFF_AREA, CUTOFF_BOND_ANGLE, CUTOFF_TRIANGLE_PERIMETER, CUTOFF_3_DISTANCE, CUTOFF_2_DISTANCE;

}
