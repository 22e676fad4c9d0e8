/*
 * Computes, for each matrix order, one LOVIS value per atom from the duples matrix and the X and Y
 * property vectors, and appends each order's array to arrayResult. The single-argument
 * calculateDescriptor walks the order range and calls the two-argument overload for each order.
 * That overload reads matrixContainer, propertyVectorX, propertyVectorY and arrayResult, so the
 * base calculate must prepare them first.
 */
package brinevan.camps.mulims.descriptors;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.math.Vector;

import brinevan.camps.mulims.local.LocalType;
import brinevan.camps.mulims.math.Matrix;
import brinevan.camps.mulims.matrices.MatrixGeneratorDuples;
import brinevan.camps.mulims.matrices.MatrixType;

/**
 * This is a concrete implementation of the Algebraic Form using Duples to calculate the LOVIS Vectors for every atom based on order.
 *
 */
public class AlgebraicDescriptorDuples extends AlgebraicDescriptor {

    /**
     * Constructor of the Algebraic form using Duples only.
     *
     * @param formR
     * @param matrixR
     * @param comb
     * @param localType
     * @param mulimsValue
     */
    public AlgebraicDescriptorDuples(AlgebraicDescriptorType formR, MatrixType matrixR, Object[] comb, LocalType localType, MuLiMsType mulimsValue) {
        super(formR, matrixR, comb, localType, mulimsValue);
        // matrixContainer stays null when matrixR is null, so the cast and getMatrix call in the
        // per-order pass would fail.
        if (matrixR != null) {
            matrixContainer = new MatrixGeneratorDuples(localType, matrixR, Nuples.Duples);
        }
    }

    @Override
    protected void calculateDescriptor(IAtomContainer container) {

        // With no comma, orderRange must be a single integer, e.g. "3" computes order 3 only.
        boolean isInterval = orderRange.contains(",");
        if (!isInterval) {
            calculateDescriptor(container, Integer.parseInt(orderRange));
        } else {
            int minOrder = Integer.parseInt(orderRange.split(",")[0]);
            int maxOrder = Integer.parseInt(orderRange.split(",")[1]);
            // Both bounds are inclusive, so "2,4" runs orders 2, 3 and 4; if min exceeds max, no
            // order runs and arrayResult stays empty.
            for (int order = minOrder; order <= maxOrder; order++) {
                calculateDescriptor(container, order);
            }
        }
        // The base calculate closes the writer again in its finally block, which is harmless.
        if (isShowReport) {
            try {
                bufferWriter.close();
            } catch (IOException ex) {
                Logger.getLogger(AlgebraicDescriptorDuples.class.getName()).log(Level.SEVERE, null, ex);
                System.out.println(ex.toString());
            }
        }

    }

    public void calculateDescriptor(IAtomContainer container, int kthOrder) {

        double[] aux;
        int atomCount = container.getAtomCount();
        this.lovisArray = new double[atomCount];
        Matrix kthMatrix = ((MatrixGeneratorDuples) matrixContainer).getMatrix(metric, matrixType, kthOrder);

        if (this.isShowReport) {
            try {

                this.bufferWriter.write("Matrix order " + kthOrder + this.breakLine);
                this.printMatrix(kthMatrix, container, bufferWriter);
            } catch (IOException ex) {
                Logger.getLogger(AlgebraicDescriptorDuples.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // lovisArray holds this atom's share of the bilinear form X·M·Y. Diagonal terms go wholly
        // to their atom, and each off-diagonal term is split in half between its two atoms.
        for (int iAtom = 0; iAtom < atomCount; iAtom++) {
            aux = new double[atomCount];
            for (int col = 0; col < atomCount; col++) {
                if (iAtom == col) {
                    aux[iAtom] += kthMatrix.matrix[iAtom][col] * propertyVectorY.getElementAt(col);
                } else {
                    aux[iAtom] += kthMatrix.matrix[iAtom][col] / 2 * propertyVectorY.getElementAt(col);
                    aux[col] += kthMatrix.matrix[col][iAtom] / 2 * propertyVectorY.getElementAt(iAtom);
                }
            }
            // Example with two atoms and M=[[a,b],[c,d]]: atom 0 gets X0·a·Y0 + X0·b·Y1/2 +
            // X1·c·Y0/2. Summing over all atoms gives X·M·Y.
            lovisArray[iAtom] = propertyVectorX.dot(new Vector(aux));
        }

        if (this.isShowReport) {
            try {
                // Write the LOVIS vector to the report.
                this.bufferWriter.write("LOVIS Vector order " + kthOrder + this.breakLine);
                this.printVector(new Vector(lovisArray), container, bufferWriter);
                this.bufferWriter.flush();

            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
        }
        // A fresh lovisArray is built for every order, so each order adds its own array.
        arrayResult.add(lovisArray);
    }


    /**
     * Clones the Algebraic Form.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
