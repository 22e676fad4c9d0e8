/*
 * Stand-in for the IMolecule interface of CDK 1.x, which CDK 2 dropped in favour of IAtomContainer.
 * It adds nothing to IAtomContainer; PDBProtein implements it so that the (IMolecule) casts of the
 * cutoff chain hold.
 */
package org.openscience.cdk.interfaces;

/**
 * A molecule: an atom container, as CDK 1.x named it.
 */
public interface IMolecule extends IAtomContainer {
}
