/*
 * Judges three distinct monomers by the angle their first atoms form at the middle one.
 */
package brinevan.camps.mulims.matrices.cutoff;

import java.util.List;

import brinevan.camps.mulims.metrics.MetricType;

/**
 * Determines whether three atoms or monomers are close depending on the bond angle they define.
 *
 */
public class CutoffBondAngle extends CutoffDecorator {

  /**
   * The constructor of the class.
   *
   * @param cutoff The wrapped cutoff.
   * @param values The closeness values of the bond angle.
   */
  public CutoffBondAngle(Cutoff cutoff, List<CutoffValue> values) {
    super(cutoff, values, MetricType.BOND_ANGLE);
  }

  @Override
  protected int level() {
    return 3;
  }

  /**
   * String representation of the CutoffBondAngle
   *
   * @return String representation of the CutoffBondAngle
   */
  public String toString() {
    return "_BA[" + this.valuesToString() + "]" + this.cutoff.toString();
  }
}
