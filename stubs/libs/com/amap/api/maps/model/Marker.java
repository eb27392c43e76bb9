// Stand-in for AMap's 3D map SDK (com.amap.api.maps, not served here: its native renderer cannot run on
// this host; the served AMap location and search jars hold no com.amap.api.maps class): a marker
// added to the map (kept; nothing is drawn).
package com.amap.api.maps.model;

public final class Marker
{
    private LatLng position;
    private boolean visible = true;
    private final MarkerOptions options;

    public Marker(MarkerOptions options)
    {
        this.options = options;
        this.position = options.position;
    }

    public void setPosition(LatLng position)
    {
        this.position = position;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
}
