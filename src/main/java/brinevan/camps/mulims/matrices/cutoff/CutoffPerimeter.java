/*
 * Judges distinct monomers by the perimeter of the polygon their first atoms form: three for a
 * triangle, four for a quadrilateral.
 */
package brinevan.camps.mulims.matrices.cutoff;

import java.util.List;

import brinevan.camps.mulims.metrics.MetricType;

/**
 * Determines whether atoms or monomers are close depending on the perimeter they define.
 *
 */
public class CutoffPerimeter extends CutoffDecorator {

  /**
   * CUTOFF_TRIANGLE_PERIMETER or CUTOFF_QUADRILATERAL_PERIMETER.
   */
  private final CutoffType type;

  /**
   * The constructor of the class.
   *
   * @param type The perimeter type.
   * @param cutoff The wrapped cutoff.
   * @param values The closeness values of the perimeter.
   */
  public CutoffPerimeter(CutoffType type, Cutoff cutoff, List<CutoffValue> values) {
    super(cutoff, values, MetricType.SIDES_SUMMATION);
    this.type = type;
  }

  @Override
  protected int level() {
    return type == CutoffType.CUTOFF_QUADRILATERAL_PERIMETER ? 4 : 3;
  }

  /**
   * String representation of the CutoffPerimeter
   *
   * @return String representation of the CutoffPerimeter
   */
  public String toString() {
    return "_PR[" + this.valuesToString() + "]" + this.cutoff.toString();
  }
}
