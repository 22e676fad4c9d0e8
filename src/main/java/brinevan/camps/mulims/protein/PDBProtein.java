package brinevan.camps.mulims.protein;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.vecmath.Point3d;

import org.openscience.cdk.CDKConstants;
import org.openscience.cdk.interfaces.IMolecule;
import org.openscience.cdk.interfaces.IMonomer;
import org.openscience.cdk.protein.data.PDBAtom;
import org.openscience.cdk.protein.data.PDBMonomer;
import org.openscience.cdk.protein.data.PDBPolymer;
import org.openscience.cdk.protein.data.PDBStrand;

/**
 * A protein read from a PDB file: the ATOM records of the standard amino acids, grouped in one
 * monomer per residue and one strand per chain.
 */
public class PDBProtein extends PDBPolymer implements IMolecule {

    /**
     * The residues whose atoms are read.
     */
    private static final List<String> AMINO_ACIDS = Arrays.asList("ALA", "ARG", "ASN", "ASP", "CYS", "GLN", "GLU",
            "GLY", "HIS", "ILE", "LEU", "LYS", "MET", "PHE", "PRO", "SER", "THR", "TRP", "TYR", "VAL");
    /**
     * The monomers in file order.
     */
    private final List<IMonomer> monomerList = new ArrayList<>();
    /**
     * Atom index to the index of its monomer.
     */
    private final Hashtable<Integer, Integer> monomerAtomIndexes = new Hashtable<>();

    /**
     * Reads the ATOM records of the first model and first alternate location of a PDB file.
     *
     * @param file the PDB file.
     * @throws IOException when the file cannot be read.
     */
    public PDBProtein(File file) throws IOException {
        String title = file.getName();
        setProperty(CDKConstants.TITLE, title.contains(".") ? title.substring(0, title.lastIndexOf('.')) : title);
        Map<String, PDBMonomer> monomers = new HashMap<>();
        Map<String, PDBStrand> strands = new HashMap<>();
        char firstAltLoc = ' ';
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null && !line.startsWith("ENDMDL")) {
                if (!line.startsWith("ATOM  ") || line.length() < 54 || !AMINO_ACIDS.contains(line.substring(17, 20))) {
                    continue;
                }
                char altLoc = line.charAt(16);
                if (altLoc != ' ' && firstAltLoc == ' ') {
                    firstAltLoc = altLoc;
                }
                if (altLoc != ' ' && altLoc != firstAltLoc) {
                    continue;
                }
                String name = line.substring(12, 16).trim();
                String element = line.length() >= 78 ? line.substring(76, 78).trim() : "";
                PDBAtom atom = new PDBAtom(element.isEmpty() ? name.substring(0, 1) : element, new Point3d(
                        Double.parseDouble(line.substring(30, 38).trim()),
                        Double.parseDouble(line.substring(38, 46).trim()),
                        Double.parseDouble(line.substring(46, 54).trim())));
                atom.setRecord(line);
                atom.setName(name);
                atom.setResName(line.substring(17, 20));
                atom.setChainID(line.substring(21, 22));
                atom.setResSeq(line.substring(22, 26).trim());
                atom.setICode(line.substring(26, 27).trim());

                PDBStrand strand = strands.get(atom.getChainID());
                if (strand == null) {
                    strand = new PDBStrand();
                    strand.setStrandName(atom.getChainID());
                    strands.put(atom.getChainID(), strand);
                }
                String key = atom.getChainID() + atom.getResSeq() + atom.getICode();
                PDBMonomer monomer = monomers.get(key);
                if (monomer == null) {
                    monomer = new PDBMonomer();
                    monomer.setMonomerName(atom.getResName() + atom.getResSeq() + atom.getICode());
                    monomer.setMonomerType(atom.getResName());
                    monomer.setChainID(atom.getChainID());
                    monomer.setResSeq(atom.getResSeq());
                    monomers.put(key, monomer);
                    monomerList.add(monomer);
                }
                monomerAtomIndexes.put(getAtomCount(), monomerList.indexOf(monomer));
                addAtom(atom, monomer, strand);
            }
        }
    }

    /**
     * Gets a monomer by its position in the file.
     *
     * @param index the position of the monomer.
     * @return the monomer.
     */
    public IMonomer getMonomer(int index) {
        return monomerList.get(index);
    }

    /**
     * Gets the index of the monomer of every atom.
     *
     * @return atom index to monomer index.
     */
    public Hashtable<Integer, Integer> getMonomerAtomIndexes() {
        return monomerAtomIndexes;
    }
}
