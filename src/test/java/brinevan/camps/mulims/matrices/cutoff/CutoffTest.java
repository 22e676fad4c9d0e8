/*
 * Checks the cutoff chains that CutoffFactory builds from a CutoffConfiguration against one fixed
 * protein of five monomers: four residues of chain A with CA atoms at the origin, (3,0,0), (0,4,0)
 * and (0,0,12), and one residue of chain B at (0,0,20). Each test fills a configuration and gets
 * the chain. It binds the chain to the protein with setMolecule, then asks cutoff about index
 * pairs or triples and expects exactly 1 for accepted and 0 for rejected. Distance layers are
 * checked by bounds on geometry and on peptide links, and triangle layers by area, angle and
 * perimeter. The chain's text is checked by a round trip through a saved descriptor project.
 */
package brinevan.camps.mulims.matrices.cutoff;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brinevan.camps.mulims.TestFiles;
import brinevan.camps.mulims.descriptors.AlgebraicDescriptorReader;
import brinevan.camps.mulims.descriptors.DescriptorTool;
import brinevan.camps.mulims.protein.PDBProtein;

public class CutoffTest {

    /**
     * A fresh directory for each test, holding the PDB file written in the setup; JUnit deletes it
     * after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Rebuilt before every test, so each test binds its chains to its own molecule.
     */
    private PDBProtein protein;

    @Before
    public void fiveResiduesInTwoChains() throws Exception {
        // Monomer i is residue i in file order; residue 1 of chain A also carries a CB at
        // (0,0,-1), so monomer 0 holds two atoms and the others one.
        protein = TestFiles.protein(folder.getRoot(), "p.pdb",
                TestFiles.atom("CA", "ALA", "A", 1, 0, 0, 0, "C"),
                TestFiles.atom("CB", "ALA", "A", 1, 0, 0, -1, "C"),
                TestFiles.atom("CA", "GLY", "A", 2, 3, 0, 0, "C"),
                TestFiles.atom("CA", "SER", "A", 3, 0, 4, 0, "C"),
                TestFiles.atom("CA", "LYS", "A", 4, 0, 0, 12, "C"),
                TestFiles.atom("CA", "ALA", "B", 1, 0, 0, 20, "C"));
    }

    /**
     * Wraps the layer values in a fixed-size list, the form the configuration setters take.
     */
    private static List<CutoffValue> values(CutoffValue... values) {
        return Arrays.asList(values);
    }

    /**
     * Asks the chain about every monomer pair i &lt; j and compares with the accepted pairs.
     */
    private void assertPairs(CutoffConfiguration configuration, String accepted) {
        // The factory turns the configuration into a chain of layers before the same pair check
        // runs.
        assertPairs(CutoffFactory.getCutoff(configuration), accepted);
    }

    /**
     * Binds the protein first, because the layers read monomer positions and links from it.
     * accepted holds two-digit codes, and pair i-j counts as accepted when the code ij appears, so
     * "01 12" accepts 0-1 and 1-2 and rejects the other eight pairs.
     */
    private void assertPairs(Cutoff cutoff, String accepted) {
        cutoff.setMolecule(protein);
        for (int i = 0; i < 5; i++) {
            for (int j = i + 1; j < 5; j++) {
                // The message names the pair, and delta 0 demands an exact 1 or 0.
                assertEquals(i + "-" + j, accepted.contains(i + "" + j) ? 1 : 0, cutoff.cutoff(new int[]{i, j}), 0);
            }
        }
    }

    @Test
    public void distanceCutoffsAcceptPairsByGeometryPeptideLinksAndBoth() {
        // With a geometric bound above 3.5, monomers 0 and 1, whose CAs are 3 apart, form the only
        // pair not accepted; the chain B monomer passes with every partner, since only distance
        // counts in this layer.
        CutoffConfiguration geometric = new CutoffConfiguration(true);
        geometric.setGeometricValues(values(new CutoffValueGreatherThan(3.5f, null)), true, false, false);
        assertPairs(geometric, "02 03 04 12 13 14 23 24 34");

        CutoffConfiguration topological = new CutoffConfiguration(true);
        // With a topological interval of 1 to 2 links, chain A runs 0-1-2-3, so 0-3 at three links
        // is rejected, and monomer 4, alone in chain B, pairs with nothing.
        topological.setTopologicalValues(values(new CutoffValueInterval(1, null, 2, null)), true, false, false);
        assertPairs(topological, "01 02 12 13 23");

        CutoffConfiguration both = new CutoffConfiguration(true);
        // With both bounds set, only pairs that each accepts remain: the topological set minus
        // 0-1, which the geometric bound rejects.
        both.setTopologicalValues(values(new CutoffValueInterval(1, null, 2, null)), true, false, false);
        both.setGeometricValues(values(new CutoffValueGreatherThan(3.5f, null)), true, false, false);
        assertPairs(both, "02 12 13 23");
        // a pair layer over another pair layer keeps the smaller answer of the two
        assertPairs(new CutoffDistance(new CutoffDistance(new CutoffBasic(), CutoffType.CUTOFF_2_DISTANCE,
                both.getTopologicalValues(), null, true), CutoffType.CUTOFF_2_DISTANCE, null, both.getGeometricValues(), true),
                "02 12 13 23");

        // mono-based work reads the same peptide links
        CutoffConfiguration monoBased = new CutoffConfiguration(false);
        // The same topological values in a configuration built with false must give the same five
        // pairs.
        monoBased.setTopologicalValues(topological.getTopologicalValues(), true, false, false);
        assertPairs(monoBased, "01 02 12 13 23");
    }

