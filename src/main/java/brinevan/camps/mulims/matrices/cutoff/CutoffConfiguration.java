/*
 * Holds the cutoff lists a caller chooses and records, in call order, which kinds of cutoff were
 * asked for. Each setter stores one list of CutoffValue and appends the matching CutoffType to
 * cutoffTypes. CutoffFactory later reads that type list from last to first to wrap decorator
 * layers. The topological and geometric setters share the same distance types and skip types
 * already present. Each single-kind setter appends its type every time it is called.
 */
package brinevan.camps.mulims.matrices.cutoff;

import static brinevan.camps.mulims.matrices.cutoff.CutoffType.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a schedule to determine whether two atoms or monomers are close
 * depending on their topological or geometrical distance.
 *
 */
public class CutoffConfiguration {
  /**
   * Passed on to each CutoffDistance built from this configuration, where it decides whether a
   * topological matrix is built and whether the geometric test is run.
   */
  private final boolean isAtomBased;
  /**
   * Order is meaningful: the factory walks it backwards, so the first type added becomes the
   * outermost layer of the chain.
   */
  private final List<CutoffType> cutoffTypes;
  /**
   * This and the other value lists stay null until their setter is called, so a getter for a kind
   * never set returns null.
   */
  private List<CutoffValue> volumeValues;
  private List<CutoffValue> dihedralAngleValues;
  private List<CutoffValue> quadrilateralPerimeterValues;
  private List<CutoffValue> areaValues;
  private List<CutoffValue> bondAngleValues;
  private List<CutoffValue> trianglePerimeterValues;
  private List<CutoffValue> topologicalValues;
  private List<CutoffValue> geometricValues;

  /**
   *
   * @param isAtomBased boolean to determine if the matrix is atom-based or mono-based
   */
  public CutoffConfiguration(boolean isAtomBased) {
    this.isAtomBased = isAtomBased;
    // Only the type list is created here; every value list starts as null.
    cutoffTypes = new ArrayList<>();
  }

  /**
   *
   * @return boolean that indicate if the matrix is atom-based or mono-based
   */
  public boolean isIsAtomBased() {
    return isAtomBased;
  }

  /**
   *
   * @return List of types of cutoffs which the user has defined.
   */
  public List<CutoffType> getCutoffTypes() {
    // Returns the internal list itself, so changes made through it change what the factory will
    // build.
    return cutoffTypes;
  }

  /**
   *
   * @return List of valid values to determine the closeness of two atoms or monomers,
   * depending on the volume defined by them.
   */
  public List<CutoffValue> getVolumeValues() {
    return volumeValues;
  }

  /**
   *
   * @param volumeValues List of valid values to determine the closeness of two atoms or monomers,
   * depending on the volume defined by them.
   */
  public void setVolumeValues(List<CutoffValue> volumeValues) {
    this.volumeValues = volumeValues;
    // Appends without checking, so calling this twice lists CUTOFF_VOLUME twice.
    cutoffTypes.add(CUTOFF_VOLUME);
  }

  /**
   *
   * @return List of valid values for determine the closeness of two atoms or monomers,
   * depending on the dihedral angle defined by them.
   */
  public List<CutoffValue> getDihedralAngleValues() {
    return dihedralAngleValues;
  }

  /**
   *
   * @param dihedralAngleValues List of valid values for determine the closeness of two atoms or monomers,
   * depending on the dihedral angle defined by them.
   */
  public void setDihedralAngleValues(List<CutoffValue> dihedralAngleValues) {
    this.dihedralAngleValues = dihedralAngleValues;
    // Same append rule as the volume setter: each call adds another CUTOFF_DIHEDRAL_ANGLE entry.
    cutoffTypes.add(CUTOFF_DIHEDRAL_ANGLE);
  }

  /**
   *
   * @return List of valid values to determine the closeness of two atoms or monomers,
   * depending on the quadrilateral perimeter defined by them.
   */
  public List<CutoffValue> getQuadrilateralPerimeterValues() {
    return quadrilateralPerimeterValues;
  }

  /**
   *
   * @param quadrilateralPerimeterValues List of valid values to determine the closeness of two atoms or monomers,
   * depending on the quadrilateral perimeter defined by them.
   */
  public void setQuadrilateralPerimeterValues(List<CutoffValue> quadrilateralPerimeterValues) {
    this.quadrilateralPerimeterValues = quadrilateralPerimeterValues;
    // Each call adds another CUTOFF_QUADRILATERAL_PERIMETER entry, with no duplicate check.
    cutoffTypes.add(CUTOFF_QUADRILATERAL_PERIMETER);
  }

  /**
   *
   * @return List of valid values to determine the closeness of two atoms or monomers,
   * depending on the area defined by them.
   */
  public List<CutoffValue> getAreaValues() {
    return areaValues;
  }

  /**
   *
   * @param areaValues List of valid values to determine the closeness of two atoms or monomers,
   * depending on the area defined by them.
   */
  public void setAreaValues(List<CutoffValue> areaValues) {
    this.areaValues = areaValues;
    // The factory builds one CutoffArea per CUTOFF_AREA entry, so two calls here give two area
    // layers that read the same list.
    cutoffTypes.add(CUTOFF_AREA);
  }

  /**
   *
   * @return List of valid values to determine the closeness of two atoms or monomers,
   * depending on the bond angle defined by them.
   */
  public List<CutoffValue> getBondAngleValues() {
    return bondAngleValues;
  }

  /**
   *
   * @param bondAngleValues List of valid values to determine the closeness of two atoms or monomers,
   * depending on the bond angle defined by them.
   */
  public void setBondAngleValues(List<CutoffValue> bondAngleValues) {
    this.bondAngleValues = bondAngleValues;
    // As with area, each call adds an entry, and each entry becomes its own CutoffBondAngle layer
    // in the factory.
    cutoffTypes.add(CUTOFF_BOND_ANGLE);
  }

