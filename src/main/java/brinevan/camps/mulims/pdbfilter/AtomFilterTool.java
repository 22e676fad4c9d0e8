/*
 * Maps each atom filter type to its short text label.
 */
package brinevan.camps.mulims.pdbfilter;

public class AtomFilterTool {

    public static String getRepresentationSymbol(AtomFilterType type) {
        if (type.equals(AtomFilterType.CA))
            return "CA";
        if (type.equals(AtomFilterType.CB))
            return "CB";
        if (type.equals(AtomFilterType.AVERAGE))
            return "AVG";
        if (type.equals(AtomFilterType.AB))
            return "AB";
        if (type.equals(AtomFilterType.CA_CB))
            return "CA-CB";
        if (type.equals(AtomFilterType.SIDE_CHAIN_ATOMS))
            return "SC";
        if (type.equals(AtomFilterType.ALL_ATOMS))
            return "AA";
        // All seven constants return above, so this is reached only by a constant without a label
        // here; a null argument throws at the first equals call.
        return null;
    }
}
