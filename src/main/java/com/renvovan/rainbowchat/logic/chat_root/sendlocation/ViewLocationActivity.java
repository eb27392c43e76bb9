/*
 * Shows a location received in a chat message on an AMap map and offers navigation to it in a
 * third-party map app. onCreate first runs the base setup, then asks for location permission, and
 * only a grant starts tracking the user's own position. After that it fills the title and text
 * from the intent's LocationMeta and places a single marker there. The map view's lifecycle calls
 * are forwarded from the activity's own callbacks. The user's position is used only as the start
 * point when a navigation app is chosen from a popup that is created once and then reused.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl.GetLocationPOIEntity;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl.GetMyselfLocationWrapper;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils.LocationUtils;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils.MapNaviUtils;
import com.renvovan.rainbowchat.permission2.PermissionManager;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.text.MessageFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天界面中：查看包含位置的消息界面.
 */
public class ViewLocationActivity extends DataLoadableActivity {
	private final String TAG = "SearchLocationActivity";
	
	private MapView mMapView;
	private TextView mIv_destLocationTitle;
	private TextView mIv_destLocationContent;
	private ImageView mIvBackMySelfLocation;
	private ImageView  mIv_gotoNavi;
	
	/**
	 * Tracks the user's own position; its current location is read only when a navigation target
	 * is picked.
	 */
	private GetMyselfLocationWrapper getMyselfLocationWrapper;
	private AMap mAMap;
	/**
	 * Created on the first refresh and then only moved, so the map never carries more than one
	 * destination pin.
	 */
	private Marker destinationLocationMarker;
	 
	/**
	 * 本次需要查看的位置信息。
	 */
	private LocationMeta destLocationFromIntent;

	/**
	 * Built lazily on the first navigation request and reused afterwards.
	 */
	private MapNaviUtils.ThridpartMapNavigationChoicePopWindow menuWindowFor3rdNavi = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Tracking starts only inside the grant callback; a denial leaves the current location
		// unset, so navigation later starts from 0,0.
		this.initPermission();
		
