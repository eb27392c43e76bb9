// Stand-in for AMap's 3D map SDK (com.amap.api.maps, not served here: its native renderer cannot run on
// this host; the served AMap location and search jars hold no com.amap.api.maps class): the map's
// control and gesture switches (kept; there are no controls to show).
package com.amap.api.maps;

public class UiSettings
{
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled = false;
    private boolean scaleControlsEnabled = false;
    private boolean tiltGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled)
    {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled)
    {
        myLocationButtonEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled)
    {
        scaleControlsEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled)
    {
        tiltGesturesEnabled = enabled;
    }
}
