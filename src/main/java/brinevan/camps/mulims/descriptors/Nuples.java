package brinevan.camps.mulims.descriptors;

/**
 * The number of atoms that define a matrix element: pairs or triples.
 */
public enum Nuples {
    Duples,
    Triples
}
