// Stand-in for AMap's 3D map SDK (com.amap.api.maps, not served here: its native renderer cannot run on
// this host; the served AMap location and search jars hold no com.amap.api.maps class): an image
// for a marker or the my-location dot (a bitmap, or a drawable resource id).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor
{
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId)
    {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
