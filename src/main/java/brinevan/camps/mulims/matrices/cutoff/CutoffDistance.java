/*
 * Tests the topological and/or geometric distance between the distinct positions it receives, as
 * one layer of the cutoff chain. When the number of distinct positions matches the layer's level,
 * each adjacent pair around the cycle is tested. The pass rate is then combined with the wrapped
 * cutoff the same way CutoffDecorator does. Each pair test runs the topological list and the
 * geometric list in turn, using isTopological and the inherited values field as shared switches.
 * Those switches tell computeValue whether to read the bond-distance matrix or the inherited metric.
 */
package brinevan.camps.mulims.matrices.cutoff;

import java.util.List;

import org.openscience.cdk.interfaces.IMolecule;

import brinevan.camps.mulims.matrices.TopologicalMatrix;
import brinevan.camps.mulims.metrics.MetricType;

/**
 * Determines whether the topological and/or geometric distance between atoms or monomers is within an interval.
 *
 */
public class CutoffDistance extends CutoffDecorator {

  /**
   * Filled in setMolecule only with a non-empty topological list. It is indexed by monomer
   * position pairs.
   */
  private int[][] topologicalDistances;
  /**
   * Set just before each inherited test so that computeValue knows which distance to return: true
   * means topological, false means geometric.
   */
  private boolean isTopological;
  private boolean isAtomBased;
  private CutoffType distanceCutoffType;
  private List<CutoffValue> valuesTopological;
  private List<CutoffValue> valuesGeometrical;

  /**
   * This constructor initializes the called construct method and sets the closeness values list and the metric matrix metric.
   *
   * @param cutoffBasic The pointer; this pointer can be a pointer of many types of Cutoff objects.
   * @param distanceCutoffType The distance cutoff type, which gives the number of elements compared.
   * @param valuesTopological Closeness values for the topological distance.
   * @param valuesGeometrical Used to the types of Cutoff objects includings a geometric distance.
   * @param isAtomBased Boolean to determine if the matrix is atom-based or mono-based.
   */
  public CutoffDistance(Cutoff cutoffBasic, CutoffType distanceCutoffType, List<CutoffValue> valuesTopological, List<CutoffValue> valuesGeometrical, boolean isAtomBased) {
    // The inherited values list starts as null and is set per test in isIntoInterval. The metric
    // is built from MINKOWSKI with parameter 2.0 and is used for the geometric values.
    super(cutoffBasic, null, MetricType.MINKOWSKI, new Double[]{2.0});
    // The level is decided by distanceCutoffType, which level() reads.
    if (distanceCutoffType.equals(CutoffType.CUTOFF_2_DISTANCE) || distanceCutoffType.equals(CutoffType.CUTOFF_3_DISTANCE) || distanceCutoffType.equals(CutoffType.CUTOFF_4_DISTANCE)) {
      this.isAtomBased = isAtomBased;
      this.distanceCutoffType = distanceCutoffType;
      this.valuesTopological = valuesTopological;
      this.valuesGeometrical = valuesGeometrical;
    }


  }

  /**
   * This method initializes The superclass.
   * Then prepares the class for the new molecule, actually changing the topological distances matrix.
   *
   * @param molecule The set of atoms.
   */
  @Override
  public void setMolecule(IMolecule molecule) {
    // The wrapped chain gets the molecule first. The matrix is then rebuilt for each new molecule,
    // for atom-based and mono-based work alike.
    super.setMolecule(molecule);
    if (valuesTopological != null && !valuesTopological.isEmpty()) {
        topologicalDistances = TopologicalMatrix.getDistanceMatrix(molecule);
    }
  }

