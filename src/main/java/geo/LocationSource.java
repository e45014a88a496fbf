package geo;

/**
 * Something that can give a location as {latitude, longitude}.
 */
public interface LocationSource {
    double[] getLocation();
}
