/*
 * Accepts a descriptor value only when it is strictly above the stored minimum.
 */
package brinevan.camps.mulims.matrices.cutoff;

/**
 * Valid value to determine whether an atom or monomer can be close to another atom or monomer according to the value of one of their descriptors.
 * In this case, the user defines a minimum value so that the atom or the monomer cannot be close to the other if its one descriptor has a value less
 * than this value; otherwise, the atom or monomer is able to be close to the other.
 *
 */
public class CutoffValueGreatherThan extends CutoffValue {

  /**
   * Constructs the CutoffValueGreatherThan.
   * @param minimunValue is the minimum value that a descriptor can have to be closed to another atom or monomer.
   * @param sMinimunValue is the name of the minimum value.
   */
  public CutoffValueGreatherThan(float minimunValue, String sMinimunValue) {
    super(false, minimunValue, sMinimunValue);
  }

  @Override
  public boolean isAccomplished(float value) {
    // The test is strict, so with a minimum of 2.0 the value 2.0 fails and 2.01 passes. NaN fails
    // because every comparison with it is false.
    return value > minimunValue;
  }

  /**
   * String representation of a CutoffValueGreatherThan object.
   * @return String representation of a CutoffValueGreatherThan object
   */
  public String toString() {
    // For example, a minimum of 2.5 prints as "+2.5".
    return ("+" + minimunValue);
  }
}
