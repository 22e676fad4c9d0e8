package brinevan.camps.mulims.metrics;

/**
 * Computes the values of a metric matrix with the help of a distance metric.
 */
public interface ICalculateMatrixValue {

    /**
     * Sets the distance metric used to measure the sides between atoms.
     *
     * @param distanceMetric the distance metric.
     */
    void setDistanceMetric(Metric distanceMetric);
}
