package brinevan.camps.mulims.properties;

import org.openscience.cdk.math.Vector;

/**
 * A vector holding one property value for every atom of a molecule.
 */
public class PropertyVector extends Vector {

    /**
     * Creates a property vector over the given values; the array is used, not copied.
     *
     * @param values one value per atom.
     */
    public PropertyVector(double[] values) {
        super(values);
    }

    /**
     * Gets the value of an atom.
     *
     * @param index the atom index.
     * @return the value at that index.
     */
    public double getElementAt(int index) {
        return vector[index];
    }

    /**
     * Drops the values; the vector must not be used afterwards.
     */
    public void destroy() {
        vector = null;
    }
}