		this.initDatas();
	}

	@Override
	public void onResume() {
		super.onResume();
		//显示Mapview 在activity的onResume时调用mMapView.onResume()。实现地图生命周期管理。
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onDestroy() {
        // Location updates are stopped before the map and the wrapper are destroyed.
        super.onDestroy();
        // 释放地图的资源
        getMyselfLocationWrapper.stopLocation();
        mMapView.onDestroy();
        getMyselfLocationWrapper.onDestroy();
	}
	
	@Override
	protected DataFromServer queryData(String... params){
		return null;
	}

	@Override
	protected void refreshToView(Object result) {
	}

	@Override
	protected void initDataFromIntent() {
		List<?> list = IntentFactory.parseViewLocationActivityIntent(this.getIntent());
		// The first element of the parsed intent list is expected to be the LocationMeta; any
		// other type there fails this cast.
		this.destLocationFromIntent = (LocationMeta) list.get(0);
	}
	
	@Override
	protected void initViews(Bundle savedInstanceState){
		//设置自定义的标题栏resId（如果这里不设置，则在基类中会当成“没有自定义标题栏”处理）
		this.customeTitleBarResId = R.id.chatting_view_location_activity_titleBar;
		
    	setContentView(R.layout.chatting_view_location_activity);
    	
		// 设置标题
    	setTitle("位置信息");
    	// The title bar's right button is reused as a "more" button that opens the navigation
    	// choice; its text is emptied so only the background icon shows.
    	btnSeeMore = getCustomeTitleBar().getRightGeneralButton();
		btnSeeMore.setVisibility(View.VISIBLE);
		btnSeeMore.setText("");
		btnSeeMore.setBackgroundResource(R.drawable.common_title_btn_more);
		
    	mMapView = (MapView) findViewById(R.id.chatting_view_location_activity_map);
    	// 标题
    	this.mIv_destLocationTitle = (TextView) findViewById(R.id.chatting_view_location_activity_tv_title);
    	// 内容
    	this.mIv_destLocationContent = (TextView) findViewById(R.id.chatting_view_location_activity_tv_message);
    	// 返回到本人位置
		this.mIvBackMySelfLocation = (ImageView) findViewById(R.id.chatting_view_location_activity_iv_back_myself_location);
		
		this.mIv_gotoNavi = (ImageView) findViewById(R.id.chatting_view_location_activity_ivNavigationTo);
    	
		// A successful fix is only logged, and hints go to the debug log instead of to the user.
		getMyselfLocationWrapper = new GetMyselfLocationWrapper(this, false) {
			@Override
			protected void whenLocationSucess() {
				doWhenMyselfLocationSucess(false);
			}
			
			@Override
			protected void showHint(String str) {
				Log.d(TAG, "【查看位置】"+str);
			}

		};

		//在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
    	mMapView.onCreate(savedInstanceState);

		// 初始化AMap对象
    	this.mAMap = mMapView.getMap();
    	// Zoom buttons and the location button are turned off and the scale bar is shown; with the
    	// location layer off, the user's own position is never drawn on this map.
    	UiSettings settings = this.mAMap.getUiSettings();
		// 设置颧放按钮是否可用.
		settings.setZoomControlsEnabled(false);
		// 设是否显示定位按钮
		settings.setMyLocationButtonEnabled(false);
		// 显示比例尺
		settings.setScaleControlsEnabled(true);
		// 关闭定位图层
		this.mAMap.setMyLocationEnabled(false);
	}
	
	@Override
	protected void initListeners(){
		this.mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChangeFinish(CameraPosition position) {
				// After each camera move the recenter icon goes back to black, and the current
				// zoom is stored so the next recenter keeps the zoom the user chose.
				if (null != position) {
					// 把指定位置图片置为黑色.
					mIvBackMySelfLocation.setImageResource(R.drawable.chatting_location_gps_black);
					zoom = position.zoom;
				}
			}

			@Override
			public void onCameraChange(CameraPosition arg0) { }
		});
		
		// 按下返回到本人位置按钮后
    	mIvBackMySelfLocation.setOnClickListener(new View.OnClickListener(){
 			@Override
			public void onClick(View v){
				// 把指定位置图片改为【红色】.
				mIvBackMySelfLocation.setImageResource(R.drawable.chatting_location_gps_red);
				// 移动地图中心到发送位置
				if(destLocationFromIntent != null)
					moveMapCamera(destLocationFromIntent.getLatitude(), destLocationFromIntent.getLongitude());
			}
 		});
    	
    	// One listener serves both the title-bar button and the lower navigation icon.
    	View.OnClickListener showGoToNavi = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show3rdNavigationMap();
			}
    	};
    	// 来自标题栏的：导航到第三方地图
    	btnSeeMore.setOnClickListener(showGoToNavi);
    	// 来自下部的：导航到第三方地图
		this.mIv_gotoNavi.setOnClickListener(showGoToNavi);

	}
	
	private Button btnSeeMore = null;
	
	private void initPermission() {
		PermissionManager.requestPermission_LOCATION(this,
				// 有权限时的回调逻辑
				new Observer() {
					@Override
					public void update(Observable o, Object arg) {
						getMyselfLocationWrapper.startLocation();
					}
				},
				// 没有权限时的回调逻辑
				new Observer() {
					@Override
					public void update(Observable o, Object arg) {
						@SuppressWarnings("unchecked")
						List<String> deniedPermissions = (List<String>)arg;
						// Builds the warning from a string template, the app name and the list of
						// denied permissions, then logs it and shows it as a toast.
						String ret = MessageFormat.format($$(R.string.rb_permission_setting_content), ToolKits.getAppName(ViewLocationActivity.this),
								deniedPermissions);
						Log.w(TAG, "【查看位置】"+ret);
						WidgetUtils.showToast(ViewLocationActivity.this, ret, WidgetUtils.ToastType.WARN);
					}
				});
	}
	
	private void initDatas(){
		// Reads the text views and the map, so it depends on them having been assigned before it
		// runs; with no destination nothing is filled in and no marker is placed.
		if(this.destLocationFromIntent != null) {
			double longitude = this.destLocationFromIntent.getLongitude();
			double latitude = this.destLocationFromIntent.getLatitude();
			// A title that is empty or blank is replaced by a general location label.
			String destLocation_Title = CommonUtils.isStringEmpty(this.destLocationFromIntent.getLocationTitle(), true)?$$(R.string.general_location_desc):this.destLocationFromIntent.getLocationTitle();
			// A missing description becomes the raw coordinates; for example longitude 116.4 and
			// latitude 39.9 give "经度:116.4 纬度:39.9".
			String destLocation_Content = CommonUtils.isStringEmpty(this.destLocationFromIntent.getLocationContent(), true)?"经度:"+longitude+" 纬度:"+latitude:this.destLocationFromIntent.getLocationContent();
		
			this.mIv_destLocationTitle.setText(destLocation_Title);
			this.mIv_destLocationContent.setText(destLocation_Content);
			
			this.refleshDestinationLocationMark(latitude, longitude);
		}
	}
	
	/**
	 * 地图缩放程度默认为高些.
	 */
	private float zoom = 14;
	
	/**
	 * 地图中心点移动到指定位置
	 */
	private void moveMapCamera(double latitude, double longitude){
		if (null == mAMap) {
			return;
		}
		// Uses the zoom field, which starts at 14 and afterwards holds the last zoom at which a
		// camera move finished.
		mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));// 更柔顺一点
	}
	
	/**
	 * 系统定位成功将被调用.
	 */
	private void doWhenMyselfLocationSucess(boolean ifManualRefleshCamera) {
		// The fix is only logged; ifManualRefleshCamera is not read here.
		AMapLocation location = getMyselfLocationWrapper.getCurrentLocation();
		Log.i(TAG, "【查看位置】已成功定位到我的位置："+location);
	}
	
	/**
	 * 刷新目标位置，地图中心点会跟着移动到目标位置.
	 */
	private void refleshDestinationLocationMark(double latitude, double longitude){
		if (null == this.destinationLocationMarker) {
			// An anchor of (0.5, 1) puts the bottom centre of the pin image on the coordinate, and
			// a z-index of 999 draws it above lower layers.
			destinationLocationMarker = mAMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
					.anchor(0.5f, 1)
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.chatting_location_current_pin_icon)))
					.draggable(true)
					.zIndex(999)
			);
		}
		// A marker that was just created is also moved here, so both paths end at the same
		// position before the camera follows.
		this.destinationLocationMarker.setPosition(new LatLng(latitude, longitude));
		this.moveMapCamera(latitude, longitude);
	}
	
	/**
	 * 进入到第三方地图进行导航.
	 */
	private void show3rdNavigationMap() {
		// 初始化导航选择窗口
		if(this.menuWindowFor3rdNavi == null) {
			// Runs for each button in the popup; the popup is closed first, before any work that
			// might throw.
			View.OnClickListener itemsOnClick = (v) ->{
					// 关闭窗口
					menuWindowFor3rdNavi.dismiss();
					
					try {
						AMapLocation myCurrentLocation = getMyselfLocationWrapper.getCurrentLocation();
						GetLocationPOIEntity PoiInfo = LocationUtils.changeToPoiItem(myCurrentLocation);
						
						// If the user's own location is unknown, the start stays at 0,0 with a
						// null title.
						double from_lat = 0;
						double from_lon = 0;
						String from_title = null;
						if(myCurrentLocation != null) {
							from_lat = myCurrentLocation.getLatitude();
							from_lon = myCurrentLocation.getLongitude();
							from_title = PoiInfo!=null?PoiInfo.getTitle():null;
						}
						
						double to_lat = 0;
						double to_lon = 0;
						String to_title = null;
						// If there is no destination, the target also stays at 0,0 with a null
						// title.
						if(this.destLocationFromIntent != null) {
							to_lat = this.destLocationFromIntent.getLatitude();
							to_lon = this.destLocationFromIntent.getLongitude();
							to_title = this.destLocationFromIntent.getLocationTitle();
						}

						Log.d(TAG, "【查看位置】正在调用导航，from：["+"经"+from_lon+", "+"纬"+from_lat+"]，to："+"["+"经"+to_lon+","+"纬"+to_lat+"]");

						// The button id chooses Tencent, Baidu or AMap; any other id only closes
						// the popup.
						int i = v.getId();
						if (i == R.id.chatting_location_goto_3rdnavi_choice_dialog_btn_tencent) {
							Log.d(TAG, "【查看位置】正在进入腾讯地图进行导航，腾讯地图已安装？" + MapNaviUtils.isTencentMapInstalled(this));
							MapNaviUtils.openTencentMap(this, from_lat, from_lon, from_title, to_lat, to_lon, to_title);
						} else if (i == R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_baidu) {
							Log.d(TAG, "【查看位置】正在进入百度地图进行导航，百度地图已安装？" + MapNaviUtils.isBaiduMapInstalled(this));
							MapNaviUtils.openBaiDuNavi(this, from_lat, from_lon, from_title, to_lat, to_lon, to_title);
						} else if (i == R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_gaode) {
							Log.d(TAG, "【查看位置】正在进入高德地图进行导航，高德地图已安装？" + MapNaviUtils.isGdMapInstalled(this));
							MapNaviUtils.openGaoDeNavi(this, from_lat, from_lon, from_title, to_lat, to_lon, to_title);
						}
					} catch (Exception ex) {
						Log.w(TAG, ex);
						WidgetUtils.showWithDialog(ViewLocationActivity.this, $$(R.string.general_prompt), $$(R.string.get_location_goto_3rd_fail));
					}
			};
			// 实例化选择窗口
			this.menuWindowFor3rdNavi = new MapNaviUtils.ThridpartMapNavigationChoicePopWindow(this, itemsOnClick);
		}
		
        // 显示窗口
		this.menuWindowFor3rdNavi.showAtLocation(this.mIv_gotoNavi, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
