package brinevan.camps.mulims.metrics;

import java.util.Hashtable;

import org.openscience.cdk.Atom;
import org.openscience.cdk.geometry.GeometryTools;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;

import brinevan.camps.mulims.matrices.cutoff.Cutoff;
import brinevan.camps.mulims.protein.PDBProtein;

/**
 * Metric over atom pairs; it serves as its own distance metric, so callers never get a separate
 * one.
 */
public abstract class MetricDuplex extends Metric {

    public MetricDuplex(MetricConfiguration configuration) {
        super(configuration, null);
    }

    /**
     * Gets the x, y and z of an atom's 3D point, the three-value sample the duplex metrics read.
     *
     * @param atom the atom.
     * @return the coordinates.
     */
    protected static double[] coordinates(IAtom atom) {
        return new double[]{atom.getPoint3d().x, atom.getPoint3d().y, atom.getPoint3d().z};
    }

    /**
     * Gets the sums a = Σpq, b = Σp² and c = Σq² over the coordinates p of atoms[0] and q of
     * atoms[1], each taken from its mean when centred.
     *
     * @param atoms the two atoms.
     * @param centred whether the coordinates are taken from their means.
     * @return {a, b, c}.
     */
    protected static double[] productSums(IAtom[] atoms, boolean centred) {
        double[] p = coordinates(atoms[0]);
        double[] q = coordinates(atoms[1]);
        double mp = centred ? (p[0] + p[1] + p[2]) / 3.0 : 0;
        double mq = centred ? (q[0] + q[1] + q[2]) / 3.0 : 0;
        double[] sums = new double[3];
        for (int i = 0; i < 3; i++) {
            sums[0] += (p[i] - mp) * (q[i] - mq);
            sums[1] += (p[i] - mp) * (p[i] - mp);
            sums[2] += (q[i] - mq) * (q[i] - mq);
        }
        return sums;
    }

    @Override
    public Metric getDistanceMetric() {
        return this;
    }

    @Override
    public void setDistanceMetric(Metric distanceMetric) {
        // A duplex metric cannot take a different distance metric; any call throws.
        throw new UnsupportedOperationException("Not supported for MetricDuplex objects.");
    }

    @Override
    public double[][] calculateMatrix(IAtomContainer molecule, Cutoff cutoff, ILocalOperationMatrixElement loMatrixElement, boolean totalDistance,
            double[][] matrix) {
        IAtom[] atoms0 = null;
        Metric dmDistanceFromCentre = null;

        if (totalDistance) {
            // The second slot holds a carbon atom placed at the molecule's 3D centre, so the
            // diagonal measures each atom's distance from that centre.
            atoms0 = new IAtom[]{null, new Atom("C", GeometryTools.get3DCenter(molecule))};
            // Minkowski with exponent 2 gives the Euclidean distance used for the diagonal.
            MetricConfiguration dmconf = new MetricConfiguration(MetricType.MINKOWSKI, "m5", new Double[]{2d}, false);
            dmDistanceFromCentre = MetricFactory.getMetric(dmconf);
        }

        // A cutoff requires the molecule to be a PDBProtein; any other container throws
        // ClassCastException here.
        Hashtable<Integer, Integer> cutoffsTable = cutoff != null ? ((PDBProtein) molecule).getMonomerAtomIndexes() : null;

        int atomCount = molecule.getAtomCount();
        for (int i = 0; i < atomCount; i++) {
            IAtom atom0 = molecule.getAtom(i);
            // Only pairs with j greater than i are computed; the value is mirrored, so the matrix
            // stays symmetric and the diagonal is untouched.
            for (int j = i + 1; j < atomCount; j++) {
                IAtom atom1 = molecule.getAtom(j);
                IAtom[] atoms = new IAtom[]{atom0, atom1};

                // A missing monomer index for an atom makes the unboxing throw
                // NullPointerException.
                double cutoffVal = cutoff != null ? cutoff.cutoff(new int[]{cutoffsTable.get(i), cutoffsTable.get(j)}) : 1d;
                double lomVal = loMatrixElement != null ? loMatrixElement.ratio(atoms) : 1d;
                double newVal = this.matrixValue(atoms) * cutoffVal * lomVal;
                matrix[i][j] = newVal;
                matrix[j][i] = newVal;// matriz simetrica.
            }
            if (atoms0 != null) {
                atoms0[0] = atom0;
                // With a cutoff present the diagonal is always zero.
                double cutoffVal = cutoff != null ? 0d : 1d;
                double lomVal = loMatrixElement != null ? loMatrixElement.ratio(new IAtom[]{atom0, atom0}) : 1d;
                double newVal = cutoffVal != 0d ? dmDistanceFromCentre.matrixValue(atoms0) * lomVal : 0d;
                matrix[i][i] = newVal;
            }
        }
        return matrix;
    }

}
