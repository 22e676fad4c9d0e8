/*
 * Scores tuples made of fixed reference atoms plus two varying atoms, filling an atomCount by
 * atomCount matrix in which cell (i, j) scores the reference atoms together with atom i and atom
 * j. setReferenceAtoms must be called before calculateMatrix. setDistanceMetric also forwards the
 * pair metric to the calculateMV helper, so both use the same one. calculateMatrixValue returns
 * zero for degenerate tuples before matrixValue runs. With totalDistance, the diagonal is replaced
 * by each atom's distance from the molecule's 3D centre.
 */
package brinevan.camps.mulims.metrics;

import java.util.Hashtable;

import org.openscience.cdk.Atom;
import org.openscience.cdk.geometry.GeometryTools;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;

import brinevan.camps.mulims.matrices.cutoff.Cutoff;
import brinevan.camps.mulims.protein.PDBProtein;

public abstract class MetricNuples extends Metric {

    protected boolean total;
    protected int[] referenceAtoms;
    protected Metric distanceMetric;

    public MetricNuples(boolean total, MetricConfiguration configuration, ICalculateMatrixValue metric) {
        super(configuration, metric);
        this.total = total;
    }

    public boolean isTotal() {
        return this.total;
    }

    public final void setReferenceAtoms(int[] atoms) {
        this.referenceAtoms = atoms;
    }

    @Override
    public Metric getDistanceMetric() {
        return this.distanceMetric;
    }

    @Override
    public void setDistanceMetric(Metric distanceMetric) {
        this.distanceMetric = distanceMetric;
        if (calculateMV != null) {
            calculateMV.setDistanceMetric(distanceMetric);
        }
    }

    @Override
    public String getSymbol() {
        if (distanceMetric != null)
            return super.getSymbol() + "(" + distanceMetric.getSymbol() + ")";
        return super.getSymbol();
    }

    /**
     * The distance metric's values over every atom pair of the tuple, in index order; for a
     * triangle d(0,1), d(0,2), d(1,2).
     */
    protected double[] sides(IAtom[] atoms) {
        return pairValues(distanceMetric, atoms);
    }

    /**
     * The mean of the pair metric's values over every atom pair of the tuple.
     */
    protected double pairMean(Metric pairMetric, IAtom[] atoms) {
        double sum = 0;
        double[] values = pairValues(pairMetric, atoms);
        for (double value : values) {
            sum += value;
        }
        // With fewer than two atoms, values is empty and the result is 0/0, which is NaN.
        return sum / values.length;
    }

    private double[] pairValues(Metric pairMetric, IAtom[] atoms) {
        // n atoms give n(n-1)/2 pairs; for example 3 atoms give 3 pairs and 4 give 6.
        double[] values = new double[atoms.length * (atoms.length - 1) / 2];
        int k = 0;
        for (int i = 0; i < atoms.length; i++) {
            for (int j = i + 1; j < atoms.length; j++) {
                values[k++] = pairMetric.matrixValue(new IAtom[]{atoms[i], atoms[j]});
            }
        }
        return values;
    }

    @Override
    public double[][] calculateMatrix(IAtomContainer molecule, Cutoff cutoff, ILocalOperationMatrixElement loMatrixElement, boolean totalDistance,
            double[][] matrix) {
        IAtom[] atoms0 = null;
        Metric dmDistanceFromCentre = null;
        if (totalDistance) {
            atoms0 = new IAtom[]{null, new Atom("C", GeometryTools.get3DCenter(molecule))};
            MetricConfiguration dmconf = new MetricConfiguration(MetricType.MINKOWSKI, "m5", new Double[]{2d}, false);
            dmDistanceFromCentre = MetricFactory.getMetric(dmconf);
        }

        int atomCount = molecule.getAtomCount();
        // One array is reused for every cell: the reference atoms sit at the front, and the last
        // two slots are rewritten as i and j change.
        IAtom[] atoms = new IAtom[referenceAtoms.length + 2];
        for (int i = 0; i < referenceAtoms.length; i++) {
            atoms[i] = molecule.getAtom(referenceAtoms[i]);
        }

        // The cutoff sees only the first reference atom's monomer index, plus those of i and j.
        // The cutoff path also requires the molecule to be a PDBProtein.
        int baseAtom = referenceAtoms[0];
        Hashtable<Integer, Integer> cutoffsTable = cutoff != null
                ? ((PDBProtein) molecule).getMonomerAtomIndexes() : null;

        for (int i = 0; i < atomCount; i++) {
            atoms[atoms.length - 2] = molecule.getAtom(i);
            // j runs over all atoms, not from i + 1, because tuple order matters, so every cell is
            // computed on its own.
            for (int j = 0; j < atomCount; j++) {
                atoms[atoms.length - 1] = molecule.getAtom(j);
                double lomVal = loMatrixElement != null ? loMatrixElement.ratio(atoms) : 1;
                double cutoffVal = cutoff != null
                        ? cutoff.cutoff(new int[]{cutoffsTable.get(baseAtom), cutoffsTable.get(i), cutoffsTable.get(j)}) : 1;

                // A zero lom ratio or cutoff skips the metric call and stores 0.
                double newMatrixVal = lomVal != 0d && cutoffVal != 0d ? (calculateMatrixValue(atoms) * lomVal * cutoffVal) : 0d;
                matrix[i][j] = newMatrixVal;
            }
            if (atoms0 != null) {
                IAtom atom0 = molecule.getAtom(i);
                atoms0[0] = atom0;
                // If a cutoff is given, the diagonal is forced to 0. Otherwise it is the Minkowski
                // (parameter 2) distance from atom i to the centre times the lom ratio. Either way
                // it overwrites what the inner loop wrote at (i, i).
                double cutoffVal = cutoff != null ? 0d : 1d;
                double lomVal = loMatrixElement != null ? loMatrixElement.ratio(new IAtom[]{atom0, atom0}) : 1d;
                double diagonalMatrixValue = cutoffVal != 0 ? (lomVal != 0d ? (dmDistanceFromCentre.matrixValue(atoms0) * lomVal) : 0d) : 0d;
                matrix[i][i] = diagonalMatrixValue;
            }
        }
        return matrix;
    }

    /**
     * Atoms compare by reference. Only i = 0 can have length - 1 equal followers, which means
     * every atom is the same object. For example, (a, a, b) returns 0 when total is false but
     * reaches matrixValue when total is true, while (a, a, a) always returns 0.
     */
    private double calculateMatrixValue(IAtom[] atoms) {
        for (int i = 0; i < atoms.length; i++) {
            int equals = 0;
            for (int j = i + 1; j < atoms.length; j++) {
                if (atoms[i] == atoms[j]) {
                    equals++;
                }
            }
            // Nuples with all vertices equal, or with repeated vertices when not total, give zero
            if (equals == atoms.length - 1 || ((equals > 0) && !total)) {
                return 0;
            }
        }
        return this.matrixValue(atoms);
    }
}
