// Stand-in for AMap's 3D map SDK (com.amap.api.maps, not served here: its native renderer cannot run on
// this host; the served AMap location and search jars hold no com.amap.api.maps class): makes
// CameraUpdates.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory
{
    public static CameraUpdate zoomTo(float zoom)
    {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate changeLatLng(LatLng latLng)
    {
        return new CameraUpdate(latLng, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom)
    {
        return new CameraUpdate(latLng, zoom);
    }
}
