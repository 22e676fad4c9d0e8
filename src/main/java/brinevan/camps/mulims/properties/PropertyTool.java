package brinevan.camps.mulims.properties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.protein.data.PDBAtom;

/**
 * Static helpers for the amino acid and atom properties: their acronyms in descriptor names and
 * the property vectors of a molecule.
 */
public class PropertyTool {

    /**
     * Gets the acronym of an amino acid property, the inverse of
     * DescriptorTool.getPropertyAccordingtoAcronym; unit is "U".
     *
     * @param property the amino acid property.
     * @return the acronym.
     */
    public static String getAcronymAccordingToAminoAcidProperty(AminoAcidProperty property) {
        switch (property) {
            case side_chain_mass:
                return "MM";
            case side_chain_volume:
                return "MV";
            case unit:
                return "U";
            default:
                // The other acronyms are the property names in upper case, e.g. kds gives "KDS".
                return property.name().toUpperCase();
        }
    }

    /**
     * Gets the acronym of an atom property: "m", "v", "e", "p", and "u" for unit.
     *
     * @param property the atom property.
     * @return the acronym.
     */
    public static String getAcronymAccordingToAtomProperty(AtomProperty property) {
        switch (property) {
            case mass:
                return "m";
            case volume:
                return "v";
            case electronegativity:
                return "e";
            case polarizability:
                return "p";
            default:
                return "u";
        }
    }

    /**
     * Builds a vector with one entry per atom: the value of the amino acid property for the atom's
     * residue times the value of the atom property for its element (times 1 when the atom property
     * is null).
     *
     * @param aminoAcidProperties the amino acid property values.
     * @param atomProperties      the atom property values.
     * @param p                   the amino acid property.
     * @param a                   the atom property, or null.
     * @param c                   a container of PDBAtom objects.
     * @return the property vector.
     * @throws IllegalArgumentException when a residue or element is not in the tables.
     */
    public static PropertyVector getAminoAcidPropertyVector(AminoAcidProperties aminoAcidProperties,
            AtomProperties atomProperties, AminoAcidProperty p, AtomProperty a, IAtomContainer c) {
        double[] values = new double[c.getAtomCount()];
        for (int i = 0; i < values.length; i++) {
            PDBAtom atom = (PDBAtom) c.getAtom(i);
            values[i] = aminoAcidProperties.getValue(p, atom.getResName());
            if (a != null) {
                values[i] *= atomProperties.getValue(a, atom.getSymbol());
            }
        }
        return new PropertyVector(values);
    }

    /**
     * Gets the value of a property for a residue or element from a table; unit is 1 for all.
     *
     * @throws IllegalArgumentException when the residue or element is not in the table.
     */
    static double getValue(Map<String, Map<String, Double>> table, String property, String key) {
        if (property.equals("unit")) {
            return 1;
        }
        Double value = table.get(property).get(key);
        if (value == null) {
            throw new IllegalArgumentException("no " + property + " value for " + key);
        }
        return value;
    }

    /**
     * Reads a property table from a resource beside this class: a header line naming the columns
     * after a first cell, then one line per property, its name first and then one value per column.
     *
     * @return property name to column name to value.
     */
    static Map<String, Map<String, Double>> readTable(String resource) throws IOException {
        Map<String, Map<String, Double>> table = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PropertyTool.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            String[] columns = reader.readLine().split(",");
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cells = line.split(",");
                Map<String, Double> row = new HashMap<>();
                for (int i = 1; i < cells.length; i++) {
                    row.put(columns[i], Double.parseDouble(cells[i]));
                }
                table.put(cells[0], row);
            }
        }
        return table;
    }
}
