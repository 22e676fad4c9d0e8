/*
 * Turns a parsed XML project into the settings of a descriptor run. The constructor parses the
 * file once and keeps the root element. It then decodes two sections straight away: the groups
 * children become the total flag and the local list, and the cut_off children become one
 * CutoffConfiguration. Every other getter reads the kept tree again on each call, mostly by
 * mapping child element names onto enum constants with valueOf.
 */
package brinevan.camps.mulims.descriptors;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nu.xom.Builder;
import nu.xom.Element;
import nu.xom.Elements;
import nu.xom.ParsingException;

import brinevan.camps.mulims.local.LocalType;
import brinevan.camps.mulims.matrices.MatrixType;
import brinevan.camps.mulims.matrices.cutoff.CutoffConfiguration;
import brinevan.camps.mulims.matrices.cutoff.CutoffValue;
import brinevan.camps.mulims.matrices.cutoff.CutoffValueGreatherThan;
import brinevan.camps.mulims.matrices.cutoff.CutoffValueInterval;
import brinevan.camps.mulims.metrics.MetricConfiguration;
import brinevan.camps.mulims.metrics.MetricType;
import brinevan.camps.mulims.properties.AminoAcidProperty;
import brinevan.camps.mulims.properties.AtomProperty;

/**
 * Reads the parameters of the algebraic descriptors from a project file, the one
 * DescriptorTool.saveXmlProjectFromDescriptorName writes.
 */
public class AlgebraicDescriptorReader {

    /**
     * The root of the project document; set once and read by every getter whose result is not
     * precomputed.
     */
    private final Element root;
    private boolean isTotal;
    private final List<LocalType> locals = new ArrayList<>();
    private CutoffConfiguration cutoffConfiguration;

    /**
     * Reads a project file.
     *
     * @param project the project file.
     * @throws ParsingException when the file is not well-formed XML.
     * @throws IOException when the file cannot be read.
     */
    public AlgebraicDescriptorReader(File project) throws ParsingException, IOException {
        // The root must be set before anything else, since children and isAtomBased read it; the
        // groups, cut_off and options elements must exist, as XOM's getFirstChildElement returns
        // null for a missing child.
        root = new Builder().build(project).getRootElement();
        for (Element group : children("groups")) {
            if (group.getLocalName().equals("total")) {
                isTotal = true;
            } else {
                // Any name other than total must be a lower-case LocalType constant; an unknown
                // name makes valueOf throw IllegalArgumentException.
                locals.add(LocalType.valueOf(group.getLocalName().toUpperCase()));
            }
        }
        // lagk and lagr first, in file order: CutoffFactory makes the first recorded type the outermost
        // layer, and a triangle layer outside a distance layer would never reach it
        List<Element> cutoffs = new ArrayList<>();
        int distances = 0;
        for (Element cutoff : children("cut_off")) {
            // Worked example: file order area, lagk, bond_angle, lagr inserts area at 0, lagk at
            // 0, bond_angle at 2, lagr at 1, giving lagk, lagr, area, bond_angle.
            cutoffs.add(cutoff.getLocalName().startsWith("lag") ? distances++ : cutoffs.size(), cutoff);
        }
        for (Element cutoff : cutoffs) {
            String name = cutoff.getLocalName();
            // all marks the absence of cutoffs; it is reported through isCutOffAll and never
            // creates a configuration.
            if (name.equals("all")) {
                continue;
            }
            // Created on the first real cutoff, so a cut_off section holding only all, or nothing,
            // leaves getCutoffConfiguration returning null.
            if (cutoffConfiguration == null) {
                cutoffConfiguration = new CutoffConfiguration(isAtomBased());
            }
            if (name.equals("lagk")) {
                cutoffConfiguration.setTopologicalValues(values(cutoff.getAttributeValue("k")),
                        flag(cutoff, "duplex"), flag(cutoff, "ternary"), flag(cutoff, "quaternary"));
            } else if (name.equals("lagr")) {
                cutoffConfiguration.setGeometricValues(values(cutoff.getAttributeValue("r")),
                        flag(cutoff, "duplex"), flag(cutoff, "ternary"), flag(cutoff, "quaternary"));
            } else if (name.equals("area")) {
                cutoffConfiguration.setAreaValues(values(cutoff.getAttributeValue("values")));
            } else if (name.equals("bond_angle")) {
                cutoffConfiguration.setBondAngleValues(values(cutoff.getAttributeValue("values")));
            } else if (name.equals("triangle_perimeter")) {
                cutoffConfiguration.setTrianglePerimeterValues(values(cutoff.getAttributeValue("values")));
            }
        }
    }

    public boolean isTotal() {
        return isTotal;
    }

    /**
     * Gets the local groups; empty when none.
     */
    public List<LocalType> getLocals() {
        return locals;
    }

    public List<AlgebraicDescriptorType> getAlgebraicForms() {
        List<AlgebraicDescriptorType> forms = new ArrayList<>();
        for (Element form : children("algebraic_form")) {
            // Names are upper-cased first, so an element named threelinear_cubic maps to
            // THREELINEAR_CUBIC; a fresh list is built on each call.
            forms.add(AlgebraicDescriptorType.valueOf(form.getLocalName().toUpperCase()));
        }
        return forms;
    }

