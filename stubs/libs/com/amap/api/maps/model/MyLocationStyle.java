// Stand-in for AMap's 3D map SDK (com.amap.api.maps, not served here: its native renderer cannot run on
// this host; the served AMap location and search jars hold no com.amap.api.maps class): how the
// my-location dot would look.
package com.amap.api.maps.model;

public class MyLocationStyle
{
    private BitmapDescriptor myLocationIcon;
    private int radiusFillColor;
    private int strokeColor;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon)
    {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color)
    {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color)
    {
        this.strokeColor = color;
        return this;
    }
}
