/*
 * Computes three-factor descriptor vectors for one molecule over a range of orders. The order
 * setting, either one number or "min,max", is parsed and the work is split into batches, one atom
 * per processor slot, run on a fork/join pool. A single reused task collects the results and gives
 * back one vector per order, appended to arrayResult from the lowest order to the highest. For
 * MUTUAL_PROBABILITY, per-order scaling sums are computed first in a similar batched pass split by
 * order, then handed to the atom task. Static canceled flags on both task classes are reset before
 * a run and set when a batch fails.
 */
package brinevan.camps.mulims.descriptors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ForkJoinPool;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IMolecule;
import org.openscience.cdk.math.Vector;

import brinevan.camps.mulims.local.LocalType;
import brinevan.camps.mulims.matrices.LocalOperationMatrix;
import brinevan.camps.mulims.matrices.MatrixGeneratorTriples;
import brinevan.camps.mulims.matrices.MatrixType;
import brinevan.camps.mulims.matrices.cutoff.Cutoff;
import brinevan.camps.mulims.matrices.cutoff.CutoffFactory;
import brinevan.camps.mulims.workers.MutualProbabilityCalculatorTask;
import brinevan.camps.mulims.workers.SlideCalculatorTask;

public class AlgebraicDescriptorTriples extends NuplesDescriptor {

    public AlgebraicDescriptorTriples(AlgebraicDescriptorType formR, MatrixType matrixR,
            Object[] comb, LocalType localType, MuLiMsType mulimsValue) {
        super(formR, matrixR, comb, localType, mulimsValue);
        // calculateDescriptor casts matrixContainer to MatrixGeneratorTriples and reads its global
        // matrices, so a descriptor built with a null matrix type depends on whatever the parent
        // set.
        if (matrixR != null) {
            this.matrixContainer = new MatrixGeneratorTriples(localType, matrixR, Nuples.Triples);
        }
    }

    @Override
    protected final void calculateDescriptor(IAtomContainer container) {
        // An orderRange of "3" runs orders 3 to 3, and "2,4" runs orders 2, 3 and 4. Only the
        // first two comma-separated parts are read.
        boolean isInterval = orderRange.contains(",");
        if (!isInterval) {
            int order = Integer.parseInt(orderRange);
            calculateDescriptor(container, order, order);
        } else {
            String[] orderInterval = orderRange.split(",");
            int minOrder = Integer.parseInt(orderInterval[0]);
            int maxOrder = Integer.parseInt(orderInterval[1]);
            calculateDescriptor(container, minOrder, maxOrder);
        }
        // The report writer is closed only after every order has been written. A failure to close
        // is logged and printed, not thrown.
        if (isShowReport) {
            try {
                bufferWriter.close();
            } catch (IOException ex) {
                Logger.getLogger(AlgebraicDescriptorDuples.class.getName()).log(Level.SEVERE, null, ex);
                System.out.println(ex.toString());
            }
        }
    }

