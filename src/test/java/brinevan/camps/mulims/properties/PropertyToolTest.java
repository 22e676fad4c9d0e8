/*
 * Checks the per-atom property vectors of PropertyTool and its acronym lookup against
 * DescriptorTool. protein writes three atoms per residue. Each vector entry is the atom's residue
 * property times an optional atom property, and the acronym test round-trips every residue
 * property.
 */
package brinevan.camps.mulims.properties;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.protein.data.PDBAtom;

import brinevan.camps.mulims.TestFiles;
import brinevan.camps.mulims.descriptors.DescriptorTool;

/**
 * Tests the property vectors and acronyms of PropertyTool.
 */
public class PropertyToolTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AminoAcidProperties amino;
    private AtomProperties atoms;

    @Before
    public void setUp() throws Exception {
        // Fresh property tables for each test, passed into every PropertyTool call.
        amino = new AminoAcidProperties();
        atoms = new AtomProperties();
    }

    private IAtomContainer protein(String... residues) throws Exception {
        String[] records = new String[3 * residues.length];
        String[] names = {"N", "CA", "O"};
        for (int i = 0; i < records.length; i++) {
            // Residue i / 3 gets atoms N, CA and O in that order and is numbered from 1. The
            // element is the first letter of the atom name, so CA is carbon.
            records[i] = TestFiles.atom(names[i % 3], residues[i / 3], "A", i / 3 + 1, i, 0, 0, names[i % 3].substring(0, 1));
        }
        return TestFiles.protein(folder.getRoot(), "p.pdb", records);
    }

    private void assertVector(double[] expected, PropertyVector v) {
        assertEquals(expected.length, v.getSize());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], v.getElementAt(i), 1e-9);
        }
    }

    @Test
    public void kdsVectorTimesAtomProperty() throws Exception {
        IAtomContainer c = protein("ALA", "GLY", "SER");
        // Atoms per residue: N, C, O.
        double n = 14.007, cc = 12.011, o = 15.999;
        // With a null atom property the residue value is used as it stands, repeated for each of
        // the residue's three atoms: ALA 1.8, GLY -0.4, SER -0.8.
        assertVector(new double[] {1.8, 1.8, 1.8, -0.4, -0.4, -0.4, -0.8, -0.8, -0.8},
                PropertyTool.getAminoAcidPropertyVector(amino, atoms, AminoAcidProperty.kds, null, c));
        // With mass, each entry is the residue value times the atom's mass; for example, ALA's N
        // gives 1.8 × 14.007.
        assertVector(new double[] {1.8 * n, 1.8 * cc, 1.8 * o, -0.4 * n, -0.4 * cc, -0.4 * o, -0.8 * n, -0.8 * cc, -0.8 * o},
                PropertyTool.getAminoAcidPropertyVector(amino, atoms, AminoAcidProperty.kds, AtomProperty.mass, c));
        assertVector(new double[] {1, 1, 1, 1, 1, 1, 1, 1, 1},
                PropertyTool.getAminoAcidPropertyVector(amino, atoms, AminoAcidProperty.unit, AtomProperty.unit, c));
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingResidueThrows() throws Exception {
        IAtomContainer c = protein("ALA");
        ((PDBAtom) c.getAtom(0)).setResName("XYZ");
        PropertyTool.getAminoAcidPropertyVector(amino, atoms, AminoAcidProperty.kds, null, c);
    }

    @Test
    public void acronymsInvertDescriptorTool() {
        for (AminoAcidProperty p : AminoAcidProperty.values()) {
            if (p != AminoAcidProperty.unit) {
                // Each property's acronym must map back through DescriptorTool to the enum name;
                // unit is left out of this round trip.
                assertEquals(p.name(), DescriptorTool.getPropertyAccordingtoAcronym(PropertyTool.getAcronymAccordingToAminoAcidProperty(p)));
            }
        }
    }
}
