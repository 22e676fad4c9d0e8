/*
 * Builds a Cutoff chain from a configuration. It starts with a CutoffBasic and wraps one decorator
 * for each recorded cutoff type. Types are read from last to first, so the type added first to the
 * configuration becomes the outermost layer.
 */
package brinevan.camps.mulims.matrices.cutoff;

/**
 * Factory class to return a Cutoff object with respect to the requests made by the user.
 *
 */
public class CutoffFactory {

  /**
   *
   * @param configuration Configuration of a schedule to determine whether two atoms or monomers are close
   * depending on their topological or geometrical distance.
   * @return Cutoff object with respect to the requests made by the user
   */
  public static Cutoff getCutoff(CutoffConfiguration configuration) {
    // A missing configuration yields no cutoff at all rather than a bare CutoffBasic.
    if (configuration == null) {
      return null;
    }
      Cutoff cutoff = new CutoffBasic();
      CutoffType type;
      // For example, types [CUTOFF_2_DISTANCE, CUTOFF_AREA] first wrap the basic cutoff in
      // CutoffArea and then wrap that in CutoffDistance.
      for (int i = configuration.getCutoffTypes().size() - 1; i >= 0; i--) {
          type = configuration.getCutoffTypes().get(i);
          switch (type) {
            case CUTOFF_4_DISTANCE:
          case CUTOFF_3_DISTANCE:
          case CUTOFF_2_DISTANCE:
                // Every distance layer gets both the topological and the geometric lists, and the
                // type decides its level.
                cutoff = new CutoffDistance(cutoff, type, configuration.getTopologicalValues(), configuration.getGeometricValues(), configuration.isIsAtomBased());
                break;
            case CUTOFF_AREA:
                cutoff = new CutoffArea(cutoff, configuration.getAreaValues());
                break;
            case CUTOFF_BOND_ANGLE:
                cutoff = new CutoffBondAngle(cutoff,configuration.getBondAngleValues());
                break;
            case CUTOFF_TRIANGLE_PERIMETER:
                cutoff = new CutoffPerimeter(type, cutoff, configuration.getTrianglePerimeterValues());
                break;
            // Types with no case here, such as CUTOFF_VOLUME, add no layer.
            default:
                break;
        }
    }
    return cutoff;
  }
}
