/*
 * Adds a third property pair to an algebraic descriptor: an amino acid property z and an atom
 * property z1, taken from comb slots 4 and 5. Their acronyms extend the descriptor name, and their
 * property vector is computed after the parent's vectors and released in destroy.
 */
package brinevan.camps.mulims.descriptors;

import org.openscience.cdk.interfaces.IAtomContainer;

import brinevan.camps.mulims.local.LocalType;
import brinevan.camps.mulims.matrices.MatrixType;
import brinevan.camps.mulims.properties.AminoAcidProperty;
import brinevan.camps.mulims.properties.AtomProperty;
import brinevan.camps.mulims.properties.PropertyTool;
import brinevan.camps.mulims.properties.PropertyVector;

public abstract class NuplesDescriptor extends AlgebraicDescriptor {
    /**
     * permanent property Z
     */
    protected AminoAcidProperty z;
    /**
     * permanent atomic property Z1
     */
    protected AtomProperty z1;
    /**
     * property vector Z
     */
    protected PropertyVector propertyVectorZ;

    public NuplesDescriptor(AlgebraicDescriptorType formR, MatrixType matrixR, Object[] comb
            , LocalType localType, MuLiMsType mulimsValue) {
        super(formR, matrixR, comb, localType, mulimsValue);

        // A null comb leaves both properties null; otherwise comb must hold at least six entries.
        z = (AminoAcidProperty) ((comb != null) ? comb[4] : null);
        z1 = (AtomProperty) ((comb != null) ? comb[5] : null);

        // The z suffix is added only when z is neither unit nor the same as x, and the z1 suffix
        // only alongside it, when z1 is set and not unit.
        if (z != AminoAcidProperty.unit && z != this.x) {
            name += "-" + PropertyTool.getAcronymAccordingToAminoAcidProperty(z);

            name = ((z1 != null) && z1 != AtomProperty.unit) ? name + "-" + PropertyTool.getAcronymAccordingToAtomProperty(z1) : name;
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // The null check lets destroy run before any vectors are computed, or run twice.
        if (propertyVectorZ != null) {
            propertyVectorZ.destroy();
            propertyVectorZ = null;
        }
    }

    @Override
    protected void calculatePropertyVectors(IAtomContainer container) throws Exception {
        // The parent runs first, so its vectors, and the report lines if enabled, come before Z.
        super.calculatePropertyVectors(container);

        propertyVectorZ = PropertyTool.getAminoAcidPropertyVector(aminoProperty, atomProperty, z, z1, container);

        if (isShowReport)
            try {
                bufferWriter.write("Property Vector Z" + breakLine);
                printVector(propertyVectorZ, container, bufferWriter);
            } catch (Exception ex) {
            }
    }

}
