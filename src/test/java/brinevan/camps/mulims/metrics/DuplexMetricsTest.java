/*
 * Checks the pair metrics that MetricFactory builds from MetricType constants, taking the first
 * entries of MetricType in order and matching each against a value worked by hand. One test feeds
 * two atoms whose positions are the vectors p and q to matrixValue. The other builds a
 * four-residue protein and checks that calculateMatrix fills a symmetric matrix. Its off-diagonal
 * entries must equal matrixValue for the same atoms, and its diagonal must follow the total flag.
 */
package brinevan.camps.mulims.metrics;

import static org.junit.Assert.assertEquals;

import javax.vecmath.Point3d;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openscience.cdk.Atom;
import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.TestFiles;
import brinevan.camps.mulims.protein.PDBProtein;

public class DuplexMetricsTest {

    /**
     * Values for p = (1,2,3), q = (2,4,6), in MetricType order: a = Σpq = 28, b = Σp² = 14,
     * c = Σq² = 56, means 2 and 4, |p-q| = (1,2,3).
     */
    private static final double[] EXPECTED = {
        Math.sqrt(14),                      // Minkowski, r = 2
        3,                                  // Chebyshev
        1,                                  // Canberra: 1/3 + 2/6 + 3/9
        6 / 18d,                            // Lance-Williams
        Math.sqrt(1 / 3d),                  // Clark
        6 / 12d,                            // Soergel
        (Math.sqrt(2) - 1) * Math.sqrt(6),  // Bhattacharyya
        1.5,                                // Wave-Edges: 3 * (1 - 1/2)
        0,                                  // Angular Separation
        Math.log(24),                       // Sl-Like: ln 2 + ln 3 + ln 4
        Math.sqrt(14 / 3d),                 // Average Euclidean
        14,                                 // Squared Euclidean
        1,                                  // Pearson
        1,                                  // Cosine-Ochiai
        0,                                  // Chord
        3 * 27.5 * 27.5 / 784,              // Fossum
        28 / 42d,                           // Tanimoto
        1.25,                               // Kulczynski: (2 + 1/2) / 2
        28 / 56d,                           // Sokal-Sneath
        2,                                  // Simpson
        6 / 12d,                            // Ruzicka
        56 / 70d,                           // Dice
        4 / 11d,                            // Identity-Corrected: 2(28/3 - 8) / (70/3 - 16)
        0.8,                                // Additivity: 2 * 4 / (2 + 8)
        1                                   // Proportionality-Corrected
    };

    /**
     * Temporary directory for the PDB file written by the matrix test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Metric metric(int k) {
        MetricType type = MetricType.values()[k];
        // The index k ties EXPECTED, the type order and the symbol m(k+1) together; the single
        // parameter 2 is the Minkowski exponent r that EXPECTED assumes.
        return MetricFactory.getMetric(new MetricConfiguration(type, "m" + (k + 1), new Double[]{2d}, false));
    }

    @Test
    public void eachDuplexMetricGivesItsFormulaValue() {
        // q is exactly 2p, so shape-only measures such as Pearson and Cosine-Ochiai reach 1 while
        // size-sensitive ones do not.
        IAtom[] atoms = {new Atom("C", new Point3d(1, 2, 3)), new Atom("C", new Point3d(2, 4, 6))};
        for (int k = 0; k < EXPECTED.length; k++) {
            Metric metric = metric(k);
            // Tolerance 1e-12, since each expected value is exact up to floating-point rounding.
            assertEquals(MetricType.values()[k].name(), EXPECTED[k], metric.matrixValue(atoms), 1e-12);
            assertEquals("m" + (k + 1), metric.getSymbol());
        }
    }

    @Test
    public void matrixIsSymmetricWithZeroOrCentreDistanceDiagonal() throws Exception {
        double[][] xyz = {{1, 2, 3}, {2.5, 0.5, 4}, {3, 5, 1.5}, {0.5, 1.5, 2}};
        int n = xyz.length;
        String[] records = new String[n];
        // Centroid of the four positions, built by adding each coordinate divided by n: x = (1 +
        // 2.5 + 3 + 0.5)/4 = 1.75, y = 2.25, z = 2.625.
        double[] centre = new double[3];
        for (int i = 0; i < n; i++) {
            records[i] = TestFiles.atom("CA", "ALA", "A", i + 1, xyz[i][0], xyz[i][1], xyz[i][2], "C");
            for (int d = 0; d < 3; d++) {
                centre[d] += xyz[i][d] / n;
            }
        }
        PDBProtein protein = TestFiles.protein(folder.getRoot(), "p.pdb", records);

        for (int k = 0; k < EXPECTED.length; k++) {
            Metric metric = metric(k);
            for (boolean total : new boolean[]{false, true}) {
                // Each call gets a new n-by-n array to fill, for both values of total.
                double[][] m = metric.calculateMatrix(protein, null, null, total, new double[n][n]);
                String what = metric + (total ? " total" : "");
                for (int i = 0; i < n; i++) {
                    double fromCentre = Math.sqrt(Math.pow(xyz[i][0] - centre[0], 2)
                            + Math.pow(xyz[i][1] - centre[1], 2) + Math.pow(xyz[i][2] - centre[2], 2));
                    // With total, the diagonal holds the atom's distance to the centroid, for atom
                    // 0 sqrt(0.75² + 0.25² + 0.375²) = 0.875; without total it holds 0. Either way
                    // it is the same for every metric, whatever formula the metric uses off the
                    // diagonal.
                    assertEquals(what, total ? fromCentre : 0, m[i][i], 1e-9);
                    for (int j = i + 1; j < n; j++) {
                        // Both m[i][j] and m[j][i] must equal the pair value exactly, which checks
                        // symmetry too.
                        double value = metric.matrixValue(new IAtom[]{protein.getAtom(i), protein.getAtom(j)});
                        assertEquals(what, value, m[i][j], 0);
                        assertEquals(what, value, m[j][i], 0);
                    }
                }
            }
        }
    }
}
