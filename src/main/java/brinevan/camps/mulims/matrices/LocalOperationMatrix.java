package brinevan.camps.mulims.matrices;

import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.protein.data.PDBAtom;

import brinevan.camps.mulims.local.LocalType;
import brinevan.camps.mulims.metrics.ILocalOperationMatrixElement;

/**
 * Weights a matrix element by the share of its atoms whose residue belongs to a local group.
 */
public class LocalOperationMatrix implements ILocalOperationMatrixElement {

    private final LocalType localType;

    /**
     * Constructor.
     *
     * @param localType the local group.
     */
    public LocalOperationMatrix(LocalType localType) {
        this.localType = localType;
    }

    /**
     * Gets the share of the atoms whose residue is in the group, e.g. 0.5 for two atoms of which
     * one is in.
     */
    @Override
    public double ratio(IAtom[] atoms) {
        double inGroup = 0;
        for (IAtom atom : atoms) {
            if (localType.contains(((PDBAtom) atom).getResName())) {
                inGroup++;
            }
        }
        return inGroup / atoms.length;
    }
}
