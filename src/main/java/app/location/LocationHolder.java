/*
 * Serves a fixed coordinate pair through LocationSource, returning the same array instance on
 * every call.
 */
package app.location;

import geo.LocationSource;

public final class LocationHolder implements LocationSource {
    public double[] location;

    public LocationHolder(double latitude, double longitude) {
        // Index 0 is latitude, index 1 longitude.
        location = new double[]{latitude, longitude};
    }

    @Override
    public final double[] getLocation() {
        return location;
    }
}
