/*
 * Turns descriptor names, whose fields are joined by underscores, into XML project files. It also
 * maps algebraic descriptor types and property acronyms to their short symbols and property names.
 * saveXmlProjectFromDescriptorName walks the name tags in order and builds one child element for
 * each setting, then writes the document. computeSelectedDescriptors calls it once for each
 * selected name. main gathers names from the CSV header rows in the working directory and passes
 * them, with the PDB/ENT files found there, to PDBFilter.
 */
package brinevan.camps.mulims.descriptors;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Serializer;

import org.openscience.cdk.exception.CDKException;

import brinevan.camps.mulims.local.LocalSymbolTool;
import brinevan.camps.mulims.pdbfilter.PDBFilter;
import brinevan.camps.mulims.properties.AminoAcidProperty;

public class DescriptorTool {
    /**
     * Counts the integers from min to max inclusive by stepping through them, so min = 3 and max =
     * 7 gives 5; any max below min gives 0.
     */
    public static int getIntervalLength(int min, int max) {
        int intervalLength = 0;
        for (int i = min; i <= max; i++)
            intervalLength++;
        return intervalLength;
    }

    /**
     * Compares the type against each listed form in turn and returns its short symbol, for example
     * THREELINEAR_CUBIC gives "TrC"; any type not listed here yields null.
     */
    public static String getDescriptorSymbol(AlgebraicDescriptorType type) {
        if (type.equals(AlgebraicDescriptorType.LINEAR))
            return "F";
        if (type.equals(AlgebraicDescriptorType.BILINEAR))
            return "B";
        if (type.equals(AlgebraicDescriptorType.QUADRATIC))
            return "Q";
        if (type.equals(AlgebraicDescriptorType.THREELINEAR))
            return "Tr";
        if (type.equals(AlgebraicDescriptorType.THREELINEAR_QUADRATIC_BILINEAR))
            return "TrQB";
        if (type.equals(AlgebraicDescriptorType.THREELINEAR_BILINEAR))
            return "TrB";
        if (type.equals(AlgebraicDescriptorType.THREELINEAR_LINEAR))
            return "TrF";
        if (type.equals(AlgebraicDescriptorType.THREELINEAR_CUBIC))
            return "TrC";
        if (type.equals(AlgebraicDescriptorType.FOURLINEAR))
            return "Qu";
        if (type.equals(AlgebraicDescriptorType.FOURLINEAR_QUADRATIC_THREELINEAR))
            return "QuQTr";
        if (type.equals(AlgebraicDescriptorType.FOURLINEAR_THREELINEAR))
            return "QuTr";
        if (type.equals(AlgebraicDescriptorType.FOURLINEAR_CUBIC_BILINEAR))
            return "QuCB";
        if (type.equals(AlgebraicDescriptorType.FOURLINEAR_BILINEAR))
            return "QuB";
        if (type.equals(AlgebraicDescriptorType.FOURLINEAR_LINEAR))
            return "QuF";
        if (type.equals(AlgebraicDescriptorType.FOURLINEAR_QUADRUPLE))
            return "QuQd";

        return null;
    }

