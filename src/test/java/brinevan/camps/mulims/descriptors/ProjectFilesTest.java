package brinevan.camps.mulims.descriptors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brinevan.camps.mulims.TestFiles;
import brinevan.camps.mulims.matrices.MatrixType;
import brinevan.camps.mulims.matrices.cutoff.CutoffFactory;
import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricType;
import brinevan.camps.mulims.properties.AminoAcidProperty;
import brinevan.camps.mulims.workers.ProjectCalculator;

public class ProjectFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File project(String forms, String matrices, String groups, String cutoff) throws Exception {
        return TestFiles.project(folder.getRoot(), "<distanceToCenterOFF/>", forms, "1", matrices, "<m1 value=\"2\"/>",
                "<pie/><kds/><hws/>", groups, cutoff);
    }

    @Test
    public void descriptorNameGivesProjectAndDescriptor() throws Exception {
        DescriptorTool.saveXmlProjectFromDescriptorName("CA_N1_B_M1_NS2_TOT_KA_KDS-HWS_MCoMPAs", folder.getRoot(), "p");
        AlgebraicDescriptorReader reader = new AlgebraicDescriptorReader(new File(folder.getRoot(), "p.xml"));
        assertEquals(Arrays.asList(AlgebraicDescriptorType.BILINEAR), reader.getAlgebraicForms());
        assertEquals(Arrays.asList(MatrixType.NON_STOCHASTIC), reader.getMatrices());
        assertEquals("2", reader.getOrderRange());
        assertEquals(Arrays.asList(AminoAcidProperty.kds, AminoAcidProperty.hws), reader.getAminoAcidProperties());
        assertTrue(reader.getAtomProperties().isEmpty());
        assertTrue(reader.isTotal() && reader.getLocals().isEmpty() && reader.isCutOffAll());
        assertNull(reader.getCutoffConfiguration());
        MetricConfiguration metric = reader.getMetricConfiguration();
        assertEquals(MetricType.MINKOWSKI, metric.getType());
        assertEquals("m1", metric.getSymbol());
        assertArrayEquals(new Object[]{2.0}, metric.getParameters());
        assertEquals(MuLiMsType.MCoMPAs, reader.getMulimsType());

        AlgebraicDescriptor.createGlobalVariables(1, 0);
        AlgebraicDescriptor.readProperties(1);
        List<AlgebraicDescriptor> descriptors = AlgebraicDescriptorFactory.getAlgebraicDescriptors(reader);
        assertEquals(1, descriptors.size());
        ProjectCalculator.configure(descriptors.get(0), reader);
        assertArrayEquals(new String[]{"B_M1_NS2_TOT_KA_KDS-HWS_MCoMPAs"}, descriptors.get(0).getDescriptorNames());
        // without a metric the name keeps the order too
        descriptors.get(0).setMetric(null);
        assertArrayEquals(new String[]{"B_NS2_TOT_KA_KDS-HWS_MCoMPAs"}, descriptors.get(0).getDescriptorNames());
    }

    @Test
    public void factoryBuildsOneDescriptorPerCombinationMatrixAndGroup() throws Exception {
        AlgebraicDescriptorReader reader = new AlgebraicDescriptorReader(project("<linear/><bilinear/><quadratic/>",
                "<non_stochastic/><simple_stochastic/>", "<total/><positive/><negative/>", "<all/>"));
        List<AlgebraicDescriptor> descriptors = AlgebraicDescriptorFactory.getAlgebraicDescriptors(reader);
        // 3 + 3 + 3 combinations, each with 2 total and 2 * 2 local descriptors
        assertEquals(9 * (2 + 4), descriptors.size());
        for (AlgebraicDescriptor descriptor : descriptors) {
            assertEquals(AlgebraicDescriptorDuples.class, descriptor.getClass());
        }
        reader = new AlgebraicDescriptorReader(project("<threelinear/>", "<non_stochastic/>", "<polar/>", "<all/>"));
        descriptors = AlgebraicDescriptorFactory.getAlgebraicDescriptors(reader);
        assertEquals(1, descriptors.size());
        assertEquals(AlgebraicDescriptorTriples.class, descriptors.get(0).getClass());
    }

    @Test
    public void cutoffChildrenGiveTheirConfiguration() throws Exception {
        AlgebraicDescriptorReader reader = new AlgebraicDescriptorReader(project("<bilinear/>", "<non_stochastic/>", "<total/>",
                "<lagk k=\"1-2\" duplex=\"true\" ternary=\"false\" quaternary=\"false\"/>"
                + "<lagr r=\">2.5;4-6\" duplex=\"true\" ternary=\"true\" quaternary=\"false\"/>"
                + "<area values=\">5\"/><bond_angle values=\"50-60\"/><triangle_perimeter values=\">11\"/>"));
        assertEquals("_LGP[1.0-2.0]_LGL[+2.5;4.0-6.0]_AR[+5.0]_BA[50.0-60.0]_PR[+11.0]_",
                CutoffFactory.getCutoff(reader.getCutoffConfiguration()).toString());
        assertEquals(false, reader.isCutOffAll());
    }

    @Test
    public void selectedDescriptorsGiveOneProjectEach() throws Exception {
        new DescriptorTool().computeSelectedDescriptors(folder.getRoot(), Arrays.asList(
                "CA_N1_B_M1_NS2_TOT_KA_KDS-HWS_MCoMPAs", "SC_N1_F_M1_SS1_o_POS_LGL[+2.5]_KDS_MCoMPAs"), null);
        AlgebraicDescriptorReader second = new AlgebraicDescriptorReader(new File(folder.getRoot(), "11.xml"));
        assertTrue(new File(folder.getRoot(), "01.xml").isFile());
        assertEquals(Arrays.asList(AlgebraicDescriptorType.LINEAR), second.getAlgebraicForms());
        assertTrue(second.isDistanceCenter());
        assertEquals(Arrays.asList(brinevan.camps.mulims.local.LocalType.POSITIVE), second.getLocals());
        assertEquals("_LGL[+2.5]_", CutoffFactory.getCutoff(second.getCutoffConfiguration()).toString());
    }
}
