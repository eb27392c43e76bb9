/*
 * Shows an AMap map centred on the device's location, with a list, a keyword search box, and back
 * and recentre buttons. loadData starts the flow. startLocation checks location permission, and
 * once it is granted the location client reports fixes to onLocationChanged. That method stores
 * the point, shows the city name, moves the camera and passes the fix to the map through the
 * listener handed over in activate. Each later finished camera move records the new centre in lat
 * and lng and calls refreshPoi, and so does a search action in the keyword box. The map view's
 * lifecycle is driven from the matching activity callbacks.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.sysaza.app.R;
import com.sysaza.app.databinding.MapCommunityActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.CommunityAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.LocationUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.SoftKeyBoardListener;
import com.sysaza.app.utils.WHChangeWithAnim;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MapCommunityActivity extends BaseActivity<MapCommunityActivityBinding, BasePresenter> implements
        AMapLocationListener, LocationSource, EasyPermissions.PermissionCallbacks {
    /**
     * Request code shared by the permission request and the AfterPermissionGranted annotation, so
     * EasyPermissions reruns startLocation once both permissions are granted.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;
    /**
     * Centre of the last finished camera move that passed the isNeedMoveListener check; written
     * only by the camera listener.
     */
    private double lng, lat;
    private AMap aMap;
    /**
     * Last device position, or the camera centre after a permission denial; the recentre button
     * does nothing while it is null.
     */
    private LatLng currentLocation;
    /**
     * Listener the map hands over in activate and takes back in deactivate; null while the
     * my-location layer is inactive.
     */
    private OnLocationChangedListener mListener;
    /**
     * Kept so onDestroy can release it; stays null if permission was never granted.
     */
    private AMapLocationClient locationClient;
    private final String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Stays false until a location fix, a permission denial or the first finished camera move, so
     * that first move is not passed to refreshPoi unless a fix or denial came before it.
     */
    private boolean isNeedMoveListener;
    private CommunityAdapter communityAdapter;
    /**
     * Click handler shared by the buttons: back closes the screen, and location moves the camera
     * back to currentLocation.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.back_icon:
                    finish();
                    break;
                case R.id.location:
                    if (currentLocation != null) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLocation));
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // MapView must receive onCreate with the saved state before getMap is used; the other
        // lifecycle calls are forwarded further down.
        binding.mapView.onCreate(getSavedInstanceState());
        aMap = binding.mapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        aMap.setLocationSource(this);
        uiSettings.setMyLocationButtonEnabled(false);
        // With this activity set as location source, enabling the layer makes the map call
        // activate, so forwarded fixes are drawn with the custom icon set up below.
        aMap.setMyLocationEnabled(true);
        //设置点到中心点
        aMap.setPointToCenter(DisplayUtils.getDisplayMetrics().widthPixels / 2,
                (DisplayUtils.getDisplayMetrics().heightPixels - DisplayUtils.dp2px(325f)) / 2 + (DisplayUtils.getStatusBarHeight(this) + DisplayUtils.dp2px(50f)) / 2);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_current_location));
        // Transparent fill and stroke hide the accuracy circle, leaving only the icon.
        myLocationStyle.radiusFillColor(android.R.color.transparent);
        myLocationStyle.strokeColor(android.R.color.transparent);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Once the flag is set, each finished move records the new centre and calls
                // refreshPoi; setting the flag afterwards means only the very first finish can be
                // skipped.
                if (isNeedMoveListener) {
                    lat = cameraPosition.target.latitude;
                    lng = cameraPosition.target.longitude;
                    refreshPoi();
                }
                isNeedMoveListener = true;
            }
        });
        binding.communityRv.setLayoutManager(new LinearLayoutManager(this));
        communityAdapter = new CommunityAdapter();
        binding.communityRv.setAdapter(communityAdapter);
        // Rows are separated by 0.6dp divider lines.
        binding.communityRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .build());
        // Only the search action calls refreshPoi, which works from the lat and lng of the last
        // camera move; returning true consumes every editor action.
        binding.keyword.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refreshPoi();
            }
            return true;
        });
        binding.backIcon.setOnClickListener(onClick);
        binding.location.setOnClickListener(onClick);
        binding.confirm.setOnClickListener(onClick);
        binding.cityNameView.setOnClickListener(onClick);
        // As the soft keyboard opens and closes, moves the map anchor and resizes the bottom
        // panel, so the location point stays in the band left visible.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Anchor y is the midpoint between a top offset of status bar plus 50dp and a
                // bottom offset of 525dp, that is ((height - 525dp) + (status bar + 50dp)) / 2 in
                // integer steps; the panel then grows to 550dp.
                aMap.setPointToCenter(DisplayUtils.getDisplayMetrics().widthPixels / 2,
                        (DisplayUtils.getDisplayMetrics().heightPixels - DisplayUtils.dp2px(525f)) / 2 + (DisplayUtils.getStatusBarHeight(MapCommunityActivity.this) + DisplayUtils.dp2px(50f)) / 2);
                WHChangeWithAnim.doAnim(binding.bottomView, "height", DisplayUtils.dp2px(550f), 200);
            }

            @Override
            public void keyBoardHide(int height) {
                // Restores the 325dp offset that initView uses, with the panel back at 350dp.
                // Example at density 3, a 2000px screen and a 75px status bar: (2000 - 975) / 2 =
                // 512, plus (75 + 150) / 2 = 112, gives y = 624.
                aMap.setPointToCenter(DisplayUtils.getDisplayMetrics().widthPixels / 2,
                        (DisplayUtils.getDisplayMetrics().heightPixels - DisplayUtils.dp2px(325f)) / 2 + (DisplayUtils.getStatusBarHeight(MapCommunityActivity.this) + DisplayUtils.dp2px(50f)) / 2);
                WHChangeWithAnim.doAnim(binding.bottomView, "height", DisplayUtils.dp2px(350f), 200);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Binds the status bar view for the immersion library and uses dark status bar icons.
        ImmersionBar.with(this)
                .statusBarView(binding.statusBar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void loadData() {
        // Location starts only after the views and the map exist, since its callbacks move the
        // camera and write to binding.
        startLocation();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView keeps its own state in the same bundle.
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed first, then the location client if one was created, both
        // before super.onDestroy.
        binding.mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied and, on
        // a full grant, reruns the method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Without location, the current camera centre becomes currentLocation so the recentre
        // button has a target, and setting the flag lets later pans reach refreshPoi.
        isNeedMoveListener = true;
        LatLng latLng = currentLocation = aMap.getCameraPosition().target;
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    private void startLocation() {
        // With both permissions, the location client is created with this activity as its
        // listener. Otherwise a snackbar explains the use while the system request runs, and the
        // annotation reruns this method after a grant.
        if (EasyPermissions.hasPermissions(this, perms)) {
            locationClient = LocationUtils.initLocation(this, true, MapCommunityActivity.this);
        } else {
            //界面未授权，直接授权
            String locationRationale = mActivity.getString(R.string.get_location_permissions_tip);
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content),
                    "\u5b9a\u4f4d\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a",
                    "\u7528\u4e8e\u5730\u56fe\u5b9a\u4f4d\u3001\u793e\u533a\u5b9a\u4f4d\u7b49\u573a\u666f");
            EasyPermissions.requestPermissions(this, locationRationale, REQUEST_CODE_PERMISSION, perms);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Set even for a failed fix, so the next finished camera move reaches refreshPoi; error
        // code 0 marks a successful AMap fix.
        isNeedMoveListener = true;
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            currentLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            binding.cityName.setText(aMapLocation.getCity());
            // This move ends in onCameraChangeFinish, which then calls refreshPoi with the new
            // centre, since the flag is already set.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLocation));
            // Forwards the fix only while the map has supplied mListener through activate.
            if (mListener != null) {
                mListener.onLocationChanged(aMapLocation);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map when the my-location layer is enabled; onLocationChanged forwards
        // fixes to this listener.
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * Shared entry for pans and searches; it delegates to queryCommunity.
     */
    private void refreshPoi() {
        queryCommunity();
    }

    private void queryCommunity() {
    }
}