    /**
     * Guarda un archivo XML con los parametros especificados segun el nombre del descriptor.
     *
     * @param descriptorName nombre del descriptor
     * @param parent         directorio que contiene el proyecto
     * @param projectName    nombre del proyecto
     */
    public static void saveXmlProjectFromDescriptorName(String descriptorName, File parent
            , String projectName) {
        // The name is read as underscore-separated tags in this order: tags[0] is skipped, tags[1]
        // is STD or the invariant, then the algebraic form, metric, matrix, an optional "o",
        // group, cut-off, an optional second LGL tag and the properties. pos tracks the next
        // unread tag, and a name with too few tags throws ArrayIndexOutOfBoundsException.
        String[] tags = descriptorName.split("_");

        Element root = new Element("BrineVan-camps_project");

        /*Mulims Type*/
        Element mulims = new Element("mulims");
        // The last tag, whatever it holds, becomes the only child of mulims.
        mulims.appendChild(new Element(tags[tags.length - 1]));
        root.appendChild(mulims);

        /*Invariants*/
        Element invariants = new Element("invariants");
        int pos = -1;
        // The check ignores case. With a leading STD tag every later field shifts one place right,
        // so "R_STD_X_..." puts x under invariants with standarized="true" and reads the algebraic
        // form from tags[3].
        if (!(tags[1].equalsIgnoreCase("STD"))) {
            invariants.appendChild(new Element(tags[1].toLowerCase()));
            pos = 2;
        } else {
            invariants.appendChild(new Element(tags[2].toLowerCase()));
            pos = 3;
        }
        invariants.addAttribute((tags[1].equalsIgnoreCase("STD")) ?
                new Attribute("standarized", "true") : new Attribute("standarized", "false"));

        /*Algebraic Form*/
        Element algebraicForm = new Element("algebraic_form");
        String algForm = tags[pos];
        // Only B, F and Q add a child; any other tag leaves algebraic_form empty, but the
        // increment below still consumes it.
        switch (algForm) {
            case "B":
                algebraicForm.appendChild(new Element("bilinear"));
                break;
            case "F":
                algebraicForm.appendChild(new Element("linear"));
                break;
            case "Q":
                algebraicForm.appendChild(new Element("quadratic"));
                break;
            default:
                break;
        }
        pos++;

        /*Metrics*/
        Element metrics = new Element("metrics");
        String metric = tags[pos].toLowerCase();
        Element newElement = null;
        // m9 and m36 metrics carry a value in parentheses: "M36(2)" lowercases to "m36(2)" and
        // becomes m36 with value="2". Such a tag without both parentheses throws
        // StringIndexOutOfBoundsException.
        if (metric.startsWith("m9") || metric.startsWith("m36")) {
            String value = metric.substring(metric.indexOf("(") + 1, metric.indexOf(")"));
            newElement = new Element(metric.substring(0, metric.indexOf("(")));
            newElement.addAttribute(new Attribute("value", value));
        } else
            newElement = new Element(metric);
        metrics.appendChild(newElement);
        pos++;

        /*Matrix Form*/
        Element matrixForm = new Element("matrix_form");
        // The first two characters pick the matrix kind and the rest is kept verbatim as the
        // order, so "SS3" gives simple_stochastic with order="3"; an unknown prefix leaves
        // matrix_form with only the order attribute.
        String matrix = tags[pos].substring(0, 2);
        String order = tags[pos].substring(2, tags[pos].length());
        switch (matrix) {
            case "NS":
                matrixForm.appendChild(new Element("non_stochastic"));
                break;
            case "SS":
                matrixForm.appendChild(new Element("simple_stochastic"));
                break;
            case "MP":
                matrixForm.appendChild(new Element("mutual_probability"));
                break;
            default:
                break;
        }
        matrixForm.addAttribute(new Attribute("order", order));
        pos++;

        /*Options*/
        Element options = new Element("options");
        // OFF is the default. An exact "o" tag anywhere in the name swaps it for ON and moves pos
        // one step forward, so the group tag is read from the following position.
        options.appendChild(new Element("distanceToCenterOFF"));
        for (String tag : tags)
            if (tag.equals("o")) {
                options.removeChild(0);
                options.appendChild(new Element("distanceToCenterON"));
                pos++;
                break;
            }

        /*Group Element*/
        Element groups = new Element("groups");
        // LocalSymbolTool turns the group acronym into the element name.
        String child = LocalSymbolTool.getLocalAccordingToAcronym(tags[pos]);
        groups.appendChild(new Element(child));
        pos++;

        /*Cut Offs*/
        String cutoff = tags[pos];
        Element cutOff = new Element("cut_off");
        // KA gives an "all" child. LGP and LGL tags carry a bracketed value in which "+" is first
        // turned into ">", so "LGP[3+]" yields lagk with k="3>". Both kinds are written as duplex
        // only, and any other cut-off tag leaves cut_off empty but is still consumed.
        if (cutoff.equals("KA")) {
            cutOff.appendChild(new Element("all"));
        } else if (cutoff.startsWith("LGP")) {
            cutoff = cutoff.replace("+", ">");
            int indexOpenBracket = cutoff.indexOf("[");
            int indexCloseBracket = cutoff.indexOf("]");
            String value = cutoff.substring(indexOpenBracket + 1, indexCloseBracket);
            Element lagk = new Element("lagk");
            lagk.addAttribute(new Attribute("k", value));
            lagk.addAttribute(new Attribute("duplex", Boolean.toString(true)));
            lagk.addAttribute(new Attribute("ternary", Boolean.toString(false)));
            lagk.addAttribute(new Attribute("quaternary", Boolean.toString(false)));
            cutOff.appendChild(lagk);
        } else if (cutoff.startsWith("LGL")) {
            cutoff = cutoff.replace("+", ">");
            int indexOpenBracket = cutoff.indexOf("[");
            int indexCloseBracket = cutoff.indexOf("]");
            String value = cutoff.substring(indexOpenBracket + 1, indexCloseBracket);
            Element lagr = new Element("lagr");
            lagr.addAttribute(new Attribute("r", value));
            lagr.addAttribute(new Attribute("duplex", Boolean.toString(true)));
            lagr.addAttribute(new Attribute("ternary", Boolean.toString(false)));
            lagr.addAttribute(new Attribute("quaternary", Boolean.toString(false)));
            cutOff.appendChild(lagr);
        }
        pos++;

        // An LGL tag directly after the first cut-off becomes a second child of cut_off, so one
        // name can hold both an LGP and an LGL bound; otherwise this tag is read as the property
        // tag.
        String tag = tags[pos];
        if (tag.startsWith("LGL")) {
            tag = tag.replace("+", ">");
            int indexOpenBracket = tag.indexOf("[");
            int indexCloseBracket = tag.indexOf("]");
            String value = tag.substring(indexOpenBracket + 1, indexCloseBracket);
            Element lagr = new Element("lagr");
            lagr.addAttribute(new Attribute("r", value));
            lagr.addAttribute(new Attribute("duplex", Boolean.toString(true)));
            lagr.addAttribute(new Attribute("ternary", Boolean.toString(false)));
            lagr.addAttribute(new Attribute("quaternary", Boolean.toString(false)));
            cutOff.appendChild(lagr);
            pos++;
        }

        tag = tags[pos];

        /*Atomic Properties*/
        Element atomicProperties = new Element("atomic_properties");

        /*Amino Acid Properties*/
        Element aminoAcidProperties = new Element("aminoacid_properties");
        // A hyphenated tag names two properties and only its first two parts are used, so "MM-Z1"
        // adds one element for each of the MM and Z1 acronyms.
        if (tag.contains("-")) {
            String[] props = tag.split("-");
            aminoAcidProperties.appendChild(new Element(getPropertyAccordingtoAcronym(props[0])));
            aminoAcidProperties.appendChild(new Element(getPropertyAccordingtoAcronym(props[1])));
        } else
            aminoAcidProperties.appendChild(new Element(getPropertyAccordingtoAcronym(tag)));

        /*Constrains Form*/
        Element constrainsForm = new Element("constrains_form");
        // constrains_form always holds duples, and atomic_properties is written with no children.
        constrainsForm.appendChild(new Element("duples"));

        // The root children follow this fixed sequence after mulims, which was appended earlier,
        // regardless of the order in which the tags were parsed.
        root.appendChild(options);
        root.appendChild(algebraicForm);
        root.appendChild(constrainsForm);
        root.appendChild(matrixForm);
        root.appendChild(metrics);
        root.appendChild(atomicProperties);
        root.appendChild(aminoAcidProperties);
        root.appendChild(groups);
        root.appendChild(invariants);
        root.appendChild(cutOff);

        Document doc = new Document(root);

        // The file is written as parent/projectName.xml in ISO-8859-1 with 4-space indent and a
        // 128-character line limit. A failed write throws UncheckedIOException.
        try (FileOutputStream out = new FileOutputStream(new File(parent
                    , projectName + ".xml"))) {
            Serializer serializer = new Serializer(out, "ISO-8859-1");
            serializer.setIndent(4);
            serializer.setMaxLength(128);
            serializer.write(doc);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Rebuilds the acronym table on every call and looks the acronym up by exact, case-sensitive
     * match; an acronym missing from the table, such as "mm", returns null.
     */
    public static String getPropertyAccordingtoAcronym(String acronym) {
        Hashtable<String, String> properties = new Hashtable<>();
        properties.put("MM", AminoAcidProperty.side_chain_mass.toString());
        properties.put("MV", AminoAcidProperty.side_chain_volume.toString());
        properties.put("Z1", AminoAcidProperty.z1.toString());
        properties.put("Z2", AminoAcidProperty.z2.toString());
        properties.put("Z3", AminoAcidProperty.z3.toString());
        properties.put("ECI", AminoAcidProperty.eci.toString());
        properties.put("ISA", AminoAcidProperty.isa.toString());
        properties.put("HWS", AminoAcidProperty.hws.toString());
        properties.put("KDS", AminoAcidProperty.kds.toString());
        properties.put("PIE", AminoAcidProperty.pie.toString());
        properties.put("EPS", AminoAcidProperty.eps.toString());
        properties.put("PAH", AminoAcidProperty.pah.toString());
        properties.put("PBS", AminoAcidProperty.pbs.toString());
        properties.put("PTT", AminoAcidProperty.ptt.toString());
        properties.put("GCP1", AminoAcidProperty.gcp1.toString());
        properties.put("GCP2", AminoAcidProperty.gcp2.toString());

        return properties.get(acronym);
    }

    /**
     * Genera un proyecto Mulims por cada uno de los descriptores seleccionados.
     *
     * @param projectContainer path que contiene el proyecto.
     * @param descriptors      listado de descriptores seleccionados.
     * @param output           no se utiliza.
     */
    public void computeSelectedDescriptors(File projectContainer, List<String> descriptors
            , File output) {
        List<String> representations = new ArrayList<String>(4);
        for (int i = 0; i < descriptors.size(); i++) {
            String descriptor = descriptors.get(i);
            // The representation is the first underscore tag, and each distinct one is kept once.
            String rep = descriptor.split("_")[0];
            if (!representations.contains(rep))
                representations.add(rep);

            // String concatenation appends i and then the digit 1, so the first descriptor is
            // written as 01.xml and the third as 21.xml.
            saveXmlProjectFromDescriptorName(descriptor, projectContainer, "" + i + 1);

        }
    }

    public static void main(String[] args) throws FileNotFoundException, IOException
            , CDKException, Exception {

        // Works on the current working directory: each CSV there supplies descriptor names and
        // each .pdb or .ent file is a structure input.
        File root = new File(System.getProperty("user.dir"));

        List<String> descriptors = new ArrayList<>();

        File[] csvFiles = root.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".csv");
            }
        });
        File[] pdbFiles = root.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".pdb") || name.endsWith(".ent");
            }
        });

        for (File csvFile : csvFiles) {
            try (DataInputStream dis = new DataInputStream(new FileInputStream(csvFile))) {
                // Only the header row is read. Its first column is skipped and every remaining
                // column name is taken as a descriptor, including duplicates across CSV files.
                String[] headers = dis.readLine().split(",");
                for (int i = 1; i < headers.length; i++)
                    descriptors.add(headers[i]);
            }
        }

        PDBFilter pdb = new PDBFilter();

        // All collected names and structure files go to PDBFilter together with the working
        // directory.
        pdb.generateRepresentations(descriptors, pdbFiles, root);
    }

}
