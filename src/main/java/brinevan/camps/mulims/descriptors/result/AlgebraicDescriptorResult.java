package brinevan.camps.mulims.descriptors.result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.openscience.cdk.qsar.result.IDescriptorResult;

/**
 * The LOVIs of a descriptor: one array of atom values per matrix order, in the order computed.
 */
public class AlgebraicDescriptorResult implements IDescriptorResult {

    private static final long serialVersionUID = 1L;

    private final List<double[]> arrays = new ArrayList<>();

    /**
     * Adds the LOVI array of the next order.
     *
     * @param lovis one value per atom.
     */
    public void add(double[] lovis) {
        arrays.add(lovis);
    }

    /**
     * Gets the LOVI array of an order.
     *
     * @param index the position of the order in the range.
     * @return one value per atom.
     */
    public double[] get(int index) {
        return arrays.get(index);
    }

    /**
     * Gets the number of LOVI arrays.
     */
    @Override
    public int length() {
        return arrays.size();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (double[] lovis : arrays) {
            text.append(Arrays.toString(lovis)).append('\n');
        }
        return text.toString();
    }
}
