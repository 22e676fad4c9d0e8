/*
 * Runs a descriptor project from the command line. The project file and every PDB file are read
 * first, and any failure ends the program with status 1. Global descriptor state is set up once,
 * then each algebraic form becomes a configured descriptor whose names extend the header after the
 * protein and atom columns. Each protein is calculated by every descriptor, and the output gets
 * one line per atom holding one value per descriptor name, in the same descriptor order as the
 * header.
 */
package brinevan.camps.mulims.workers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.openscience.cdk.CDKConstants;
import org.openscience.cdk.exception.CDKException;
import org.openscience.cdk.protein.data.PDBAtom;
import org.openscience.cdk.qsar.DescriptorValue;

import brinevan.camps.mulims.descriptors.AlgebraicDescriptor;
import brinevan.camps.mulims.descriptors.AlgebraicDescriptorFactory;
import brinevan.camps.mulims.descriptors.AlgebraicDescriptorReader;
import brinevan.camps.mulims.descriptors.NuplesDescriptor;
import brinevan.camps.mulims.descriptors.Nuples;
import brinevan.camps.mulims.descriptors.result.AlgebraicDescriptorResult;
import brinevan.camps.mulims.metrics.MetricFactory;
import brinevan.camps.mulims.protein.PDBProtein;
import brinevan.camps.mulims.workers.output.TextFileOutput;

/**
 * Computes the descriptors of a project for PDB files and writes one line per atom and one column
 * per descriptor name and order.
 */
public class ProjectCalculator {

    /**
     * Gives a descriptor the parameters, metric and cutoff of the project and initializes it for
     * processor 0.
     *
     * @param descriptor the descriptor.
     * @param reader the project.
     * @throws CDKException when the parameters are refused.
     */
    public static void configure(AlgebraicDescriptor descriptor, AlgebraicDescriptorReader reader) throws CDKException {
        // Entries are passed by position. The Nuples ordinal is Triples for a NuplesDescriptor and
        // Duples for any other descriptor.
        descriptor.setParameters(new Object[]{reader.isCutOffAll(), reader.getOrderRange(), reader.isDistanceCenter(),
            reader.isShowReport(), reader.getReportPath(), reader.isAtomBased(),
            (descriptor instanceof NuplesDescriptor ? Nuples.Triples : Nuples.Duples).ordinal(), reader.getMulimsType()});
        // Each descriptor gets its own metric, built from the project's metric configuration.
        descriptor.setMetric(MetricFactory.getMetric(reader.getMetricConfiguration()));
        // A cutoff is set only when the project defines one; otherwise the descriptor keeps
        // whatever cutoff it already had.
        if (reader.getCutoffConfiguration() != null) {
            descriptor.setCutoff(reader.getCutoffConfiguration());
        }
        // Slot 0 is the same slot that main passes when it sets up the global variables.
        descriptor.initialize(0);
    }

    /**
     * Usage: ProjectCalculator &lt;project.xml&gt; &lt;output.csv&gt; &lt;file.pdb&gt;...
     */
    public static void main(String[] args) throws Exception {
        // With fewer than three arguments there is no PDB file to process, so the program exits
        // before reading anything.
        if (args.length < 3) {
            System.err.println("usage: ProjectCalculator <project.xml> <output.csv> <file.pdb>...");
            System.exit(1);
        }
        // The null start keeps the variable definitely assigned, because the compiler does not
        // treat System.exit as ending the method.
        AlgebraicDescriptorReader reader = null;
        try {
            reader = new AlgebraicDescriptorReader(new File(args[0]));
        } catch (Exception e) {
            System.err.println("cannot read project " + args[0] + ": " + e.getMessage());
            System.exit(1);
        }
        List<PDBProtein> proteins = new ArrayList<>();
        // Arguments from index 2 onward are PDB files. All of them are parsed before the output is
        // opened, so an unreadable one leaves no partial output file.
        for (int i = 2; i < args.length; i++) {
            try {
                proteins.add(new PDBProtein(new File(args[i])));
            } catch (Exception e) {
                System.err.println("cannot read PDB file " + args[i] + ": " + e.getMessage());
                System.exit(1);
            }
        }
        // These global setups run once, before the factory builds or configures any descriptor.
        AlgebraicDescriptor.createGlobalVariables(1, 0);
        AlgebraicDescriptor.readProperties(1);

        List<AlgebraicDescriptor> descriptors = new ArrayList<>();
        List<String> header = new ArrayList<>();
        header.add("protein");
        header.add("atom");
        // A null entry is skipped with a message. Names are appended in descriptor order, so the
        // header columns match the order in which values are written later.
        for (AlgebraicDescriptor descriptor : AlgebraicDescriptorFactory.getAlgebraicDescriptors(reader)) {
            if (descriptor == null) {
                System.err.println("an algebraic form of the project has no descriptor; skipped");
                continue;
            }
            configure(descriptor, reader);
            descriptors.add(descriptor);
            for (String name : descriptor.getDescriptorNames()) {
                header.add(name);
            }
        }

        // Try-with-resources closes the output even when a calculation throws.
        try (TextFileOutput output = new TextFileOutput(new File(args[1]))) {
            output.writeHeader(header);
            for (PDBProtein protein : proteins) {
                List<DescriptorValue> values = new ArrayList<>();
                for (AlgebraicDescriptor descriptor : descriptors) {
                    // Every descriptor is calculated once per protein, before any of that
                    // protein's lines are written.
                    values.add(descriptor.calculate(protein));
                }
                for (int atom = 0; atom < protein.getAtomCount(); atom++) {
                    PDBAtom pdbAtom = (PDBAtom) protein.getAtom(atom);
                    List<String> line = new ArrayList<>();
                    // The title is the file name without its extension, so 1abc.pdb gives 1abc.
                    line.add(protein.getProperty(CDKConstants.TITLE));
                    // The label joins residue name, sequence number and atom name, e.g. ALA12.CA.
                    line.add(pdbAtom.getResName() + pdbAtom.getResSeq() + "." + pdbAtom.getName());
                    for (DescriptorValue value : values) {
                        // Each name of the value gets one cell, indexed first by order and then by
                        // atom. A value that is not an AlgebraicDescriptorResult still fills one
                        // NaN cell per name, so the line keeps the same number of cells.
                        for (int order = 0; order < value.getNames().length; order++) {
                            line.add(value.getValue() instanceof AlgebraicDescriptorResult
                                    ? Double.toString(((AlgebraicDescriptorResult) value.getValue()).get(order)[atom])
                                    : "NaN");
                        }
                    }
                    output.writeLine(line);
                }
            }
        }
    }
}