    public List<MatrixType> getMatrices() {
        List<MatrixType> matrices = new ArrayList<>();
        for (Element matrix : children("matrix_form")) {
            matrices.add(MatrixType.valueOf(matrix.getLocalName().toUpperCase()));
        }
        return matrices;
    }

    public List<AtomProperty> getAtomProperties() {
        List<AtomProperty> properties = new ArrayList<>();
        for (Element property : children("atomic_properties")) {
            // Element names are used as they are, so they must match the AtomProperty constants
            // case for case.
            properties.add(AtomProperty.valueOf(property.getLocalName()));
        }
        return properties;
    }

    /**
     * Gets the amino-acid properties, in a list the caller may sort.
     */
    public List<AminoAcidProperty> getAminoAcidProperties() {
        List<AminoAcidProperty> properties = new ArrayList<>();
        for (Element property : children("aminoacid_properties")) {
            properties.add(AminoAcidProperty.valueOf(property.getLocalName()));
        }
        return properties;
    }

    public MuLiMsType getMulimsType() {
        // Takes only the first mulims child, and its name must spell the constant exactly, since
        // it is not upper-cased like the forms and matrices.
        return MuLiMsType.valueOf(children("mulims").get(0).getLocalName());
    }

    /**
     * Gets the order range: "k" or "min,max".
     */
    public String getOrderRange() {
        // Read from the matrix_form element's order attribute; null when that attribute is absent.
        return root.getFirstChildElement("matrix_form").getAttributeValue("order");
    }

    public boolean isDistanceCenter() {
        // Presence alone counts; the element's content and attributes are ignored.
        return root.getFirstChildElement("options").getFirstChildElement("distanceToCenterON") != null;
    }

    public boolean isAtomBased() {
        // Atom-based is the default: only an atomBasedOFF element turns it off.
        return root.getFirstChildElement("options").getFirstChildElement("atomBasedOFF") == null;
    }

    public boolean isShowReport() {
        // A report element without a path attribute counts as no report.
        return getReportPath() != null;
    }

    /**
     * Gets the folder of the report files, or null when no report is asked for.
     */
    public String getReportPath() {
        Element report = root.getFirstChildElement("options").getFirstChildElement("report");
        return report != null ? report.getAttributeValue("path") : null;
    }

    public boolean isCutOffAll() {
        // Checks only for the all child, which the constructor skips when building the
        // configuration.
        return root.getFirstChildElement("cut_off").getFirstChildElement("all") != null;
    }

    /**
     * Gets the cutoff configuration, or null when none is given.
     */
    public CutoffConfiguration getCutoffConfiguration() {
        return cutoffConfiguration;
    }

    /**
     * Gets the configuration of the metric child m&lt;N&gt;, or null when there is none.
     */
    public MetricConfiguration getMetricConfiguration() {
        Elements metrics = children("metrics");
        if (metrics.size() == 0) {
            return null;
        }
        Element metric = metrics.get(0);
        // The digits after the first character give a one-based index into MetricType's
        // declaration order, e.g. m3 selects values()[2]; only the first metrics child is read.
        MetricType type = MetricType.values()[Integer.parseInt(metric.getLocalName().substring(1)) - 1];
        String value = metric.getAttributeValue("value");
        // An explicit value becomes the single parameter; without one, MINKOWSKI defaults to order
        // 2.0 and every other type gets null parameters.
        Object[] parameters = value != null ? new Double[]{Double.valueOf(value)}
                : type == MetricType.MINKOWSKI ? new Double[]{2.0} : null;
        MetricConfiguration configuration = new MetricConfiguration(type, metric.getLocalName(), parameters,
                Boolean.parseBoolean(metric.getAttributeValue("total")));
        // Metric types declared from AREA_TRIANGLE through PC_RULE, both ends included, receive an
        // inner Minkowski metric of order 2, named m1, as their distance metric.
        if (type.ordinal() >= MetricType.AREA_TRIANGLE.ordinal() && type.ordinal() <= MetricType.PC_RULE.ordinal()) {
            configuration.setDistanceMetric(new MetricConfiguration(MetricType.MINKOWSKI, "m1", new Double[]{2.0}, false));
        }
        return configuration;
    }

    private Elements children(String name) {
        // Lists the child elements of a top-level section; the section must exist in the project.
        return root.getFirstChildElement(name).getChildElements();
    }

    private static boolean flag(Element element, String name) {
        // False for a missing attribute or any text other than true, ignoring case.
        return Boolean.parseBoolean(element.getAttributeValue(name));
    }

    /**
     * Reads a list of closeness values: items split on ";", "&gt;x" a greater-than value, "a-b" an
     * interval.
     */
    private static List<CutoffValue> values(String text) {
        List<CutoffValue> values = new ArrayList<>();
        for (String item : text.split(";")) {
            if (item.startsWith(">")) {
                // Worked example: "0-4.5;>8" yields an interval from 0 to 4.5 and a greater-than
                // value of 8.
                values.add(new CutoffValueGreatherThan(Float.parseFloat(item.substring(1)), null));
            } else {
                String[] bounds = item.split("-");
                // Every item not starting with > must hold two numbers joined by a dash, since
                // both bounds[0] and bounds[1] are parsed.
                values.add(new CutoffValueInterval(Float.parseFloat(bounds[0]), null, Float.parseFloat(bounds[1]), null));
            }
        }
        return values;
    }
}
