package brinevan.camps.mulims.properties;

/**
 * List of available amino acid properties.
 *
 */

public enum AminoAcidProperty {
    /**
     * Names stay lower-case; valueOf matches them exactly, so renaming changes accepted text.
     */
    eci,

    ptt,

    gcp1,

    eps,

    side_chain_mass,

    pie,

    pah,

    side_chain_volume,

    pbs,

    isa,

    z3,

    z2,

    kds,

    z1,

    gcp2,

    hws,

    unit
}
