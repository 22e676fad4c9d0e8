/*
 * Judges three distinct monomers by the area of the triangle their first atoms form.
 */
package brinevan.camps.mulims.matrices.cutoff;

import java.util.List;

import brinevan.camps.mulims.metrics.MetricType;

/**
 * Determines whether three atoms or monomers are close depending on the area they define.
 *
 */
public class CutoffArea extends CutoffDecorator {

  /**
   * The constructor of the class.
   *
   * @param cutoff The wrapped cutoff.
   * @param values The closeness values of the area.
   */
  public CutoffArea(Cutoff cutoff, List<CutoffValue> values) {
    super(cutoff, values, MetricType.AREA_TRIANGLE);
  }

  @Override
  protected int level() {
    return 3;
  }

  /**
   * String representation of the CutoffArea
   *
   * @return String representation of the CutoffArea
   */
  public String toString() {
    return "_AR[" + this.valuesToString() + "]" + this.cutoff.toString();
  }
}
