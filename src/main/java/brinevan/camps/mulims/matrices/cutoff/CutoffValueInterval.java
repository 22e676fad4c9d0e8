/*
 * Accepts a value that lies inside a closed range. The lower bound and its name are kept by
 * CutoffValue, and the upper bound and its name are kept here.
 */
package brinevan.camps.mulims.matrices.cutoff;

/**
 * Valid value to determine whether an atom or monomer can be close to another atom or monomer according to the value of one of their descriptors.
 * In this case, the user defines interval so that two atoms or monomers cannot be close if theirs one descriptor has a value is less than the
 * minimum value of the interval or greater than the maximum value of the interval.
 *
 */
public class CutoffValueInterval extends CutoffValue {

  /**
   * The upper bound is inclusive. It is not compared with the minimum, so a maximum below the
   * minimum makes every value fail.
   */
  private final float maximunValue;
  private final String sMaximunValue;

  /**
   * Constructs the CutoffValueInterval.
   * @param minimunValue is the minimum value that a descriptor can have to be closed to another atom or monomer.
   * @param sMinimunValue is the name of the minimum value.
   * @param maximunValue is the maximum value that a descriptor can have to be closed to another atom or monomer.
   * @param sMaximunValue is the name of the maximum value.
   */
  public CutoffValueInterval(float minimunValue, String sMinimunValue, float maximunValue, String sMaximunValue) {
    super(false, minimunValue, sMinimunValue);
    this.maximunValue = maximunValue;
    this.sMaximunValue = sMaximunValue;
  }

  /**
   * Maximum value of the interval.
   * @return Maximum value of the interval.
   */
  public float getMaximunValue() {
    return maximunValue;
  }

    /**
     * Is true if a value is into the interval.
     * @param value the value to verify.
     * @return true if a value is into the interval, and false otherwise.
     */
    @Override
  public boolean isAccomplished(float value) {
    // Both ends are inclusive: with bounds 1.0 and 3.0, both 1.0 and 3.0 pass, while 3.5 fails.
    // NaN always fails.
    return value >= minimunValue && value <= maximunValue;
  }

  /**
   * String representation of a CutoffValueInterval object.
   * @return String representation of a CutoffValueInterval object
   */
  public String toString() {
    String min = super.toString();
    // The upper bound is printed by its name when one is given and by its number otherwise, for
    // example "-3.0" after the text given by CutoffValue.
    String max = sMaximunValue != null ? sMaximunValue : Float.toString(maximunValue);
    return (min + "-" + max);
  }
}
