package brinevan.camps.mulims.workers;

import java.util.ArrayList;
import java.util.concurrent.RecursiveAction;

import org.openscience.cdk.interfaces.IAtomContainer;

import brinevan.camps.mulims.matrices.LocalOperationMatrix;
import brinevan.camps.mulims.matrices.MatrixGeneratorTriples;
import brinevan.camps.mulims.matrices.cutoff.Cutoff;
import brinevan.camps.mulims.metrics.Metric;

/**
 * Computes the scaling sums of mutual probability tensors: the root invokes one child per order,
 * and a child sums every element of the order's slices over all reference atoms, before
 * normalization. The matrix generator of each slot holds the metric, the local operation and the
 * distance-center option.
 */
public class MutualProbabilityCalculatorTask extends RecursiveAction {

    private static final long serialVersionUID = 1L;

    /**
     * A set flag stops the children.
     */
    public static volatile boolean canceled;

    private final boolean isRoot;
    private final IAtomContainer container;
    private final MatrixGeneratorTriples generator;
    private final Cutoff cutoff;
    private final int order;
    private final ArrayList<MutualProbabilityCalculatorTask> tasks = new ArrayList<>();
    private double sumElements;

    /**
     * Constructor.
     *
     * @param isRoot whether the task is the root.
     * @param container the molecule.
     * @param generator the matrix generator of the slot.
     * @param metric the metric of the descriptor.
     * @param cutoff the cutoff of the slot, or null.
     * @param order the order, -1 for the root.
     * @param slot the processor slot, -1 for the root.
     * @param localOperation the local operation of the descriptor, or null.
     * @param isDistanceCenter the distance-center option of the descriptor.
     */
    public MutualProbabilityCalculatorTask(boolean isRoot, IAtomContainer container, MatrixGeneratorTriples generator,
            Metric metric, Cutoff cutoff, int order, int slot, LocalOperationMatrix localOperation, boolean isDistanceCenter) {
        this.isRoot = isRoot;
        this.container = container;
        this.generator = generator;
        this.cutoff = cutoff;
        this.order = order;
    }

    /**
     * Adds a child for an order.
     *
     * @param order the order.
     * @param slot the processor slot of the child.
     * @param generator the matrix generator of the slot.
     * @param cutoff the cutoff of the slot, or null.
     */
    public void addTask(int order, int slot, MatrixGeneratorTriples generator, Cutoff cutoff) {
        tasks.add(new MutualProbabilityCalculatorTask(false, container, generator, null, cutoff, order, slot, null, false));
    }

    /**
     * Gets the children as added.
     */
    public ArrayList<MutualProbabilityCalculatorTask> getTasks() {
        return tasks;
    }

    @Override
    protected void compute() {
        if (isRoot) {
            invokeAll(tasks);
            return;
        }
        for (int atom = 0; atom < container.getAtomCount() && !canceled; atom++) {
            for (double[] row : generator.getSlice(atom, order, cutoff)) {
                for (double value : row) {
                    sumElements += value;
                }
            }
        }
    }

    /**
     * Gets the sum of every element of the order's tensor.
     */
    public double getSumElements() {
        return sumElements;
    }
}
