/*
 * Builds the full list of algebraic descriptors from configuration settings. For each algebraic
 * form, generateCombinations turns the amino-acid and atom property lists into property tuples.
 * Each tuple is then paired with every matrix: once with no local operator when totals are
 * requested, and once for each local operator. Tuples have 4 slots for two-factor forms and 6 for
 * three-factor forms; even slots hold amino-acid properties and odd slots hold atom properties,
 * which are null when no atom properties are given. newDescriptor picks the concrete descriptor
 * class from the form's enum ordinal.
 */
package brinevan.camps.mulims.descriptors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brinevan.camps.mulims.local.LocalType;
import brinevan.camps.mulims.matrices.MatrixType;
import brinevan.camps.mulims.properties.AminoAcidProperty;
import brinevan.camps.mulims.properties.AtomProperty;

/**
 * Every member is static and the class keeps no state between calls, so callers use it only
 * through getAlgebraicDescriptors.
 */
public class AlgebraicDescriptorFactory {

    /**
     * Permite obtener una lista de descriptores algebraicos.
     *
     * @param adr lector de los parametros de configuración de los descriptores
     * algebraicos
     * @return lista con todos los descriptores algebraicos generados.
     */
    public static List<AlgebraicDescriptor> getAlgebraicDescriptors(AlgebraicDescriptorReader adr) {
        // Reads each setting from the reader once and passes it straight to the overload below;
        // the reader's MuLiMs type becomes mulimsValue for every descriptor built.
        return getAlgebraicDescriptors(
                adr.isTotal(),
                adr.getAlgebraicForms(),
                adr.getMatrices(),
                adr.getAtomProperties(),
                adr.getAminoAcidProperties(),
                adr.getLocals(),
                adr.getMulimsType());
    }

    /**
     * Permite obtener una lista de descriptores algebraicos.
     *
     * @param isTotal Si es verdadero, entonces se generan los descriptores
     * algebraicos totales.
     * @param aForms Lista de formas algebraicas que se utilizan.
     * @param matrices Lista de matrices a utilizar.
     * @param atomProperties Propiedades atómicas utilizadas.
     * @param aminoAcidProperties Propiedades de bloques amioácidos utilizadas.
     * @param locals Operadores locales. Si esta vacia, entonces solo se generan
     * totales.
     * @return Lista de descriptores algebraicos calculados.
     */
    public static List<AlgebraicDescriptor> getAlgebraicDescriptors(
            boolean isTotal,
            List<AlgebraicDescriptorType> aForms,
            List<MatrixType> matrices,
            List<AtomProperty> atomProperties,
            List<AminoAcidProperty> aminoAcidProperties,
            List<LocalType> locals,
            MuLiMsType mulimsValue) {
        // Per form, the count produced is combinations × matrices × ((isTotal ? 1 : 0) +
        // locals.size()); for example 2 tuples, 3 matrices, isTotal true and 2 locals give 2 × 3 ×
        // (1 + 2) = 18 descriptors.
        AlgebraicDescriptor cAlgebraicDescriptor;
        AlgebraicDescriptorType cForm;
        List<AlgebraicDescriptor> instances = new ArrayList<>();

        // Output order is form, then tuple, then the total descriptors for that tuple, then its
        // local ones grouped by matrix and local type in list order.
        for (int cform = 0; cform < aForms.size(); cform++) {
            cForm = aForms.get(cform);
            Object[] comb;
            List<Object[]> combinations = generateCombinations(cForm, atomProperties, aminoAcidProperties);
            for (int i = 0; i < combinations.size(); i++) {
                comb = combinations.get(i);
                // A total descriptor is built with a null local type, which is how it differs from
                // the local ones built below.
                if (isTotal) {
                    for (MatrixType matrix : matrices) {
                        cAlgebraicDescriptor = newDescriptor(cForm, matrix, comb, null, mulimsValue);
                        instances.add(cAlgebraicDescriptor);
                    }
                }
                // If isTotal is false and locals is empty, no descriptors are added for any form,
                // so the result is an empty list.
                if (!locals.isEmpty()) {
                    for (MatrixType matrix : matrices) {
                        for (LocalType clocal : locals) {
                            cAlgebraicDescriptor = newDescriptor(cForm, matrix, comb, clocal, mulimsValue);
                            instances.add(cAlgebraicDescriptor);
                        }
                    }
                }
            }
        }
        return instances;
    }

