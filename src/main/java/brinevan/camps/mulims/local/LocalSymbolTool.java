package brinevan.camps.mulims.local;

/**
 * Maps the local groups to the acronyms of the descriptor names and to the element names of the
 * project files.
 */
public class LocalSymbolTool {

    /**
     * Returns the acronym of a group in the descriptor names; null stands for a total descriptor.
     */
    public static String getAcronymAccordingToLocal(LocalType type) {
        if (type == null)
            return "TOT";
        switch (type) {
            case NONPOLAR:
                return "NPL";
            case AROMATIC:
                return "ARO";
            case POLAR:
                return "POL";
            case POSITIVE:
                return "POS";
            default:
                return "NEG";
        }
    }

    /**
     * Returns the element name under groups in a project file for an acronym, or null for an
     * unknown acronym.
     */
    public static String getLocalAccordingToAcronym(String acronym) {
        if (acronym.equals("TOT"))
            return "total";
        for (LocalType type : LocalType.values()) {
            if (getAcronymAccordingToLocal(type).equals(acronym))
                return type.name().toLowerCase();
        }
        return null;
    }
}
