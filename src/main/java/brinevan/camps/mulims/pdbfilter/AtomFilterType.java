/*
 * Enumerates the atom selections a filter can apply, labelled by AtomFilterTool.
 */
package brinevan.camps.mulims.pdbfilter;

public enum AtomFilterType {
    CA,
    CB,
    CA_CB,
    AB,
    AVERAGE,
    SIDE_CHAIN_ATOMS,
    ALL_ATOMS
}
