package brinevan.camps.mulims.properties;

import java.io.IOException;
import java.util.Map;

/**
 * The values of the amino acid properties for the twenty standard residues, read from
 * aminoacid_properties.csv beside this class.
 */
public class AminoAcidProperties {

    /**
     * Property name to residue name to value.
     */
    private final Map<String, Map<String, Double>> table;

    /**
     * Reads the amino acid property table.
     *
     * @throws IOException when the table cannot be read.
     */
    public AminoAcidProperties() throws IOException {
        table = PropertyTool.readTable("aminoacid_properties.csv");
    }

    /**
     * Gets the value of a property for a residue; unit is 1 for every residue.
     *
     * @param property the amino acid property.
     * @param residue  the three-letter residue name, e.g. "ALA".
     * @return the value.
     * @throws IllegalArgumentException when the residue is not in the table.
     */
    public double getValue(AminoAcidProperty property, String residue) {
        return PropertyTool.getValue(table, property.name(), residue);
    }
}