    /**
     * Chooses the class by where the form's ordinal falls in the enum, so this depends on the
     * declaration order of AlgebraicDescriptorType: forms from BILINEAR through QUADRATIC get the
     * 4-slot class, and forms from THREELINEAR through THREELINEAR_CUBIC get the 6-slot class.
     */
    private static AlgebraicDescriptor newDescriptor(AlgebraicDescriptorType form, MatrixType matrix,
            Object[] combination, LocalType localType, MuLiMsType mulimsValue) {
        if (form.ordinal() >= AlgebraicDescriptorType.BILINEAR.ordinal() && form.ordinal() <= AlgebraicDescriptorType.QUADRATIC.ordinal()) {
            return new AlgebraicDescriptorDuples(form, matrix, combination, localType, mulimsValue);
        } else if (form.ordinal() >= AlgebraicDescriptorType.THREELINEAR.ordinal() && form.ordinal() <= AlgebraicDescriptorType.THREELINEAR_CUBIC.ordinal()) {
            return new AlgebraicDescriptorTriples(form, matrix, combination, localType, mulimsValue);
        } else {
            // Any form whose ordinal lies outside both ranges yields null.
            return null;
        }
    }

    /**
     * Each if below tests a different form constant, so only one branch runs and a form with no
     * branch returns an empty list. A is the number of amino-acid properties and T the number of
     * atom properties in the counts given for each branch.
     */
    private static List<Object[]> generateCombinations(
            AlgebraicDescriptorType aForm, List<AtomProperty> atomProperties, List<AminoAcidProperty> aminoAcidProperties) {
        AminoAcidProperty p1, p2;
        Object[] obCombination;
        // When this is true, every atom slot in a tuple is null rather than an atom property, and
        // the loops over atom properties are dropped, so counts lose their factor T.
        boolean isEmpty = atomProperties.isEmpty();
        // Sorts the caller's list in place by natural order, so the caller sees the new order. The
        // i < j pairs and triples below are chosen by position in the sorted list.
        Collections.sort(aminoAcidProperties);
        List<Object[]> combs = new ArrayList<>();
        // LINEAR puts the unit placeholders in the first pair and a real property in the second.
        // Count is A × T, for example A = 3 and T = 2 give 6, or A alone without atoms.
        if (aForm.equals(AlgebraicDescriptorType.LINEAR)) {
            if (!isEmpty) {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    for (int cj = 0; cj < atomProperties.size(); cj++) {
                        obCombination = new Object[4];
                        obCombination[0] = AminoAcidProperty.unit;
                        obCombination[1] = AtomProperty.unit;
                        obCombination[2] = aminoAcidProperties.get(ci);
                        obCombination[3] = atomProperties.get(cj);
                        combs.add(obCombination);
                    }
                }
            } else {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    obCombination = new Object[4];
                    obCombination[0] = AminoAcidProperty.unit;
                    // Without atom properties even the unit atom slot is null, unlike the
                    // amino-acid unit slot.
                    obCombination[1] = null;
                    obCombination[2] = aminoAcidProperties.get(ci);
                    obCombination[3] = null;
                    combs.add(obCombination);
                }
            }
        }
        // BILINEAR pairs two distinct amino-acid properties and repeats one atom property in both
        // atom slots. Count is A(A−1)/2 × T; for example A = 3 and T = 2 give 3 pairs × 2 = 6.
        if (aForm.equals(AlgebraicDescriptorType.BILINEAR)) {
            if (!isEmpty) {
                for (int i = 0; i < aminoAcidProperties.size(); i++) {
                    for (int j = 0; j < aminoAcidProperties.size(); j++) {
                        // The test reduces to i >= j, which skips the diagonal and the lower
                        // triangle so each unordered pair appears once with the lower index first.
                        if (i == j || i >= j) {
                            continue;
                        }
                        p1 = aminoAcidProperties.get(i);
                        p2 = aminoAcidProperties.get(j);
                        for (int l = 0; l < atomProperties.size(); l++) {
                            obCombination = new Object[4];
                            obCombination[0] = p1;
                            obCombination[1] = atomProperties.get(l);
                            obCombination[2] = p2;
                            obCombination[3] = atomProperties.get(l);
                            combs.add(obCombination);
                        }
                    }
                }
            } else {
                // Same pairing as above but with atom slots null, giving A(A−1)/2 tuples; with
                // fewer than two amino-acid properties nothing is produced.
                for (int ck = 0; ck < aminoAcidProperties.size(); ck++) {
                    for (int cl = 0; cl < aminoAcidProperties.size(); cl++) {
                        if (ck == cl || ck >= cl) {
                            continue;
                        }
                        p1 = aminoAcidProperties.get(ck);
                        p2 = aminoAcidProperties.get(cl);
                        obCombination = new Object[4];
                        obCombination[0] = p1;
                        obCombination[1] = null;
                        obCombination[2] = p2;
                        obCombination[3] = null;
                        combs.add(obCombination);
                    }
                }
            }
        }
        // QUADRATIC repeats one amino-acid property in both slots together with one atom property,
        // giving A × T tuples.
        if (aForm.equals(AlgebraicDescriptorType.QUADRATIC)) {
            if (!isEmpty) {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    for (int cj = 0; cj < atomProperties.size(); cj++) {
                        AtomProperty aj = atomProperties.get(cj);
                        obCombination = new Object[4];
                        obCombination[0] = aminoAcidProperties.get(ci);
                        obCombination[1] = aj;
                        obCombination[2] = aminoAcidProperties.get(ci);
                        obCombination[3] = aj;
                        combs.add(obCombination);
                    }
                }
            } else {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    obCombination = new Object[4];
                    obCombination[0] = aminoAcidProperties.get(ci);
                    obCombination[1] = null;
                    obCombination[2] = aminoAcidProperties.get(ci);
                    obCombination[3] = null;
                    combs.add(obCombination);
                }
            }
        }
        // THREELINEAR takes strictly increasing indices ci < cj < ck, so each 3-subset appears
        // once. Count is C(A,3) × T; for example A = 4 and T = 2 give 4 × 2 = 8, and A < 3 gives
        // none.
        if (aForm.equals(AlgebraicDescriptorType.THREELINEAR)) {
            if (!isEmpty) {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    for (int cj = ci + 1; cj < aminoAcidProperties.size(); cj++) {
                        for (int ck = cj + 1; ck < aminoAcidProperties.size(); ck++) {
                            for (int cl = 0; cl < atomProperties.size(); cl++) {
                                AtomProperty aj = atomProperties.get(cl);
                                // Three-factor tuples use 6 slots in amino-acid, atom order for
                                // each factor, and the same atom property fills all three atom
                                // slots.
                                obCombination = new Object[6];
                                obCombination[0] = aminoAcidProperties.get(ci);
                                obCombination[1] = aj;
                                obCombination[2] = aminoAcidProperties.get(cj);
                                obCombination[3] = aj;
                                obCombination[4] = aminoAcidProperties.get(ck);
                                obCombination[5] = aj;
                                combs.add(obCombination);
                            }
                        }
                    }
                }
            } else {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    for (int cj = ci + 1; cj < aminoAcidProperties.size(); cj++) {
                        for (int ck = cj + 1; ck < aminoAcidProperties.size(); ck++) {
                            obCombination = new Object[6];
                            obCombination[0] = aminoAcidProperties.get(ci);
                            obCombination[1] = null;
                            obCombination[2] = aminoAcidProperties.get(cj);
                            obCombination[3] = null;
                            obCombination[4] = aminoAcidProperties.get(ck);
                            obCombination[5] = null;
                            combs.add(obCombination);
                        }
                    }
                }
            }
        }
        // Puts the lower-index property in the first two slots and the higher one in the third.
        // Count is C(A,2) × T; for example A = 3 and T = 1 give (p0,p0,p1), (p0,p0,p2) and
        // (p1,p1,p2).
        if (aForm.equals(AlgebraicDescriptorType.THREELINEAR_QUADRATIC_BILINEAR)) {
            if (!isEmpty) {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    for (int cj = ci + 1; cj < aminoAcidProperties.size(); cj++) {
                        for (int cl = 0; cl < atomProperties.size(); cl++) {
                            AtomProperty aj = atomProperties.get(cl);
                            obCombination = new Object[6];
                            obCombination[0] = aminoAcidProperties.get(ci);
                            obCombination[1] = aj;
                            obCombination[2] = aminoAcidProperties.get(ci);
                            obCombination[3] = aj;
                            obCombination[4] = aminoAcidProperties.get(cj);
                            obCombination[5] = aj;
                            combs.add(obCombination);
                        }
                    }
                }
            } else {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    for (int cj = ci + 1; cj < aminoAcidProperties.size(); cj++) {
                        obCombination = new Object[6];
                        obCombination[0] = aminoAcidProperties.get(ci);
                        obCombination[1] = null;
                        obCombination[2] = aminoAcidProperties.get(ci);
                        obCombination[3] = null;
                        obCombination[4] = aminoAcidProperties.get(cj);
                        obCombination[5] = null;
                        combs.add(obCombination);
                    }
                }
            }
        }
        // Pairs two distinct properties and fills the third factor with unit placeholders, giving
        // C(A,2) × T tuples.
        if (aForm.equals(AlgebraicDescriptorType.THREELINEAR_BILINEAR)) {
            if (!isEmpty) {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    for (int cj = ci + 1; cj < aminoAcidProperties.size(); cj++) {
                        for (int cl = 0; cl < atomProperties.size(); cl++) {
                            AtomProperty aj = atomProperties.get(cl);
                            obCombination = new Object[6];
                            obCombination[0] = aminoAcidProperties.get(ci);
                            obCombination[1] = aj;
                            obCombination[2] = aminoAcidProperties.get(cj);
                            obCombination[3] = aj;
                            obCombination[4] = AminoAcidProperty.unit;
                            obCombination[5] = AtomProperty.unit;
                            combs.add(obCombination);
                        }
                    }
                }
            } else {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    for (int cj = ci + 1; cj < aminoAcidProperties.size(); cj++) {
                        obCombination = new Object[6];
                        obCombination[0] = aminoAcidProperties.get(ci);
                        obCombination[1] = null;
                        obCombination[2] = aminoAcidProperties.get(cj);
                        obCombination[3] = null;
                        obCombination[4] = AminoAcidProperty.unit;
                        // Without atom properties the third amino-acid slot keeps its unit
                        // placeholder, while its atom slot is null like the others.
                        obCombination[5] = null;
                        combs.add(obCombination);
                    }
                }
            }
        }
        // Uses one real property and unit placeholders for both remaining factors, giving A × T
        // tuples.
        if (aForm.equals(AlgebraicDescriptorType.THREELINEAR_LINEAR)) {
            if (!isEmpty) {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    for (int cl = 0; cl < atomProperties.size(); cl++) {
                        AtomProperty aj = atomProperties.get(cl);
                        obCombination = new Object[6];
                        obCombination[0] = aminoAcidProperties.get(ci);
                        obCombination[1] = aj;
                        obCombination[2] = AminoAcidProperty.unit;
                        obCombination[3] = AtomProperty.unit;
                        obCombination[4] = AminoAcidProperty.unit;
                        obCombination[5] = AtomProperty.unit;
                        combs.add(obCombination);
                    }
                }
            } else {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    obCombination = new Object[6];
                    obCombination[0] = aminoAcidProperties.get(ci);
                    obCombination[1] = null;
                    obCombination[2] = AminoAcidProperty.unit;
                    obCombination[3] = null;
                    obCombination[4] = AminoAcidProperty.unit;
                    obCombination[5] = null;
                    combs.add(obCombination);
                }
            }
        }
        // Repeats the same amino-acid property and atom property in all three factors, giving A ×
        // T tuples.
        if (aForm.equals(AlgebraicDescriptorType.THREELINEAR_CUBIC)) {
            if (!isEmpty) {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    for (int cl = 0; cl < atomProperties.size(); cl++) {
                        AtomProperty aj = atomProperties.get(cl);
                        obCombination = new Object[6];
                        obCombination[0] = aminoAcidProperties.get(ci);
                        obCombination[1] = aj;
                        obCombination[2] = aminoAcidProperties.get(ci);
                        obCombination[3] = aj;
                        obCombination[4] = aminoAcidProperties.get(ci);
                        obCombination[5] = aj;
                        combs.add(obCombination);
                    }
                }
            } else {
                for (int ci = 0; ci < aminoAcidProperties.size(); ci++) {
                    obCombination = new Object[6];
                    obCombination[0] = aminoAcidProperties.get(ci);
                    obCombination[1] = null;
                    obCombination[2] = aminoAcidProperties.get(ci);
                    obCombination[3] = null;
                    obCombination[4] = aminoAcidProperties.get(ci);
                    obCombination[5] = null;
                    combs.add(obCombination);
                }
            }
        }
        // Each tuple is a new array, so descriptors built from the list never share a tuple.
        return combs;
    }
}
