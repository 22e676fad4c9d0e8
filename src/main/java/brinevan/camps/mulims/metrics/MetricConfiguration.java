package brinevan.camps.mulims.metrics;

/**
 * The parameters a metric is built from.
 */
public class MetricConfiguration {

    private final MetricType type;
    private final String symbol;
    private final Object[] parameters;
    private final boolean total;
    /**
     * Configuration of the distance metric that measures the sides of a nuple metric.
     */
    private MetricConfiguration distanceMetric;

    /**
     * Constructor.
     *
     * @param type the metric type.
     * @param symbol the symbol shown in the descriptor names.
     * @param parameters the metric parameters (the Minkowski exponent), or null.
     * @param total whether nuples with repeated vertices are computed.
     */
    public MetricConfiguration(MetricType type, String symbol, Object[] parameters, boolean total) {
        this.type = type;
        this.symbol = symbol;
        this.parameters = parameters;
        this.total = total;
    }

    public MetricType getType() {
        return type;
    }

    public String getSymbol() {
        return symbol;
    }

    public Object[] getParameters() {
        return parameters;
    }

    public boolean isTotal() {
        return total;
    }

    public MetricConfiguration getDistanceMetric() {
        return distanceMetric;
    }

    public void setDistanceMetric(MetricConfiguration distanceMetric) {
        this.distanceMetric = distanceMetric;
    }
}
