/*
 * Names the three MuLiMs variants passed to descriptor constructors.
 */
package brinevan.camps.mulims.descriptors;

public enum MuLiMsType {
    MCoMPAs,
    GCoMPAs,
    SCoMPAs;
}
