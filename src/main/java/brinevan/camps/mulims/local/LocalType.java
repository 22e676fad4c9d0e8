package brinevan.camps.mulims.local;

import java.util.Arrays;
import java.util.List;

/**
 * The groups of amino acids a local descriptor is restricted to.
 */
public enum LocalType {
    NONPOLAR("GLY", "ALA", "VAL", "LEU", "ILE", "MET", "PRO"),
    AROMATIC("PHE", "TRP", "TYR"),
    POLAR("SER", "THR", "CYS", "ASN", "GLN"),
    POSITIVE("LYS", "ARG", "HIS"),
    NEGATIVE("ASP", "GLU");

    private final List<String> residues;

    LocalType(String... residues) {
        this.residues = Arrays.asList(residues);
    }

    /**
     * Tells whether a residue belongs to the group.
     *
     * @param residue the three-letter residue name.
     * @return true when the residue is in the group.
     */
    public boolean contains(String residue) {
        return residues.contains(residue);
    }
}
