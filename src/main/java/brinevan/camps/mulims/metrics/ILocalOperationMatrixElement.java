package brinevan.camps.mulims.metrics;

import org.openscience.cdk.interfaces.IAtom;

/**
 * Weight of a matrix element according to a local operation over the atoms that define it.
 */
public interface ILocalOperationMatrixElement {

    /**
     * Gets the weight of the element defined by the atoms.
     *
     * @param atoms the atoms of the element.
     * @return the weight of the element.
     */
    double ratio(IAtom[] atoms);
}