    @Test
    public void triangleLayersJudgeTriplesAndPassPairsOn() {
        // Three triangle layers: area 5 to 10, bond angle 50 to 60 degrees, perimeter 11 to 13.
        CutoffConfiguration configuration = new CutoffConfiguration(true);
        configuration.setAreaValues(values(new CutoffValueInterval(5, null, 10, null)));
        configuration.setBondAngleValues(values(new CutoffValueInterval(50, null, 60, null)));
        configuration.setTrianglePerimeterValues(values(new CutoffValueInterval(11, null, 13, null)));
        // Each listed type is checked alone, so the full chain passing cannot hide a layer that
        // rejects; the else branch treats any type other than area and angle as perimeter.
        for (CutoffType type : configuration.getCutoffTypes()) {
            CutoffConfiguration single = new CutoffConfiguration(true);
            if (type == CutoffType.CUTOFF_AREA) {
                single.setAreaValues(configuration.getAreaValues());
            } else if (type == CutoffType.CUTOFF_BOND_ANGLE) {
                single.setBondAngleValues(configuration.getBondAngleValues());
            } else {
                single.setTrianglePerimeterValues(configuration.getTrianglePerimeterValues());
            }
            Cutoff cutoff = CutoffFactory.getCutoff(single);
            cutoff.setMolecule(protein);
            // triangle 0-1-2: area 6, angle 53.13 at monomer 1, perimeter 12
            assertEquals(type.name(), 1, cutoff.cutoff(new int[]{0, 1, 2}), 0);
            // A pair has no third vertex, and each triangle layer lets it through with 1.
            assertEquals(type.name(), 1, cutoff.cutoff(new int[]{0, 1}), 0);
        }
        Cutoff chain = CutoffFactory.getCutoff(configuration);
        chain.setMolecule(protein);
        // In the full chain a triple must fit all three ranges. 0-1-3 fails both area and
        // perimeter. 1-0-2 keeps area 6 and perimeter 12, but its angle, taken at the middle
        // index, is 90 degrees, outside 50 to 60.
        assertEquals(1, chain.cutoff(new int[]{0, 1, 2}), 0);
        // area 18, perimeter 27.4
        assertEquals(0, chain.cutoff(new int[]{0, 1, 3}), 0);
        // angle 90 at monomer 0
        assertEquals(0, chain.cutoff(new int[]{1, 0, 2}), 0);
    }

    @Test
    public void chainTextIsReadBackFromDescriptorNames() throws Exception {
        CutoffConfiguration configuration = new CutoffConfiguration(true);
        configuration.setGeometricValues(values(new CutoffValueGreatherThan(2.5f, null)), true, false, false);
        configuration.setTopologicalValues(values(new CutoffValueGreatherThan(1, null)), true, false, false);
        // The geometric bound is set before the topological one, yet the text lists LGP before
        // LGL, so the chain fixes the layer order itself; the bound 1 prints as +1.0.
        String text = CutoffFactory.getCutoff(configuration).toString();
        assertEquals("_LGP[+1.0]_LGL[+2.5]_", text);

        // The chain text sits inside a descriptor name; saving writes p.xml into the folder, and
        // the configuration the reader rebuilds from it must print the same text.
        DescriptorTool.saveXmlProjectFromDescriptorName("CA_N1_B_M1_NS2_TOT" + text + "KDS_MCoMPAs", folder.getRoot(), "p");
        AlgebraicDescriptorReader reader = new AlgebraicDescriptorReader(new File(folder.getRoot(), "p.xml"));
        assertEquals(text, CutoffFactory.getCutoff(reader.getCutoffConfiguration()).toString());
    }
}
