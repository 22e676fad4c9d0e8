/*
 * Base for cutoff layers that wrap another Cutoff and narrow its answer. A layer acts only when
 * the number of distinct positions matches its own level. In that case it tests a value computed
 * for those positions against its list of CutoffValue, and it combines a passing result with the
 * wrapped layer by taking the smaller one. Otherwise it hands the call down unchanged. setMolecule
 * travels down the whole chain, so every layer reads the same molecule. Subclasses can replace
 * computeValue and isIntoInterval, and can reassign values.
 */
package brinevan.camps.mulims.matrices.cutoff;

import java.util.List;

import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IMolecule;

import brinevan.camps.mulims.metrics.Metric;
import brinevan.camps.mulims.metrics.MetricFactory;
import brinevan.camps.mulims.metrics.MetricType;
import brinevan.camps.mulims.protein.PDBProtein;

/**
 * One of the classes which the following GoF decorator design pattern is built into. This is the common class to all the proper decorator classes:
 * 		1.	Component: Cutoff.
 *      2.	ConcreteComponent: CutoffBasic.
 *      3.	Decorator: CutoffDecorator.
 *      4.	ConcreteDecorator: CutoffArea, CutoffBondAngle, CutoffPerimeter, CutoffDistance.
 * Each Cutoff object is composed of:
 * 		1.	A pointer to one of the typical objects of the decorator design pattern following the principles of inheritance used in its design, so that all of these Cutoff object is a Cutoff object.
 * 		2.	A metric, used to determine if two atoms or monomers are close, for some Cutoff objects.
 * 		3.	A list of closeness values, one of the following:
 * 				1.	Volume defined by two atoms or monomers.
 * 				2.	Dihedral angle defined by two atoms or monomers.
 * 				3.	Quadrilateral perimeter defined by two atoms or monomers.
 * 				4.	Area defined by three atoms or monomers.
 * 				5.	Bond angle defined by three atoms or monomers.
 * 				6.	Triangle perimeter defined by three atoms or monomers.
 * 				7.	Distance in bonds or monomers between two atoms or monomers
 * 				8.	Distance in Angstroms between two atoms or monomers.
 * 		4.	The distance cutoff template, one of the following:
 * 				1.	Topological distance in bonds or monomers between two atoms or monomers, if the Cutoff obect does not use any geometric distance.
 * 				2.	Distance in Angstroms between two atoms or monomers, if the Cutoff object uses geometric distance.
 * 				3.	Both templates above, if the CutoffBasic uses both topological and geometric distance.
 *
  */
public abstract class CutoffDecorator extends Cutoff {
  /**
   * Next layer down the chain. Calls this layer does not handle are passed to it.
   */
  protected Cutoff cutoff;
  /**
   * Null when no metric type is given, in which case computeValue returns NaN.
   */
  protected Metric metric;
  /**
   * Protected and reassignable: CutoffDistance switches it between its topological and geometric
   * lists before each test.
   */
  protected List<CutoffValue> values;

  /**
   * The constructor of the class.
   *
   * @param cutoff The pointer; this pointer can be a pointer of many types of Cutoff objects.
   * @param values The list of closeness values.
   * @param metricType The metric of the metric matrix used to determine if two atoms or monomers are close, for some Cutoff objects.
   */
  public CutoffDecorator(Cutoff cutoff, List<CutoffValue> values, MetricType metricType) {
    // Same as the four-argument form, with no metric parameters.
    this(cutoff, values, metricType, null);
  }

  /**
   * The constructor of the class.
   *
   * @param cutoff The pointer; this pointer can be a pointer of many types of Cutoff objects.
   * @param values The list of closeness values.
   * @param metricType The metric of the metric matrix used to determine if two atoms or monomers are close, for some Cutoff objects.
   * @param parameters The parameters of the metric defined before.
   */
  public CutoffDecorator(Cutoff cutoff, List<CutoffValue> values, MetricType metricType, Object[] parameters) {
    this.cutoff = cutoff;
    this.values = values;
    // The metric is built only when a type is given, so decorators that need no metric can pass
    // null.
    metric = metricType != null ? MetricFactory.getMetricForCutoff(metricType, parameters) : null;
  }

  /**
   * <p>The set of atoms changes; the decorated cutoff is also given the new set of atoms.</p>
   *
   * @param molecule The set of atoms.
   */
  @Override
  public void setMolecule(IMolecule molecule) {
    super.setMolecule(molecule);
    // Updates this layer first and then the wrapped one, so each layer below also receives the new
    // molecule.
    cutoff.setMolecule(molecule);
  }