  /**
   * Method used to obtain the closeness value between two atoms or monomers.
   *
   * @param elemPositions The positions of the atoms or monomers.
   * @return The closeness value between two atoms or monomers.
   */
  @Override
  public double cutoff(int[] elemPositions) {
    // Room for four positions covers the largest level, CUTOFF_4_DISTANCE.
    int[] difElemPositions = new int[4];
    int cont = differentAtoms(elemPositions, difElemPositions);
    // One distinct position, or exactly level() of them, is handled here. For example, a level-3
    // layer given two distinct positions defers to the wrapped cutoff.
    if (cont == 1 || cont == this.level()) {
        double suma = 0;
      if (cont == 1) {
        // Returns directly, so a single position is never combined with the wrapped cutoff.
        return isIntoInterval(new int[]{difElemPositions[0]});
      }
      else if (cont == 2) {
          // Two positions form a single pair, which stands for both sides of the cycle 0-1-0, so
          // the share below is the pair's own result.
          suma = 2 * isIntoInterval(new int[]{difElemPositions[0], difElemPositions[1]});
      }
      else if (cont == 3) {
        // Three positions form a triangle, and each of its three sides is tested as a pair.
        suma = isIntoInterval(new int[]{difElemPositions[0], difElemPositions[1]})
              + isIntoInterval(new int[]{difElemPositions[1], difElemPositions[2]})
                + isIntoInterval(new int[]{difElemPositions[2], difElemPositions[0]});
      }
      else if (cont == 4) {
        // Four positions are tested as a closed cycle 0-1, 1-2, 2-3, 3-0. The diagonals are not
        // tested.
        suma = isIntoInterval(new int[]{difElemPositions[0], difElemPositions[1]})
                + isIntoInterval(new int[]{difElemPositions[1], difElemPositions[2]})
                + isIntoInterval(new int[]{difElemPositions[2], difElemPositions[3]})
                + isIntoInterval(new int[]{difElemPositions[3], difElemPositions[0]});
      }

      double cutoff_1, cutoff_2;
      // The result is the share of passing pairs. For example, two of three sides passing gives
      // 2/3 ≈ 0.667. A share of 0 returns 0. Otherwise, as in CutoffDecorator, a lower-level
      // wrapped cutoff leaves the share as is, and an equal or higher one keeps the smaller of the
      // two.
      return (cutoff_1 = suma / cont) == 0 ? 0 : (this.cutoff.level() < this.level() ? cutoff_1 : (cutoff_1 < (cutoff_2 = this.cutoff.cutoff(elemPositions)) ? cutoff_1 : cutoff_2));
    }
    else {
      return this.cutoff.cutoff(elemPositions);
    }
  }

  /**
   * Method used to determine whether the topological and/or geometric distance between two atoms or monomers is within an interval.
   *
   * @param elemPositions The positions of two atoms in the atom-based case or two monomers in the mono-based case.
   * @return One if the distance between the two atoms or monomers is within the interval and zero otherwise.
   */
  @Override
  protected final double isIntoInterval(int[] elemPositions) {
      // -1 marks a list that is absent or empty, so that list takes no part in the result.
      double cutoff_1 = -1, cutoff_2 = -1;
    if (valuesTopological != null && !valuesTopological.isEmpty()) {
        // isTopological and values must both be set before calling the inherited test, because that
        // test reads values and calls computeValue, which reads isTopological.
        this.isTopological = true;
        this.values = this.valuesTopological;
        cutoff_1 = super.isIntoInterval(elemPositions);
    }

    if (valuesGeometrical != null && !valuesGeometrical.isEmpty()) {
        this.isTopological = false;
        this.values = this.valuesGeometrical;
        // Mono-based work does not run the geometric test and counts it as a pass.
        cutoff_2 = isAtomBased ? super.isIntoInterval(elemPositions) : 1D;
    }

    // With both lists present both must pass (product 1×1 = 1, otherwise 0), and a single list
    // gives its own result. With neither present the result is -1.
    return (cutoff_1 != -1 && cutoff_2 != -1) ? cutoff_1 * cutoff_2 : (cutoff_1 != -1 ? cutoff_1 : cutoff_2);
  }

  @Override
  protected float computeValue(int[] elemPositions) {
      // Only the first two positions are used to index the matrix, and the integer bond count is
      // widened to float.
      if (isTopological)
          return topologicalDistances[elemPositions[0]][elemPositions[1]];

      return super.computeValue(elemPositions);
  }

  @Override
  protected final int level() {
      // Matches the distance type to its element count. Any other type gives 0.
      switch (distanceCutoffType) {
      case CUTOFF_4_DISTANCE:
        return 4;
      case CUTOFF_3_DISTANCE:
        return 3;
      case CUTOFF_2_DISTANCE:
        return 2;
      default:
        return 0;
    }
  }

  /**
   * String representation of the CutoffDistance
   *
   * @return String representation of the CutoffDistance
   */
  public String toString() {
      // Tags are prepended and skipped when already present, so several distance layers holding
      // the same lists print each tag once. For example, wrapped text "H" with geometric [+2.5]
      // and topological [+1.0] gives "_LGP[+1.0]_LGL[+2.5]H".
      String heading = this.cutoff.toString();
      if (valuesGeometrical != null && !valuesGeometrical.isEmpty()) {
          if (!heading.contains("_LGL[")) {
              // valuesToString reads the inherited values field, so it is switched to the list
              // being printed first.
              this.values = this.valuesGeometrical;
              heading = "_LGL[" + this.valuesToString() + "]" + heading;
          }
      }

      if (valuesTopological != null && !valuesTopological.isEmpty()) {
          if (!heading.contains("_LGP[")) {
              this.values = this.valuesTopological;
              heading = "_LGP[" + this.valuesToString() + "]" + heading;
          }
      }
      return heading;
  }
}
