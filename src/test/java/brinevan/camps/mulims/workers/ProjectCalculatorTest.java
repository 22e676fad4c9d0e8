/*
 * Tests ProjectCalculator end to end, along with its matrix, report and error paths, on three CA
 * atoms at the corners of a 3-4-5 triangle. project writes a configuration with bilinear and
 * linear forms, orders 1 to 3, three matrix types, Minkowski value 2, kds and hws, total and
 * positive groups, and the all cutoff. Output comes back as CSV columns keyed by descriptor name,
 * with one row per atom.
 */
package brinevan.camps.mulims.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openscience.cdk.protein.data.PDBAtom;
import org.openscience.cdk.qsar.DescriptorValue;
import org.openscience.cdk.qsar.result.DoubleArrayResult;

import brinevan.camps.mulims.TestFiles;
import brinevan.camps.mulims.descriptors.AlgebraicDescriptor;
import brinevan.camps.mulims.descriptors.AlgebraicDescriptorFactory;
import brinevan.camps.mulims.descriptors.AlgebraicDescriptorReader;
import brinevan.camps.mulims.descriptors.MuLiMsType;
import brinevan.camps.mulims.descriptors.Nuples;
import brinevan.camps.mulims.local.LocalType;
import brinevan.camps.mulims.matrices.MatrixGeneratorDuples;
import brinevan.camps.mulims.matrices.MatrixType;
import brinevan.camps.mulims.matrices.cutoff.CutoffConfiguration;
import brinevan.camps.mulims.matrices.cutoff.CutoffFactory;
import brinevan.camps.mulims.matrices.cutoff.CutoffValueGreatherThan;
import brinevan.camps.mulims.metrics.Metric;
import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricFactory;
import brinevan.camps.mulims.metrics.MetricType;
import brinevan.camps.mulims.protein.PDBProtein;

