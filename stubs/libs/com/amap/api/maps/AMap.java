// Stand-in for AMap's 3D map SDK (com.amap.api.maps, not served here: its native renderer cannot run on
// this host; the served AMap location and search jars hold no com.amap.api.maps class): the map
// controller. It keeps the camera position (moveCamera/animateCamera change it and then report the
// change to OnCameraChangeListener on the main thread, as a finished render would), the markers, the
// location source (activated while my-location is enabled) and the settings; nothing is drawn, and a
// screenshot is the MapView's own drawing.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap
{
    public interface OnCameraChangeListener
    {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener
    {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapScreenShotListener
    {
        void onMapScreenShot(Bitmap bitmap);

        /** status：0 地图未渲染完成，非 0 已渲染完成 */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    /** 初始镜头：北京，缩放级别 10 */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnCameraChangeListener onCameraChangeListener = null;
    private OnMapClickListener onMapClickListener = null;
    private LocationSource locationSource = null;
    private boolean myLocationEnabled = false;
    private MyLocationStyle myLocationStyle = null;
    /** 我的位置（定位源最后报来的位置） */
    private Location myLocation = null;
    private int pointToCenterX;
    private int pointToCenterY;

    private final LocationSource.OnLocationChangedListener onLocationChangedListener = location -> myLocation = location;

    AMap(MapView mapView)
    {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings()
    {
        return uiSettings;
    }

    public void setLocationSource(LocationSource locationSource)
    {
        this.locationSource = locationSource;
    }

    /** 启用时激活定位源，停用时使其失效 */
    public void setMyLocationEnabled(boolean enabled)
    {
        if (enabled == myLocationEnabled)
            return;
        myLocationEnabled = enabled;
        if (locationSource == null)
            return;
        if (enabled)
            locationSource.activate(onLocationChangedListener);
        else
            locationSource.deactivate();
    }

    public void setMyLocationStyle(MyLocationStyle myLocationStyle)
    {
        this.myLocationStyle = myLocationStyle;
    }

    /** 地图中心点在屏幕上的位置（像素） */
    public void setPointToCenter(int x, int y)
    {
        // Only stored; the map's centre on screen does not move, as it would in AMap.
        this.pointToCenterX = x;
        this.pointToCenterY = y;
    }

    public CameraPosition getCameraPosition()
    {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update)
    {
        cameraPosition = update.apply(cameraPosition);
        final CameraPosition position = cameraPosition;
        mainHandler.post(() -> {
            if (onCameraChangeListener != null)
            {
                onCameraChangeListener.onCameraChange(position);
                onCameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    /** 没有动画可放，同 moveCamera */
    public void animateCamera(CameraUpdate update)
    {
        moveCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener)
    {
        this.onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener)
    {
        // Only kept: no map click is ever reported here, whereas AMap calls this listener when the
        // user taps the map.
        this.onMapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options)
    {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** 截取地图视图（主线程回调） */
    public void getMapScreenShot(final OnMapScreenShotListener listener)
    {
        mainHandler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()), Math.max(1, mapView.getHeight()), Bitmap.Config.ARGB_8888);
            mapView.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap);
            // Status is always 1 here, as if rendering had finished, whereas AMap passes 0 while
            // the map is not fully rendered.
            listener.onMapScreenShot(bitmap, 1);
        });
    }
}
