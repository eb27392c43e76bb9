// Stand-in for AMap's 3D map SDK (com.amap.api.maps, not served here: its native renderer cannot run on
// this host; the served AMap location and search jars hold no com.amap.api.maps class): the source
// of "my location" the map activates while my-location is enabled.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource
{
    interface OnLocationChangedListener
    {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
