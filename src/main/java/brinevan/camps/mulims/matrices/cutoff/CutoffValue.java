/*
 * A closeness value: a test that a value computed for some atoms or monomers accomplishes. It keeps
 * the lower bound and its name.
 */
package brinevan.camps.mulims.matrices.cutoff;

/**
 * Valid value to determine whether an atom or monomer can be close to another atom or monomer.
 *
 */
public abstract class CutoffValue {

  /**
   * The minimum value of the test.
   */
  protected final float minimunValue;
  /**
   * The name of the minimum value, or null.
   */
  protected final String sMinimunValue;

  /**
   * Constructs the CutoffValue.
   * @param maximun is false for the values of this package, whose bound is a minimum.
   * @param minimunValue is the minimum value that a descriptor can have to be closed to another atom or monomer.
   * @param sMinimunValue is the name of the minimum value.
   */
  public CutoffValue(boolean maximun, float minimunValue, String sMinimunValue) {
    this.minimunValue = minimunValue;
    this.sMinimunValue = sMinimunValue;
  }

  /**
   * Is true if a value accomplishes the test.
   * @param value the value to verify.
   * @return true if the value accomplishes the test.
   */
  public abstract boolean isAccomplished(float value);

  /**
   * String representation of the minimum value.
   * @return the name of the minimum value when given, and its number otherwise.
   */
  public String toString() {
    return sMinimunValue != null ? sMinimunValue : Float.toString(minimunValue);
  }
}
