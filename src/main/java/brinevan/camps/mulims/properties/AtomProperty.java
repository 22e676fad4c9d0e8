package brinevan.camps.mulims.properties;

/**
 * List of available atom properties.
 */
public enum AtomProperty {
    mass,

    volume,

    electronegativity,

    polarizability,

    unit
}
