// Stand-in for AMap's 3D map SDK (com.amap.api.maps, not served here: its native renderer cannot run on
// this host; the served AMap location and search jars hold no com.amap.api.maps class): a map view that
// draws nothing. It hands out one AMap, which keeps the camera, markers and listeners.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout
{
    private AMap map = null;

    public MapView(Context context)
    {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap()
    {
        if (map == null)
            map = new AMap(this);
        return map;
    }

    /**
     * Empty, like onResume, onPause and onSaveInstanceState, whereas AMap's MapView creates,
     * drives and saves its renderer in these.
     */
    public void onCreate(Bundle savedInstanceState)
    {
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public void onSaveInstanceState(Bundle outState)
    {
    }

    /** 地图销毁：停用定位源 */
    public void onDestroy()
    {
        if (map != null)
            map.setMyLocationEnabled(false);
    }
}