public class ProjectCalculatorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File pdb;

    /**
     * ALA, GLY and SER at the corners of a 3-4-5 triangle: kds 1.8, -0.4, -0.8; hws -0.5, 0, 0.3.
     */
    @Before
    public void triangle() throws Exception {
        pdb = TestFiles.write(folder.getRoot(), "a.pdb",
                TestFiles.atom("CA", "ALA", "A", 1, 0, 0, 0, "C"),
                TestFiles.atom("CA", "GLY", "A", 2, 3, 0, 0, "C"),
                TestFiles.atom("CA", "SER", "A", 3, 0, 4, 0, "C"));
    }

    private File project(String options) throws Exception {
        // The orders "1,3" produce orders 1, 2 and 3, as the NS2 column and the order-3 report
        // show.
        return TestFiles.project(folder.getRoot(), options, "<bilinear/><linear/>", "1,3",
                "<non_stochastic/><simple_stochastic/><mutual_probability/>", "<m1 value=\"2\"/>", "<kds/><hws/>",
                "<total/><positive/>", "<all/>");
    }

    @Test
    public void writesOneLinePerAtomAndOneColumnPerNameAndOrder() throws Exception {
        File second = TestFiles.write(folder.getRoot(), "b.pdb", TestFiles.atom("CA", "LYS", "A", 1, 0, 0, 0, "C"),
                TestFiles.atom("CA", "LYS", "A", 2, 1, 0, 0, "C"));
        File out = new File(folder.getRoot(), "out.csv");
        ProjectCalculator.main(new String[]{project("<distanceToCenterOFF/>").getPath(), out.getPath(), pdb.getPath(),
            second.getPath()});
        Map<String, double[]> columns = TestFiles.columns(out);
        // 3 property combinations, 3 matrices, 2 groups, 3 orders
        assertEquals(2 + 54, columns.size());
        // Row 1 is the first row after the header: the file name without .pdb, then residue name,
        // number and atom name.
        assertTrue(Files.readAllLines(out.toPath()).get(1).startsWith("a,ALA1.CA,"));
        // x_i/2 (M y)_i + y_i/2 (M x)_i over the distances 3, 4, 5 and their squares
        assertArrayEquals(new double[]{2.18, 0, 1.58, -11.7, -11.7}, columns.get("B_M1_NS1_TOT_KA_KDS-HWS_MCoMPAs"), 1e-9);
        // Order 2 squares each distance rather than taking a matrix power: with 9 and 16, ALA gets
        // 0.9 × 4.8 + -0.25 × -16.4 = 8.42.
        assertEquals(8.42, columns.get("B_M1_NS2_TOT_KA_KDS-HWS_MCoMPAs")[0], 1e-9);
        // The linear form acts like the bilinear one with y all ones: for ALA, (1.8 × 7 + -4.4) /
        // 2 = 4.1.
        assertEquals(4.1, columns.get("F_M1_NS1_TOT_KA_KDS_MCoMPAs")[0], 1e-9);
        // The positive group keeps only the LYS rows; the triangle's rows become 0.
        assertArrayEquals(new double[]{0, 0, 0, -11.7, -11.7}, columns.get("B_M1_NS1_POS_KA_KDS-HWS_MCoMPAs"), 1e-9);
        double sum = 0;
        for (double value : columns.get("B_M1_MP1_TOT_KA_KDS-HWS_MCoMPAs")) {
            sum += value;
        }
        // x·M·y over the sum of M: 3.76 / 24 for the triangle, -23.4 / 2 for the LYS pair
        assertEquals(3.76 / 24 - 11.7, sum, 1e-9);
    }

    @Test
    public void matricesFollowTypeOrderCentreCutoffAndGroup() throws Exception {
        PDBProtein protein = new PDBProtein(pdb);
        // Minkowski with value 2 is the Euclidean distance.
        Metric euclidean = MetricFactory.getMetric(new MetricConfiguration(MetricType.MINKOWSKI, "m1", new Double[]{2.0}, false));
        MatrixGeneratorDuples generator = new MatrixGeneratorDuples(null, MatrixType.NON_STOCHASTIC, Nuples.Duples);
        generator.generateMatrix(protein, false, true, MuLiMsType.MCoMPAs, euclidean, null);
        // Order -1 holds reciprocal distances: ALA's row has 1/3 and 1/4.
        assertArrayEquals(new double[]{0, 1 / 3.0, 1 / 4.0}, generator.getMatrix(euclidean, MatrixType.NON_STOCHASTIC, -1).matrix[0], 1e-12);
        // Simple stochastic divides each row by its own sum: GLY's row of 3, 0, 5 is divided by 8.
        assertArrayEquals(new double[]{3 / 8.0, 0, 5 / 8.0}, generator.getMatrix(euclidean, MatrixType.SIMPLE_STOCHASTIC, 1).matrix[1], 1e-12);
        // Mutual probability divides by the sum of the whole matrix, 2 × (3 + 4 + 5) = 24.
        assertArrayEquals(new double[]{4 / 24.0, 5 / 24.0, 0}, generator.getMatrix(euclidean, MatrixType.MUTUAL_PROBABILITY, 1).matrix[2], 1e-12);

        generator.generateMatrix(protein, true, true, MuLiMsType.MCoMPAs, euclidean, null);
        // centre (1, 4/3, 0)
        assertArrayEquals(new double[]{5 / 3.0, 3, 4}, generator.getMatrix(euclidean, MatrixType.NON_STOCHASTIC, 1).matrix[0], 1e-9);

        CutoffConfiguration lagr = new CutoffConfiguration(true);
        lagr.setGeometricValues(Arrays.asList(new CutoffValueGreatherThan(3.5f, null)), true, false, false);
        generator.generateMatrix(protein, false, true, MuLiMsType.MCoMPAs, euclidean, CutoffFactory.getCutoff(lagr));
        // The greater-than-3.5 cutoff zeroes the distance 3 and keeps the 4.
        assertArrayEquals(new double[]{0, 0, 4}, generator.getMatrix(euclidean, MatrixType.NON_STOCHASTIC, 1).matrix[0], 1e-12);

        // no metric: the contact matrix, weighted by the share of NONPOLAR residues (ALA, GLY)
        generator = new MatrixGeneratorDuples(LocalType.NONPOLAR, MatrixType.NON_STOCHASTIC, Nuples.Duples);
        generator.generateMatrix(protein, false, true, MuLiMsType.MCoMPAs, null, null);
        // ALA and GLY are both nonpolar, giving 1; only one of ALA and SER is, giving 0.5. A delta
        // of 0 requires exact values.
        assertArrayEquals(new double[]{0, 1, 0.5}, generator.getMatrix(null, MatrixType.NON_STOCHASTIC, 1).matrix[0], 0);
    }

    @Test
    public void reportIsWrittenWhenAsked() throws Exception {
        File reports = folder.newFolder("reports");
        ProjectCalculator.main(new String[]{project("<distanceToCenterOFF/><report path=\"" + reports.getPath() + "/\"/>").getPath(),
            new File(folder.getRoot(), "out.csv").getPath(), pdb.getPath()});
        // Report files are named by the PDB base name, an underscore and the column name.
        String report = new String(Files.readAllBytes(new File(reports, "a_B_M1_NS1_TOT_KA_KDS-HWS_MCoMPAs").toPath()));
        assertTrue(report.contains("Matrix order 3") && report.contains("LOVIS Vector order 3"));

        // a report folder that cannot be written gives NaN values
        File out = new File(folder.getRoot(), "none.csv");
        ProjectCalculator.main(new String[]{project("<distanceToCenterOFF/><report path=\"" + folder.getRoot() + "/none/\"/>").getPath(),
            out.getPath(), pdb.getPath()});
        assertTrue(Double.isNaN(TestFiles.columns(out).get("B_M1_NS1_TOT_KA_KDS-HWS_MCoMPAs")[0]));
    }

    @Test
    public void residueWithoutPropertiesGivesNaNAndMissingFileExits() throws Exception {
        AlgebraicDescriptorReader reader = new AlgebraicDescriptorReader(project("<distanceToCenterOFF/>"));
        // Global variables and property tables are set before the first descriptor of the project
        // is built and configured for calculate.
        AlgebraicDescriptor.createGlobalVariables(1, 0);
        AlgebraicDescriptor.readProperties(1);
        AlgebraicDescriptor descriptor = AlgebraicDescriptorFactory.getAlgebraicDescriptors(reader).get(0);
        ProjectCalculator.configure(descriptor, reader);
        PDBProtein protein = new PDBProtein(pdb);
        ((PDBAtom) protein.getAtom(1)).setResName("HOH");
        DescriptorValue value = descriptor.calculate(protein);
        assertEquals(3, value.getValue().length());
        assertTrue(Double.isNaN(((DoubleArrayResult) value.getValue()).get(2)));

        // main runs in its own JVM so that its exit status can be read. Merging stderr into stdout
        // captures the message whichever stream prints it.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), ProjectCalculator.class.getName(),
                project("<distanceToCenterOFF/>").getPath(), "out.csv", "missing.pdb").redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        // A missing input file ends the process with status 1, and the output names the file.
        assertEquals(1, process.waitFor());
        assertTrue(output, output.contains("missing.pdb"));
    }
}
