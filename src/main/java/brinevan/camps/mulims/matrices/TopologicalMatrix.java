package brinevan.camps.mulims.matrices;

import org.openscience.cdk.graph.PathTools;
import org.openscience.cdk.interfaces.IMolecule;
import org.openscience.cdk.interfaces.IPDBMonomer;

import brinevan.camps.mulims.protein.PDBProtein;

/**
 * Topological distances between the monomers of a protein.
 */
public class TopologicalMatrix {

    /**
     * Gets the number of peptide links between every two monomers of a PDBProtein, indexed by
     * monomer position; monomers of different strands are unreachable (a very large number).
     *
     * @param molecule the protein.
     * @return the topological distance matrix.
     */
    public static int[][] getDistanceMatrix(IMolecule molecule) {
        PDBProtein protein = (PDBProtein) molecule;
        int count = protein.getMonomerCount();
        int[][] adjacency = new int[count][count];
        for (int i = 1; i < count; i++) {
            String chain = ((IPDBMonomer) protein.getMonomer(i)).getChainID();
            if (chain.equals(((IPDBMonomer) protein.getMonomer(i - 1)).getChainID())) {
                adjacency[i][i - 1] = 1;
                adjacency[i - 1][i] = 1;
            }
        }
        return PathTools.computeFloydAPSP(adjacency);
    }
}
