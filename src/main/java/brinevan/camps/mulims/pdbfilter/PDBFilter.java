package brinevan.camps.mulims.pdbfilter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.vecmath.Point3d;

import org.openscience.cdk.geometry.GeometryTools;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IMonomer;
import org.openscience.cdk.protein.data.PDBAtom;

import brinevan.camps.mulims.protein.PDBProtein;

/**
 * Writes, for each representation named by the descriptors, a copy of every PDB file that keeps
 * only the atoms of that representation.
 */
public class PDBFilter {

    /**
     * The names of the backbone atoms.
     */
    private static final List<String> BACKBONE = Arrays.asList("N", "CA", "C", "O");

    /**
     * Writes root/symbol/file name for every distinct representation of the descriptors and every
     * PDB file: the kept atoms as ATOM records, then END. The representation is the text of a
     * descriptor name before its first "_"; a symbol that names no filter type is reported on
     * stderr and skipped.
     *
     * @param descriptors the descriptor names.
     * @param pdbFiles    the PDB files to filter.
     * @param root        the folder that receives one folder per representation.
     * @throws IOException when a PDB file cannot be read or a filtered file cannot be written.
     */
    public void generateRepresentations(List<String> descriptors, File[] pdbFiles, File root) throws IOException {
        Set<String> symbols = new LinkedHashSet<>();
        for (String descriptor : descriptors) {
            symbols.add(descriptor.split("_")[0]);
        }
        for (String symbol : symbols) {
            AtomFilterType type = getType(symbol);
            if (type == null) {
                System.err.println("Unknown representation: " + symbol);
                continue;
            }
            File folder = new File(root, symbol);
            folder.mkdirs();
            for (File pdbFile : pdbFiles) {
                List<String> records = getRecords(type, new PDBProtein(pdbFile));
                records.add("END");
                Files.write(new File(folder, pdbFile.getName()).toPath(), records);
            }
        }
    }

    /**
     * The filter type whose representation symbol is the given one, or null.
     */
    private static AtomFilterType getType(String symbol) {
        for (AtomFilterType type : AtomFilterType.values()) {
            if (symbol.equals(AtomFilterTool.getRepresentationSymbol(type))) {
                return type;
            }
        }
        return null;
    }

    /**
     * The ATOM records that the filter type keeps, in file order.
     */
    private static List<String> getRecords(AtomFilterType type, PDBProtein protein) {
        List<String> records = new ArrayList<>();
        if (type == AtomFilterType.AVERAGE) {
            for (int i = 0; i < protein.getMonomerCount(); i++) {
                records.add(getAverageRecord(protein.getMonomer(i), i + 1));
            }
            return records;
        }
        for (IAtom atom : protein.atoms()) {
            PDBAtom pdbAtom = (PDBAtom) atom;
            if (keeps(type, pdbAtom)) {
                records.add(pdbAtom.getRecord());
            }
        }
        return records;
    }

    /**
     * Whether the filter type keeps the atom; AVERAGE is built apart.
     */
    private static boolean keeps(AtomFilterType type, PDBAtom atom) {
        String name = atom.getName();
        switch (type) {
            case CA:
                return name.equals("CA");
            case CB:
                return name.equals("CB") || name.equals("CA") && atom.getResName().equals("GLY");
            case CA_CB:
                return name.equals("CA") || name.equals("CB");
            case AB:
                return BACKBONE.contains(name);
            case SIDE_CHAIN_ATOMS:
                return !BACKBONE.contains(name) && !name.equals("OXT");
            default:
                return true;
        }
    }

    /**
     * An ATOM record named CA, element C, at the mean position of the residue's atoms.
     */
    private static String getAverageRecord(IMonomer monomer, int serial) {
        Point3d mean = GeometryTools.get3DCenter(monomer);
        PDBAtom first = (PDBAtom) monomer.getAtom(0);
        return String.format(Locale.ROOT, "ATOM  %5d  CA  %3s %1s%4s%1s   %8.3f%8.3f%8.3f  1.00  0.00           C",
                serial, first.getResName(), first.getChainID(), first.getResSeq(), first.getICode(),
                mean.x, mean.y, mean.z);
    }
}
