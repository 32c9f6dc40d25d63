/*
 * Immutable longitude/latitude value with value equality. equals compares each double with
 * Double.compare, so NaN equals NaN and 0.0 differs from -0.0, and hashCode hashes the same bit
 * patterns so the two stay consistent.
 */
package com.quaritec.util;

public final class LocationModel {
    private final double longitude;
    private final double latitude;

    /**
     * Longitude comes first here, unlike the latitude-first pairs in Settings.
     */
    public LocationModel(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationModel)) return false;

        LocationModel that = (LocationModel) o;

        if (Double.compare(that.longitude, longitude) != 0) return false;
        return Double.compare(that.latitude, latitude) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(longitude);
        // Folding the high 32 bits onto the low 32 keeps both halves of the 64-bit pattern in the
        // int hash.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "LocationModel(" + "longitude=" + longitude + ", latitude=" + latitude + ')';
    }
}
