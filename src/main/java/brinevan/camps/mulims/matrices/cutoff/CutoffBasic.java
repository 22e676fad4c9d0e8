/*
 * Innermost layer of the cutoff chain: every position passes.
 */
package brinevan.camps.mulims.matrices.cutoff;

/**
 * Cutoff that accepts all atoms or monomers as close.
 *
 */
public class CutoffBasic extends Cutoff {

  @Override
  public double cutoff(int[] elemPositions) {
    return 1;
  }

  @Override
  protected int level() {
    return 0;
  }

  /**
   * String representation of the CutoffBasic
   *
   * @return the separator that closes the cutoff tags of a descriptor name.
   */
  public String toString() {
    return "_";
  }
}