  /**
   *
   * @return List of valid values to determine the closeness of two atoms or monomers,
   * depending on the triangle perimeter defined by them.
   */
  public List<CutoffValue> getTrianglePerimeterValues() {
    return trianglePerimeterValues;
  }

  /**
   *
   * @param trianglePerimeterValues List of valid values to determine the closeness of two atoms or monomers,
   * depending on the triangle perimeter defined by them.
   */
  public void setTrianglePerimeterValues(List<CutoffValue> trianglePerimeterValues) {
    this.trianglePerimeterValues = trianglePerimeterValues;
    // Each entry becomes one CutoffPerimeter layer built with this list.
    cutoffTypes.add(CUTOFF_TRIANGLE_PERIMETER);
  }

  /**
   *
   * @return List of valid values to determine the closeness of two atoms or monomers,
   * depending on their topological distance. This distance is the number of bonds between
   * two atoms or the number of atoms between two monomers.
   */
  public List<CutoffValue> getTopologicalValues() {
    return topologicalValues;
  }

  /**
   *
   * @param topologicalValues List of valid values to determine the closeness of two atoms or monomers,
   * depending on their topological distance. This distance is the number of bonds between
   * two atoms or the number of atoms between two monomers.
   * @param duplex whether the two-element distance cutoff is used
   * @param ternary whether the three-element distance cutoff is used
   * @param quaternary whether the four-element distance cutoff is used
   */
  public void setTopologicalValues(List<CutoffValue> topologicalValues, boolean duplex, boolean ternary, boolean quaternary) {
    // With all three flags false, nothing changes: the list is not stored and any earlier
    // topological list is kept.
    if(duplex || ternary || quaternary) {
      this.topologicalValues = topologicalValues;
      // The contains checks matter because the geometric setters add the same distance types. For
      // example, calling this with duplex true and then setGeometricValues with duplex true still
      // leaves a single CUTOFF_2_DISTANCE entry, so the factory builds one CutoffDistance that
      // reads both lists.
      if(duplex && !cutoffTypes.contains(CUTOFF_2_DISTANCE))
        cutoffTypes.add(CUTOFF_2_DISTANCE);
      if(ternary && !cutoffTypes.contains(CUTOFF_3_DISTANCE))
        cutoffTypes.add(CUTOFF_3_DISTANCE);
      if(quaternary && !cutoffTypes.contains(CUTOFF_4_DISTANCE))
        cutoffTypes.add(CUTOFF_4_DISTANCE);
    }
  }
  
  /**
   * Two-element variant: the list is stored and CUTOFF_2_DISTANCE is recorded only when duplex is
   * true. Otherwise the call does nothing.
   */
  public void setTopologicalValues(List<CutoffValue> topologicalValues, boolean duplex) {
    if(duplex) {
      this.topologicalValues = topologicalValues;
      if(duplex && !cutoffTypes.contains(CUTOFF_2_DISTANCE))
        cutoffTypes.add(CUTOFF_2_DISTANCE);
    }
  }

  /**
   *
   * @return List of valid values to determine the closeness of two atoms or monomers,
   * depending on their geometrical distance.
   */
  public List<CutoffValue> getGeometricValues() {
    return geometricValues;
  }

  /**
   *
   * @param geometricValues List of valid values to determine the closeness of two atoms or monomers,
   * depending on their geometrical distance.
   * @param duplex whether the two-element distance cutoff is used
   * @param ternary whether the three-element distance cutoff is used
   * @param quaternary whether the four-element distance cutoff is used
   */
  public void setGeometricValues(List<CutoffValue> geometricValues, boolean duplex, boolean ternary, boolean quaternary) {
    // Mirrors the topological setter. With every flag false, the geometric list is not stored.
    if(duplex || ternary || quaternary) {
      this.geometricValues = geometricValues;
      // These share the distance type entries with the topological setters, so a type already
      // added by either one is not added again.
      if(duplex && !cutoffTypes.contains(CUTOFF_2_DISTANCE))
        cutoffTypes.add(CUTOFF_2_DISTANCE);
      if(ternary && !cutoffTypes.contains(CUTOFF_3_DISTANCE))
        cutoffTypes.add(CUTOFF_3_DISTANCE);
      if(quaternary && !cutoffTypes.contains(CUTOFF_4_DISTANCE))
        cutoffTypes.add(CUTOFF_4_DISTANCE);
    }
  }

  /**
   * Variant without the four-element flag. It needs duplex or ternary to be true before it stores
   * anything.
   */
  public void setGeometricValues(List<CutoffValue> geometricValues, boolean duplex, boolean ternary) {
    if(duplex || ternary) {
      this.geometricValues = geometricValues;
      if(duplex && !cutoffTypes.contains(CUTOFF_2_DISTANCE))
        cutoffTypes.add(CUTOFF_2_DISTANCE);
      if(ternary && !cutoffTypes.contains(CUTOFF_3_DISTANCE))
        cutoffTypes.add(CUTOFF_3_DISTANCE);
    }
  }
  
  /**
   * Topological counterpart of the three-argument geometric setter, with the same rule that at
   * least one flag must be true.
   */
  public void setTopologicalValues(List<CutoffValue> topologicalValues, boolean duplex, boolean ternary) {
    if(duplex || ternary) {
      this.topologicalValues = topologicalValues;
      if(duplex && !cutoffTypes.contains(CUTOFF_2_DISTANCE))
        cutoffTypes.add(CUTOFF_2_DISTANCE);
      if(ternary && !cutoffTypes.contains(CUTOFF_3_DISTANCE))
        cutoffTypes.add(CUTOFF_3_DISTANCE);
    }
  }
}
