package brinevan.camps.mulims.properties;

import java.io.IOException;
import java.util.Map;

/**
 * The values of the atom properties for the elements H, C, N, O and S, read from
 * atom_properties.csv beside this class.
 */
public class AtomProperties {

    /**
     * Property name to element symbol to value.
     */
    private final Map<String, Map<String, Double>> table;

    /**
     * Reads the atom property table.
     *
     * @throws IOException when the table cannot be read.
     */
    public AtomProperties() throws IOException {
        table = PropertyTool.readTable("atom_properties.csv");
    }

    /**
     * Gets the value of a property for an element; unit is 1 for every element.
     *
     * @param property the atom property.
     * @param symbol   the element symbol, e.g. "C".
     * @return the value.
     * @throws IllegalArgumentException when the element is not in the table.
     */
    public double getValue(AtomProperty property, String symbol) {
        return PropertyTool.getValue(table, property.name(), symbol);
    }
}