  /**
   * Method used to obtain the closeness value between two atoms or monomers.
   *
   * @param elemPositions The positions of two atoms in the atom-based case or two monomers in the mono-based case.
   * @return The closeness value between two atoms or monomers.
   */
  @Override
  public double cutoff(int[] elemPositions) {
	  double cutoff_1, cutoff_2, cut;
    // A single position always reaches this layer's own test. Otherwise the distinct count must
    // equal level(). For example, a level-3 layer given {2,5} sees two distinct positions and
    // defers to the wrapped cutoff.
    if (elemPositions.length != 1 && differentAtoms(elemPositions, null) != this.level()) {
      cut = this.cutoff.cutoff(elemPositions);
    }
    else if ((cutoff_1 = this.isIntoInterval(elemPositions)) == 0) {
      // A failed test returns 0 at once, without asking the wrapped cutoff.
      cut = 0;
    }
    else {
      // If the wrapped layer has a lower level, this layer's 1 stands alone. Otherwise the smaller
      // of the two results is kept, so a wrapped result of 0 turns a pass here into 0.
      cut = cutoff.level() < this.level() ? cutoff_1 : (cutoff_1 < (cutoff_2 = cutoff.cutoff(elemPositions)) ? cutoff_1 : cutoff_2);
    }
    
    return cut;
  }

  /**
   * Method used to determine whether the value computed for the given atoms or monomers is within one of the closeness values.
   *
   * @param elemPositions The positions of two atoms in the atom-based case or two monomers in the mono-based case.
   * @return One if the value is accepted by one of the closeness values and zero otherwise.
   */
  protected double isIntoInterval(int[] elemPositions) {
    // A single position is tested with the value 0 rather than a computed one.
    float value = (elemPositions.length == 1) ? 0 : computeValue(elemPositions);
    // Any one matching value is enough: the first match returns 1 and the remaining values are not
    // checked.
    for (int i = 0; i < this.values.size(); i++) {
      if (values.get(i).isAccomplished(value)) {
        return 1D;
      }
    }
    return 0D;
  }

  protected float computeValue(int[] elemPositions) {
    if (metric != null) {
      IAtom atoms[] = new IAtom[elemPositions.length];
      // Each position is taken as a monomer index in the PDBProtein, and the metric is applied to
      // that monomer's first atom.
      for (int i = 0; i < elemPositions.length; i++) {
        if (atoms[i] == null) {
          atoms[i] = ((PDBProtein) this.molecule).getMonomer(elemPositions[i]).getFirstAtom();
        }
      }
      // The metric's double result is narrowed to float for comparison with the CutoffValue
      // bounds.
      return (float) metric.matrixValue(atoms);
    }
    
    // With no metric, NaN fails both the strict test of CutoffValueGreatherThan and the range test
    // of CutoffValueInterval, so isIntoInterval then gives 0 for those kinds.
    return Float.NaN;
  }



  /**
   * To know if the positions are different.
   *
   * @param elemPositions The positions.
   * @param difElemPositions Optional array that receives the distinct positions; may be null.
   * @return The number of distinct positions.
   */
  protected final int differentAtoms(int[] elemPositions, int[] difElemPositions) {
    // A position counts only if it does not appear again later, so the last copy of each is kept.
    // For example, {3,5,3} gives a count of 2 and fills difElemPositions with {5,3}. That array
    // must have room for every distinct position.
    int cont = 0;
    for (int i = 0; i < elemPositions.length; i++) {
      boolean equal = false;
      for (int j = i + 1; j < elemPositions.length; j++) {
        if (elemPositions[i] == elemPositions[j]) {
          equal = true;
          break;
        }
      }

      if (!equal) {
        if (difElemPositions != null) {
          difElemPositions[cont] = elemPositions[i];
        }
        
        cont++;
      }
    }
    return cont;
  }

  /**
   * Obtains the closeness values as a string.
   *
   * @return the closeness values as a string.
   */
  protected final String valuesToString() {
    // Joins each value's toString with ';', for example "+1.0;+2.5" for two greater-than values.
    String resp = "";
    for (CutoffValue value : values) {
      if (!resp.isEmpty()) {
        resp += ";";
      }
      resp += value.toString();
    }
    return resp;
  }
}
