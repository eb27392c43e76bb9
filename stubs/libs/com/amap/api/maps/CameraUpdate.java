// Stand-in for AMap's 3D map SDK (com.amap.api.maps, not served here: its native renderer cannot run on
// this host; the served AMap location and search jars hold no com.amap.api.maps class): a change
// of the camera: a new target and/or a new zoom level.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate
{
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom)
    {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition from)
    {
        // Zoom is not clamped here, whereas AMap keeps it within the map's zoom range.
        return new CameraPosition(target != null ? target : from.target, zoom != null ? zoom : from.zoom);
    }
}
