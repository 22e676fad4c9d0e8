package brinevan.camps.mulims.workers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveAction;

import org.openscience.cdk.interfaces.IAtomContainer;

import brinevan.camps.mulims.matrices.MatrixGeneratorTriples;
import brinevan.camps.mulims.matrices.cutoff.Cutoff;
import brinevan.camps.mulims.metrics.Metric;
import brinevan.camps.mulims.properties.PropertyVector;

/**
 * Computes the three-factor LOVIs slice by slice. The root task (atom index -1) invokes one child
 * per reference atom; a child adds, for every order, each term x[a]·y[i]·z[j]·S[i][j] of its slice
 * S in thirds to the entries a, i and j of its partial LOVI vectors, and the root sums them.
 */
public class SlideCalculatorTask extends RecursiveAction {

    private static final long serialVersionUID = 1L;

    /**
     * A set flag stops the children.
     */
    public static volatile boolean canceled;

    private final int atomIndex;
    private final IAtomContainer container;
    private final MatrixGeneratorTriples generator;
    private final Cutoff cutoff;
    private final Metric metric;
    private final int minOrder;
    private final int maxOrder;
    private final PropertyVector x;
    private final PropertyVector y;
    private final PropertyVector z;
    /**
     * The scaling sum of each order, for mutual probability.
     */
    private double[] sumOrders;
    private final List<SlideCalculatorTask> tasks = new ArrayList<>();
    /**
     * One LOVI vector per order: the partial ones of a child, the totals of the root.
     */
    private final double[][] lovis;

    /**
     * Constructor.
     *
     * @param atomIndex the reference atom, -1 for the root.
     * @param container the molecule.
     * @param generator the matrix generator of the slot.
     * @param cutoff the cutoff of the slot, or null.
     * @param metric the metric.
     * @param minOrder the first order.
     * @param maxOrder the last order.
     * @param x the property vector X.
     * @param y the property vector Y.
     * @param z the property vector Z.
     * @param slot the processor slot, -1 for the root.
     */
    public SlideCalculatorTask(int atomIndex, IAtomContainer container, MatrixGeneratorTriples generator, Cutoff cutoff,
            Metric metric, int minOrder, int maxOrder, PropertyVector x, PropertyVector y, PropertyVector z, int slot) {
        this.atomIndex = atomIndex;
        this.container = container;
        this.generator = generator;
        this.cutoff = cutoff;
        this.metric = metric;
        this.minOrder = minOrder;
        this.maxOrder = maxOrder;
        this.x = x;
        this.y = y;
        this.z = z;
        this.lovis = new double[maxOrder - minOrder + 1][container.getAtomCount()];
    }

    public void setSumOrders(double[] sumOrders) {
        this.sumOrders = sumOrders;
    }

    /**
     * Adds a child for a reference atom.
     *
     * @param atomIndex the reference atom.
     * @param slot the processor slot of the child.
     * @param generator the matrix generator of the slot.
     * @param cutoff the cutoff of the slot, or null.
     */
    public void addTask(int atomIndex, int slot, MatrixGeneratorTriples generator, Cutoff cutoff) {
        SlideCalculatorTask task = new SlideCalculatorTask(atomIndex, container, generator, cutoff, metric, minOrder, maxOrder,
                x, y, z, slot);
        task.setSumOrders(sumOrders);
        tasks.add(task);
    }

    @Override
    protected void compute() {
        if (atomIndex == -1) {
            invokeAll(tasks);
            return;
        }
        int n = container.getAtomCount();
        for (int order = minOrder; order <= maxOrder && !canceled; order++) {
            double[][] slice = generator.getMatrix(atomIndex, order, cutoff,
                    sumOrders != null ? sumOrders[order - minOrder] : 0);
            double[] lovi = lovis[order - minOrder];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    double term = x.getElementAt(atomIndex) * y.getElementAt(i) * z.getElementAt(j) * slice[i][j] / 3;
                    lovi[atomIndex] += term;
                    lovi[i] += term;
                    lovi[j] += term;
                }
            }
        }
    }

    /**
     * Adds the partial vectors of the children into the totals.
     */
    public void sumVectors() {
        for (SlideCalculatorTask task : tasks) {
            for (int k = 0; k < lovis.length; k++) {
                for (int i = 0; i < lovis[k].length; i++) {
                    lovis[k][i] += task.lovis[k][i];
                }
            }
        }
    }

    public void removeTasks() {
        tasks.clear();
    }

    /**
     * Gets the total LOVI vector of the order minOrder + orderIndex.
     */
    public double[] getLovi(int orderIndex) {
        return lovis[orderIndex];
    }
}
