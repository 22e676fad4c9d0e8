/*
 * Component of the cutoff chain: tells how close the atoms or monomers at some positions of a
 * molecule are, 1 for close and 0 for far.
 */
package brinevan.camps.mulims.matrices.cutoff;

import org.openscience.cdk.interfaces.IMolecule;

/**
 * Determines whether atoms or monomers are close.
 *
 */
public abstract class Cutoff {
  /**
   * The molecule whose atoms or monomers are judged.
   */
  protected IMolecule molecule;

  /**
   * Sets the molecule whose atoms or monomers are judged.
   *
   * @param molecule The set of atoms.
   */
  public void setMolecule(IMolecule molecule) {
    this.molecule = molecule;
  }

  /**
   * Method used to obtain the closeness value between atoms or monomers.
   *
   * @param elemPositions The positions of the atoms or monomers.
   * @return The closeness value.
   */
  public abstract double cutoff(int[] elemPositions);

  /**
   * The number of distinct positions this cutoff judges.
   *
   * @return the level of the cutoff.
   */
  protected abstract int level();
}