    /**
     * Este descriptor genera todos los nuples necesarios, de tamaño: minOrder,
     * minOrder +1,..., maxOrder.
     *
     * @param container Molecula analizada
     * @param minOrder Valor minimo del orden.
     * @param maxOrder Valor máximo del orden.
     */
    public void calculateDescriptor(IAtomContainer container, int minOrder, int maxOrder) {
        // There is one processor slot for each global matrix, and that count caps how many atoms
        // go into each batch.
        int processorsCount = ((MatrixGeneratorTriples) matrixContainer).getGlobalMatrices().length;
        double[] sumOrders = null;
        // Only MUTUAL_PROBABILITY needs scaling sums, and they are computed before the atom
        // passes. If that computation fails, it throws.
        if (matrixType == MatrixType.MUTUAL_PROBABILITY) {
            sumOrders = calculateMutualProbabilityScalingFactors(container, minOrder, maxOrder, processorsCount);
        }
        MatrixGeneratorTriples current;
        Cutoff currentCutoff;
        // One task object serves every batch. Each batch adds subtasks, reinitializes the task so
        // the ForkJoinTask can be invoked again, folds the results in with sumVectors, and clears
        // the subtasks with removeTasks.
        SlideCalculatorTask task = new SlideCalculatorTask(
                -1,
                container, (MatrixGeneratorTriples) matrixContainer,
                cutoff, metric, minOrder, maxOrder,
                propertyVectorX, propertyVectorY, propertyVectorZ, -1);
        // canceled is static and shared by every task, so it must be cleared before a run or a
        // previous failure would still be in effect.
        SlideCalculatorTask.canceled = false;
        task.setSumOrders(sumOrders);
        ForkJoinPool pool = new ForkJoinPool();
        // each pass hands one atom to each processor slot
        for (int iAtom = 0; iAtom < container.getAtomCount();) {
            for (int i = 0; i < processorsCount && iAtom < container.getAtomCount(); i++) {
                // Each subtask gets its own new generator, set up from the shared container for
                // slot i, and its own new cutoff.
                current = new MatrixGeneratorTriples(localType, matrixType, Nuples.Triples);
                current.initialize(i, (MatrixGeneratorTriples) matrixContainer);
                current.setContainer(container);
                currentCutoff = (cutoffConfig != null) ? CutoffFactory.getCutoff(cutoffConfig) : null;
                if (currentCutoff != null) {
                    // The cutoff needs the container as an IMolecule; any other container type
                    // fails the cast.
                    currentCutoff.setMolecule((IMolecule) container);
                }
                task.addTask(iAtom++, i, current, currentCutoff);
            }
            try {
                task.reinitialize();
                pool.invoke(task);
            } catch (Throwable ex) {
                SlideCalculatorTask.canceled = true;
                pool.shutdownNow();
                pool = null;
                throw new IllegalStateException("LOVI pass failed", ex);
            }
            task.sumVectors();
            task.removeTasks();
        }
        pool.shutdownNow();
        // getLovi is indexed from 0, so index 0 holds minOrder, index 1 holds minOrder + 1, and so
        // on.
        int i = 0;
        for (int kthOrder = minOrder; kthOrder <= maxOrder; kthOrder++) {
            lovisArray = task.getLovi(i++);
            if (isShowReport) {
                try {
                    bufferWriter.write("LOVIS Vector order " + kthOrder + breakLine);
                    printVector(new Vector(lovisArray), container, bufferWriter);
                    bufferWriter.flush();
                } catch (Exception ex) {
                    System.out.println(ex.toString());
                }
            }
            // Each call appends maxOrder − minOrder + 1 vectors to arrayResult.
            arrayResult.add(lovisArray);
        }
    }

    /**
     * Work here is split by order, not by atom: each slot handles one order per batch. The result
     * has one entry per order, as counted by DescriptorTool.getIntervalLength.
     */
    private double[] calculateMutualProbabilityScalingFactors(IAtomContainer container, int minOrder, int maxOrder, int processorCount) {
        ForkJoinPool pool = new ForkJoinPool();
        double[] sumElements = new double[DescriptorTool.getIntervalLength(minOrder, maxOrder)];
        MatrixGeneratorTriples current;
        Cutoff currentCutoff;
        MutualProbabilityCalculatorTask.canceled = false;
        MutualProbabilityCalculatorTask matrixTask = new MutualProbabilityCalculatorTask(
                true,
                container, (MatrixGeneratorTriples) matrixContainer,
                metric, cutoff, -1, -1,
                (localType != null) ? new LocalOperationMatrix(localType) : null,
                isDistanceCenter);
        // each pass hands one order to each processor slot
        for (int order = minOrder, orderIndex = 0; order <= maxOrder;) {
            for (int i = 0; i < processorCount && order <= maxOrder; i++) {
                current = new MatrixGeneratorTriples(localType, matrixType, Nuples.Triples);
                current.initialize(i, (MatrixGeneratorTriples) matrixContainer);
                currentCutoff = (cutoffConfig != null) ? CutoffFactory.getCutoff(cutoffConfig) : null;
                if (currentCutoff != null) {
                    currentCutoff.setMolecule((IMolecule) container);
                }
                matrixTask.addTask(order++, i, current, currentCutoff);
            }
            try {
                matrixTask.reinitialize();
                pool.invoke(matrixTask);
            } catch (Throwable ex) {
                MutualProbabilityCalculatorTask.canceled = true;
                pool.shutdownNow();
                pool = null;
                // The caller gets the failure and makes no atom pass without the scaling sums.
                throw new IllegalStateException("mutual probability scaling sums failed", ex);
            }
            ArrayList<MutualProbabilityCalculatorTask> tasks = matrixTask.getTasks();
            for (MutualProbabilityCalculatorTask task : tasks) {
                // The sums are stored in the order getTasks lists the subtasks, which is the order
                // they were added above.
                sumElements[orderIndex++] = task.getSumElements();
            }
            // The subtask list is cleared after reading, so the next batch starts with only its
            // own orders.
            tasks.clear();
        }
        pool.shutdownNow();
        pool = null;
        return sumElements;
    }
}
