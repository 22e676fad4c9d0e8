/*
 * Checks the triple descriptor forms on four atoms at the corners of a 3 × 4 rectangle. rectangle
 * runs ProjectCalculator with a threelinear and a cubic form, orders 1 and 2, non-stochastic and
 * mutual probability matrices, and the given cutoff, then returns the CSV columns. distinctTriples
 * computes the triple form from the property constants. Each test compares a column's sum with
 * that form times the weight that every triangle shares.
 */
package brinevan.camps.mulims.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brinevan.camps.mulims.TestFiles;
import brinevan.camps.mulims.descriptors.AlgebraicDescriptor;
import brinevan.camps.mulims.descriptors.AlgebraicDescriptorFactory;
import brinevan.camps.mulims.descriptors.AlgebraicDescriptorReader;
import brinevan.camps.mulims.matrices.MatrixType;
import brinevan.camps.mulims.protein.PDBProtein;

public class TriplesDescriptorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // ALA, GLY, SER, LYS
    private static final double[] ECI = {0.05, 0.02, 0.56, 0.53};
    private static final double[] KDS = {1.8, -0.4, -0.8, -3.9};
    private static final double[] HWS = {-0.5, 0, 0.3, 3.0};

    /**
     * Runs ProjectCalculator over four atoms at the corners of a 3 x 4 rectangle, where every
     * triangle has area 6 and sides 3, 4 and 5.
     */
    private Map<String, double[]> rectangle(String cutoff) throws Exception {
        // Atoms at (0,0,0), (3,0,0), (0,4,0) and (3,4,0), so any three of them form a 3-4-5 right
        // triangle.
        File pdb = TestFiles.write(folder.getRoot(), "r.pdb",
                TestFiles.atom("CA", "ALA", "A", 1, 0, 0, 0, "C"),
                TestFiles.atom("CA", "GLY", "A", 2, 3, 0, 0, "C"),
                TestFiles.atom("CA", "SER", "A", 3, 0, 4, 0, "C"),
                TestFiles.atom("CA", "LYS", "A", 4, 3, 4, 0, "C"));
        File project = TestFiles.project(folder.getRoot(), "<distanceToCenterOFF/>", "<threelinear/><threelinear_cubic/>",
                "1,2", "<non_stochastic/><mutual_probability/>", "<m28/>", "<kds/><hws/><eci/>", "<total/>", cutoff);
        File out = new File(folder.getRoot(), "out.csv");
        ProjectCalculator.main(new String[]{project.getPath(), out.getPath(), pdb.getPath()});
        return TestFiles.columns(out);
    }

    /**
     * Σ x[a]·y[i]·z[j] over the triples of distinct atoms.
     */
    private static double distinctTriples(double[] x, double[] y, double[] z) {
        double sum = 0;
        // Ordered triples of distinct atoms give 4 × 3 × 2 = 24 nonzero terms; any repeated index
        // adds 0.
        for (int a = 0; a < 4; a++) {
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    sum += a != i && a != j && i != j ? x[a] * y[i] * z[j] : 0;
                }
            }
        }
        return sum;
    }

    private static double sum(double[] values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return sum;
    }

    @Test
    public void loviVectorsSumToTheTripleFormOverTheSlices() throws Exception {
        Map<String, double[]> columns = rectangle("<all/>");
        // The triple form gives one ECI-KDS-HWS combination and the cubic form one per property,
        // so (1 + 3) × 2 matrix types × 2 orders = 16 columns beside the two identifier columns.
        assertEquals(2 + 16, columns.size());
        double form = distinctTriples(ECI, KDS, HWS);
        // Every triangle has area 6, so each tensor element is 6 at order 1 and the column sums to
        // 6 times the form.
        assertEquals(6 * form, sum(columns.get("Tr_M28(M1)_NS1_TOT_KA_ECI-KDS-HWS_MCoMPAs")), 1e-9);
        // Order 2 squares each element: 6² = 36.
        assertEquals(36 * form, sum(columns.get("Tr_M28(M1)_NS2_TOT_KA_ECI-KDS-HWS_MCoMPAs")), 1e-9);
        // the mutual probability tensor sums to 1 over its 24 equal elements
        assertEquals(form / 24, sum(columns.get("Tr_M28(M1)_MP2_TOT_KA_ECI-KDS-HWS_MCoMPAs")), 1e-9);
        // The cubic form uses one property in all three slots, here KDS three times.
        assertEquals(6 * distinctTriples(KDS, KDS, KDS), sum(columns.get("TrC_M28(M1)_NS1_TOT_KA_KDS_MCoMPAs")), 1e-9);
    }

    @Test
    public void geometricCutoffWeighsEachTripleBySidesKept() throws Exception {
        // sides longer than 3.5 pass: two of the three sides of every triangle, so 6 * 2/3 = 4
        Map<String, double[]> columns = rectangle(
                "<lagr r=\">3.5\" duplex=\"true\" ternary=\"true\" quaternary=\"false\"/>");
        double form = distinctTriples(ECI, KDS, HWS);
        // Sides 4 and 5 pass the cutoff and side 3 does not, so each element is 6 × 2/3 = 4.
        assertEquals(4 * form, sum(columns.get("Tr_M28(M1)_NS1_TOT_LGL[+3.5]_ECI-KDS-HWS_MCoMPAs")), 1e-9);
        // Order 2 squares the weighted element, 4² = 16, rather than weighting 36 by 2/3.
        assertEquals(16 * form, sum(columns.get("Tr_M28(M1)_NS2_TOT_LGL[+3.5]_ECI-KDS-HWS_MCoMPAs")), 1e-9);
        // an area layer written first, keeping every triangle, still reaches the lagr layer
        columns = rectangle("<area values=\"5-7\"/>"
                + "<lagr r=\">3.5\" duplex=\"true\" ternary=\"true\" quaternary=\"false\"/>");
        // The column name lists the lagr layer before the area layer, even though area is written
        // first.
        assertEquals(4 * form, sum(columns.get("Tr_M28(M1)_NS1_TOT_LGL[+3.5]_AR[5.0-7.0]_ECI-KDS-HWS_MCoMPAs")), 1e-9);
    }

    @Test
    public void failedPassReachesTheCaller() throws Exception {
        AlgebraicDescriptorReader reader = new AlgebraicDescriptorReader(TestFiles.project(folder.getRoot(),
                "<distanceToCenterOFF/>", "<threelinear/>", "1", "<non_stochastic/><mutual_probability/>", "<m28/>",
                "<kds/><hws/><eci/>", "<total/>", "<all/>"));
        AlgebraicDescriptor.createGlobalVariables(1, 0);
        AlgebraicDescriptor.readProperties(1);
        PDBProtein protein = TestFiles.protein(folder.getRoot(), "p.pdb",
                TestFiles.atom("CA", "ALA", "A", 1, 0, 0, 0, "C"),
                TestFiles.atom("CA", "GLY", "A", 2, 3, 0, 0, "C"),
                TestFiles.atom("CA", "SER", "A", 3, 0, 4, 0, "C"));
        // an atom without coordinates fails every slice of the metric
        protein.getAtom(1).setPoint3d(null);
        for (AlgebraicDescriptor descriptor : AlgebraicDescriptorFactory.getAlgebraicDescriptors(reader)) {
            ProjectCalculator.configure(descriptor, reader);
            // Every descriptor of the project must throw an IllegalStateException. Its message
            // depends on the matrix type: mutual probability fails while computing its scaling
            // sums, and the others fail in the LOVI pass.
            assertEquals(descriptor.getMatrixType() == MatrixType.MUTUAL_PROBABILITY
                    ? "mutual probability scaling sums failed" : "LOVI pass failed",
                    assertThrows(IllegalStateException.class, () -> descriptor.calculate(protein)).getMessage());
        }
    }
}
