/*
 * Checks the triple metrics, built as MetricNuples that measure the sides with a Minkowski r = 2
 * distance metric. Most tests call matrixValue on three atoms and compare each rule with a value
 * worked by hand from the side lengths. One test checks the symbol. The last checks
 * calculateMatrix with a fixed reference atom, where the configuration's total flag decides
 * whether triangles with repeated vertices count.
 */
package brinevan.camps.mulims.metrics;

import static brinevan.camps.mulims.metrics.MetricType.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.vecmath.Point3d;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openscience.cdk.Atom;
import org.openscience.cdk.interfaces.IAtom;

import brinevan.camps.mulims.TestFiles;
import brinevan.camps.mulims.protein.PDBProtein;

public class TriplesMetricsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Every metric gets symbol m28 and no parameters; the inner m1 metric with exponent 2 measures
     * the sides, and total is stored in the configuration, not passed at call time.
     */
    private static MetricNuples metric(MetricType type, boolean total) {
        MetricConfiguration configuration = new MetricConfiguration(type, "m28", null, total);
        configuration.setDistanceMetric(new MetricConfiguration(MINKOWSKI, "m1", new Double[]{2d}, false));
        return (MetricNuples) MetricFactory.getMetric(configuration);
    }

    /**
     * Groups a flat coordinate list three at a time into carbon atoms; the integer division drops
     * a trailing one or two numbers.
     */
    private static IAtom[] atoms(double... xyz) {
        IAtom[] atoms = new IAtom[xyz.length / 3];
        for (int i = 0; i < atoms.length; i++) {
            atoms[i] = new Atom("C", new Point3d(xyz[3 * i], xyz[3 * i + 1], xyz[3 * i + 2]));
        }
        return atoms;
    }

    private static void check(IAtom[] atoms, Object[][] table) {
        for (Object[] row : table) {
            // Each row builds its metric with total off; JUnit treats two NaN values as equal, so
            // a NaN row passes only when the metric also returns NaN.
            assertEquals(row[0].toString(), (Double) row[1], metric((MetricType) row[0], false).matrixValue(atoms), 1e-9);
        }
    }

    /** Sides s1 = 3, s2 = 4, s3 = 5: the right angle is at atoms[0]. */
    @Test
    public void rulesOnTheRightTriangle() {
        // Bond angle 53.13 is taken at atoms[1], between sides 3 and 5, not at the right angle;
        // AREA_CIRCLE π fits a circle of radius 2·6/12 = 1, the inradius; MAH 180/47 is 3/(1/3 +
        // 1/4 + 1/5).
        check(atoms(0, 0, 0, 3, 0, 0, 0, 4, 0), new Object[][]{
            {AREA_TRIANGLE, 6d}, {AREA_CIRCLE, Math.PI}, {SIDES_SUMMATION, 12d}, {BOND_ANGLE, 53.1301023542},
            {MIN_RULE, 3d}, {MAX_RULE, 5d}, {AVE_RULE, 4d}, {MED_RULE, 4d}, {RAN_RULE, 2d}, {PRO_RULE, 60d},
            {WAR_RULE, 3d}, {SUM_RULE, 12d}, {JOI_RULE, Math.sqrt(50)}, {ADJ_RULE, 8d}, {ADD_RULE, 7d},
            {MAH_RULE, 180d / 47}, {QUA_RULE, Math.sqrt(50d / 3)}, {GEO_RULE, Math.cbrt(60)},
            // Only the pair (3,0,0)-(0,4,0) counts, -8/17 and -12/25; the origin's pairs give 0.
            {IC_RULE, -8d / 51}, {AC_RULE, -0.16},
            // The origin has no spread, so its pairs are 0/0.
            {PC_RULE, Double.NaN}, {LC_RULE, Double.NaN}});
    }

    /** Pairs: (1,2,3)-(2,4,6) proportional; each with (1,0,0) Pearson -sqrt(3)/2, PC -1/(sqrt(14)-2). */
    @Test
    public void correctedRulesAverageTheDuplexValuesOverThePairs() {
        // LC averages 1 + 2(-√3/2) = 1 - √3 over the three pairs, and PC does the same with 1 and
        // two values of -1/(√14 - 2).
        check(atoms(1, 2, 3, 2, 4, 6, 1, 0, 0), new Object[][]{
            {LC_RULE, (1 - Math.sqrt(3)) / 3}, {PC_RULE, (1 - 2 / (Math.sqrt(14) - 2)) / 3}});
    }

    @Test
    public void symbolShowsTheDistanceMetric() {
        // The triple metric's symbol carries the distance metric's symbol in parentheses.
        assertEquals("m28(m1)", metric(BOND_ANGLE, false).getSymbol());
    }

    /** Sum rule with reference atom 0 over the triangle above, for every ordered pair (i, j). */
    @Test
    public void calculateMatrixZeroesRepeatedVerticesUnlessTotal() throws Exception {
        // The same right triangle as above, as three atoms across two residues; the 3-by-3 matrix
        // is indexed by atom, not by residue.
        PDBProtein protein = TestFiles.protein(dir.getRoot(), "tri.pdb",
                TestFiles.atom("N", "GLY", "A", 1, 0, 0, 0, "N"),
                TestFiles.atom("CA", "GLY", "A", 1, 3, 0, 0, "C"),
                TestFiles.atom("C", "ALA", "A", 2, 0, 4, 0, "C"));
        // Entry [i][j] is the side sum of triangle 0-i-j. Without total, any repeated vertex gives
        // 0, leaving only 1-2 and 2-1 at 12. With total the degenerate triangles count, for
        // example [0][2] = 0 + 4 + 4 = 8 and [1][1] = 3 + 3 + 0 = 6.
        double[][][] expected = {{{0, 0, 0}, {0, 0, 12}, {0, 12, 0}}, {{0, 6, 8}, {6, 6, 12}, {8, 12, 8}}};
        for (int t = 0; t < 2; t++) {
            MetricNuples metric = metric(SUM_RULE, t == 1);
            // Fixes atom 0 as the third vertex of every triangle.
            metric.setReferenceAtoms(new int[]{0});
            // The total argument stays false here, so only the configuration flag switches between
            // the two expected tables.
            double[][] matrix = metric.calculateMatrix(protein, null, null, false, new double[3][3]);
            for (int i = 0; i < 3; i++) {
                assertArrayEquals("total " + (t == 1) + " row " + i, expected[t][i], matrix[i], 1e-9);
            }
        }
    }
}
