// Stand-in for AMap's 3D map SDK (com.amap.api.maps, not served here: its native renderer cannot run on
// this host; the served AMap location and search jars hold no com.amap.api.maps class): a point
// on the map.
package com.amap.api.maps.model;

public final class LatLng
{
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString()
    {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
