package brinevan.camps.mulims.pdbfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.vecmath.Point3d;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.protein.data.PDBAtom;

import brinevan.camps.mulims.TestFiles;
import brinevan.camps.mulims.protein.PDBProtein;

public class PDBFilterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filters a.pdb (ALA-GLY-SER, with OXT) and b.pdb (GLY-ALA); atom k lies at (k, 2k, resSeq).
     */
    private File[] filter(String... descriptors) throws IOException {
        // newFolder fails if the folder already exists, so filter can run only once per test.
        File dir = tmp.newFolder("in");
        File[] pdbs = {TestFiles.write(dir, "a.pdb", records("ALA 1 N CA C O CB", "GLY 2 N CA C O", "SER 3 N CA C O CB OG OXT")),
            TestFiles.write(dir, "b.pdb", records("GLY 7 N CA C O", "ALA 8 N CA CB"))};
        new PDBFilter().generateRepresentations(Arrays.asList(descriptors), pdbs, tmp.getRoot());
        return pdbs;
    }

    private static String[] records(String... residues) {
        List<String> records = new ArrayList<>();
        for (String residue : residues) {
            String[] f = residue.split(" ");
            int resSeq = Integer.parseInt(f[1]);
            for (int i = 2; i < f.length; i++) {
                // k counts records across the whole file, not per residue: in a.pdb, ALA takes k 0
                // to 4, GLY 5 to 8 and SER 9 to 15. b.pdb starts again at 0 because records is
                // called afresh.
                int k = records.size();
                // The element is the first letter of the atom name, so CA, CB and C become carbon
                // and OXT becomes oxygen.
                records.add(TestFiles.atom(f[i], f[0], "A", resSeq, k, 2 * k, resSeq, f[i].substring(0, 1)));
            }
        }
        return records.toArray(new String[0]);
    }

    /**
     * Checks that root/symbol/file ends with END; reads its atoms as "resName name".
     */
    private List<String> read(String symbol, File pdb) throws IOException {
        File out = new File(new File(tmp.getRoot(), symbol), pdb.getName());
        List<String> lines = Files.readAllLines(out.toPath());
        assertEquals("END", lines.get(lines.size() - 1));
        List<String> atoms = new ArrayList<>();
        for (IAtom atom : new PDBProtein(out).atoms()) {
            atoms.add(((PDBAtom) atom).getResName() + " " + ((PDBAtom) atom).getName());
        }
        return atoms;
    }

    @Test
    public void writesOneFolderPerKnownRepresentation() throws IOException {
        String t = "_N1_B_M1_NS2_TOT_KA_KDS-HWS_MCoMPAs";
        File[] pdbs = filter("CA" + t, "SC" + t, "XX" + t);
        assertEquals(Arrays.asList("ALA CA", "GLY CA", "SER CA"), read("CA", pdbs[0]));
        assertEquals(Arrays.asList("GLY CA", "ALA CA"), read("CA", pdbs[1]));
        // The side-chain output keeps CB and OG but not the terminal OXT, and GLY adds nothing.
        assertEquals(Arrays.asList("ALA CB", "SER CB", "SER OG"), read("SC", pdbs[0]));
        assertEquals(Arrays.asList("ALA CB"), read("SC", pdbs[1]));
        // An unrecognised prefix produces no folder at all.
        assertFalse(new File(tmp.getRoot(), "XX").exists());
    }

    @Test
    public void keepsTheAtomsOfEachFilter() throws IOException {
        File[] pdbs = filter("CB_x", "AB_x", "AVG_x", "AA_x", "CA-CB_x");
        // GLY has no CB, so the CB output keeps its CA in that residue's place.
        assertEquals(Arrays.asList("ALA CB", "GLY CA", "SER CB"), read("CB", pdbs[0]));
        assertEquals(Arrays.asList("ALA CA", "ALA CB", "GLY CA", "SER CA", "SER CB"), read("CA-CB", pdbs[0]));
        // AB keeps N, CA, C and O. The ALA in b.pdb has only N, CA and CB, so just its N and CA
        // remain.
        assertEquals(Arrays.asList("GLY N", "GLY CA", "GLY C", "GLY O", "ALA N", "ALA CA"), read("AB", pdbs[1]));
        // AA keeps every atom of a.pdb: 5 + 4 + 7 = 16.
        assertEquals(16, read("AA", pdbs[0]).size());
        assertEquals(Arrays.asList("ALA CA", "GLY CA", "SER CA"), read("AVG", pdbs[0]));
        PDBProtein average = new PDBProtein(new File(new File(tmp.getRoot(), "AVG"), "a.pdb"));
        // AVG writes one carbon named CA per residue, placed at the mean of the residue's atoms.
        // ALA over k 0 to 4 gives (2, 4, 1), GLY over 5 to 8 gives (6.5, 13, 2), and SER over 9 to
        // 15 gives (12, 24, 3).
        double[][] means = {{2, 4, 1}, {6.5, 13, 2}, {12, 24, 3}};
        for (int i = 0; i < 3; i++) {
            IAtom atom = average.getAtom(i);
            assertEquals("C", atom.getSymbol());
            assertEquals(0, atom.getPoint3d().distance(new Point3d(means[i])), 1e-3);
        }
    }
}
