/*
 * Lets the user pick a place on an AMap map and returns it to the caller as a LocationMeta.
 * Location permission is requested first, and only a grant starts GetMyselfLocationWrapper. A
 * successful fix runs a keyword-less nearby POI search, centers the camera and places a marker.
 * Later camera moves made by the user reverse-geocode the map center to refill the list; the
 * isSearchData flag skips this for moves the code makes itself. The send button screenshots the
 * map, saves and uploads the preview, then finishes with the selected item; list rows live in
 * GetLocationPOIListUIWrapper, with currentSelectedPoiItem placed first.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl.GetLocationPOIListUIWrapper;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl.GetMyselfLocationWrapper;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils.LocationOnItemClickLisenter;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils.LocationUtils;
import com.renvovan.rainbowchat.permission2.PermissionManager;
import com.renvovan.rainbowchat.utils.BroadcastToolKits;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 地址定位信息选择页面.
 */
public class GetLocationActivity extends DataLoadableActivity {
	/**
	 * Tag used by every Log call in this activity.
	 */
	private final static String TAG = GetLocationActivity.class.getSimpleName();

	/**
	 * Every lifecycle callback of this activity is forwarded to this view, as the map component
	 * requires.
	 */
	private MapView mMapView;
	/**
	 * Obtained from mMapView in initViews; only moveMapCamera checks it for null.
	 */
	private AMap mAMap;
	/**
	 * The title bar's left general button, restyled as the entry to SearchLocationActivity.
	 */
	private Button mIvSearch;
	private Button mBtnOK;
	private ImageView mIvBackMySelfLocation;
	private ImageView mIvCenterPin;

	/** 定位图标跳动动画. */
	private ObjectAnimator mCentPinAnimator;
	/** 地图放大级别. */
	private float zoom = 14f;
	/** 地图移动结束后是否重新获取地址列表的标识：定位成功或选中列表项后会被设为false，此时的镜头移动不会重新获取列表. */
	private boolean isSearchData = false;

	/**
	 * The most recent POI query; onPoiSearched drops any result whose query differs, so a late
	 * response to an older search cannot overwrite the list.
	 */
	private PoiSearch.Query mQuery;
	/**
	 * Replaced on every POI search and set to null in onDestroy.
	 */
	private PoiSearch mPoiSearch;

	/** 当前页码. */
	private int searchNowPageNum;
	/** 总页码. */
	private int searchAllPageNum;

	/** 自己当前位置在地图上的Marker对象. */
	private Marker mMyselfLocationMarker;
	/** 当前所选的PoiItem对象(可能是地图上拖动导航定位点而获得的最新反向地信息). */
	private PoiItem currentSelectedPoiItem;
	
	/** 地址列表显示及控制. */
	private GetLocationPOIListUIWrapper getLocationPOIListUIWrapper;
	/** 当前位置定位器<b>包装器</b>. */
	private GetMyselfLocationWrapper getMyselfLocationWrapper;

	/**
	 * Built in initListeners, so initListeners must run before doGetAddressListByLatLong.
	 */
	private GeocodeSearch.OnGeocodeSearchListener mMyOnGeocodeSearchListener;

	/**
	 * One shared instance reused by every POI search; each call sets its refresh flag before
	 * starting.
	 */
	private MyOnPoiSearchLintener mMyOnPoiSearchListener;

	/**
	 * One click handler shared by the search, back-to-myself and send buttons, which it tells
	 * apart by view id.
	 */
	private View.OnClickListener mOnClickListener;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Locating is not started here; it starts only from the permission-granted callback in
		// initPermission.
		super.onCreate(savedInstanceState);
		// 先申请定位权限，授权后再由getMyselfLocationWrapper.startLocation()进行定位
		initPermission();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view gets the same lifecycle events so it can pause and resume its rendering.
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
		// The map view saves its own state into the same bundle that onCreate passes back to it.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location updates are stopped before the map view and the wrapper are destroyed.
		this.getMyselfLocationWrapper.stopLocation();

		mMapView.onDestroy();
		mPoiSearch = null;
		
		this.getMyselfLocationWrapper.onDestroy();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// This id must be set before setContentView so the base class can find the custom title
		// bar in the new layout.
		this.customeTitleBarResId = R.id.chatting_get_location_activity_titleBar;
		this.setContentView(R.layout.chatting_get_location_activity2);

		this.setTitle("选择位置");

		mIvSearch = this.getCustomeTitleBar().getLeftGeneralButton();
		mBtnOK = this.getCustomeTitleBar().getRightGeneralButton();
		mBtnOK.setVisibility(View.VISIBLE);
		WidgetUtils.setMargins(mBtnOK, 0, 0, ToolKits.dip2px(this,15f), 0);
		WidgetUtils.setHeight(mBtnOK,  ToolKits.dip2px(this,32f));
		mBtnOK.setText("发送");
		// The send button stays disabled until the list adapter reports a selected row.
		_setOkButtonEnable(false);

		mIvSearch.setVisibility(View.VISIBLE);
		mIvSearch.setBackgroundResource(R.drawable.common_title_btn_search);

		mMapView = (MapView) findViewById(R.id.chatting_get_location_activity_map);
		mIvBackMySelfLocation = (ImageView) findViewById(R.id.chatting_get_location_activity_iv_back_myself_location);
		mIvCenterPin = (ImageView) findViewById(R.id.chatting_get_location_activity_iv_center_pin);
		// Runs after each selection change in the address list; a negative position leaves the
		// send button disabled.
		getLocationPOIListUIWrapper = new GetLocationPOIListUIWrapper(this){
			@Override
			protected void afterAdapterSetSelectPosition()
			{
				int selectPositon = mAddressListAdapter.getSelectPositon();
				_setOkButtonEnable(selectPositon >= 0);
			}
		};

		// Hooks into the wrapper: a successful fix goes to doWhenMyselfLocationSucess, and the
		// wrapper's hints are shown in the list area.
		getMyselfLocationWrapper = new GetMyselfLocationWrapper(this, false) {
			@Override
			protected void whenLocationSucess() {
				doWhenMyselfLocationSucess();
			}

			@Override
			protected void showHint(String hint) {
				getLocationPOIListUIWrapper.showHintContent(hint);
			}
		};								
		// The map view must receive onCreate with the saved state before getMap is called below.
		mMapView.onCreate(savedInstanceState);

		// 获取地图
		mAMap = mMapView.getMap();
		// 设置是否显示缩放控件
		mAMap.getUiSettings().setZoomControlsEnabled(false);
		// 设置我的位置按钮是否显示
		mAMap.getUiSettings().setMyLocationButtonEnabled(false);
		// 设置比例尺是否显示
		mAMap.getUiSettings().setScaleControlsEnabled(true);
		// 设置是否显示定位小蓝点
		mAMap.setMyLocationEnabled(false);
		// 设置地图是否可以倾斜
		mAMap.getUiSettings().setTiltGesturesEnabled(true);

		//定位图钉跳动动画
		mCentPinAnimator = ObjectAnimator.ofFloat(mIvCenterPin, "translationY", 0, -80, 0);
		// Moves the center pin 80 px up and back down over 800 ms, as a bounce after each reload.
		mCentPinAnimator.setDuration(800);
	}
	
	@Override
	protected void initListeners() {
		mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {

			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				// isSearchData为false时（定位成功或选中列表项后）本次镜头移动不重新获取地址列表，
				// 之后的移动才会重新获取
				if (getMyselfLocationWrapper.getCurrentLocation() != null && cameraPosition != null && isSearchData) {
					mIvBackMySelfLocation.setImageResource(R.drawable.chatting_location_gps_black);
					zoom = cameraPosition.zoom;
					LatLng target = cameraPosition.target;
					doGetAddressListByLatLong(target.latitude, target.longitude);
					startCenterPinAnimator();
				}

				// The flag is set back to true after every camera finish, so at most one move is
				// skipped. For example, after a list tap the camera animates and no reload
				// happens; the next user drag does reload.
				if (!isSearchData) {
					isSearchData = true;
				}
			}
		});

		// A tap on the map marks the next camera finish as user-driven, even during a move the
		// code started.
		mAMap.setOnMapClickListener( (latLng)-> isSearchData = true );
		
		mMyOnPoiSearchListener = new MyOnPoiSearchLintener();

		mMyOnGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
			public void onRegeocodeSearched(RegeocodeResult result, int i) {
				Log.w(TAG, ">>>>>>>>>>> onRegeocodeSearched 返回了，i=" + i);
				// On success, the list becomes the reverse-geocoded address followed by the POIs
				// returned around it.
				if (i == AMapException.CODE_AMAP_SUCCESS) {
					if (result != null) {
						getLocationPOIListUIWrapper.showContent(GetLocationPOIListUIWrapper.ContentType.data);

						// The address of the map center becomes the first row, and it is selected
						// by default through setSelectPosition(0) below.
						currentSelectedPoiItem = LocationUtils.changeToPoiItem(result);
						List<PoiItem> listDatas = getLocationPOIListUIWrapper.getListDatas();
						if(listDatas != null) {
							listDatas.clear();
						}
						// The wrapper's own list is cleared and refilled in place, so the adapter
						// keeps the same list object and only needs notifyDataSetChanged.
						listDatas.addAll( result.getRegeocodeAddress().getPois() );
						if(currentSelectedPoiItem != null)
							listDatas.add(0, currentSelectedPoiItem);
						getLocationPOIListUIWrapper.notifyDataSetChanged();
						getLocationPOIListUIWrapper.getAddressListAdapter().setSelectPosition(0);
					} else {
						getLocationPOIListUIWrapper.showHintContent("返回的结果为空");
					}
				} else {
					// A non-success code is turned into readable text and shown in place of the
					// list.
					getLocationPOIListUIWrapper.showHintContent(LocationUtils.getSearchResponseErrorCodeDesc(i));
				}
			}

			public void onGeocodeSearched(GeocodeResult result, int i) {
			}
		};

		// Tapping a row clears isSearchData, so the camera move it starts does not reload the list
		// the user is picking from. Any exception, such as a bad index, is logged and shown as a
		// toast.
		getLocationPOIListUIWrapper.getAddressListAdapter().setOnItemClickLisenter(new LocationOnItemClickLisenter() {
			@Override
			public void onItemClick(int position) {
				try {
					isSearchData = false;
					mIvBackMySelfLocation.setImageResource(R.drawable.chatting_location_gps_black);
					PoiItem selectPoiItem = getLocationPOIListUIWrapper.getListDatas().get(position);
					moveMapCamera(selectPoiItem.getLatLonPoint().getLatitude(), selectPoiItem.getLatLonPoint().getLongitude());
				} catch (Exception e) {
					Log.w(TAG, e);
					Toast.makeText(GetLocationActivity.this, "未知错误！", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
		this.mOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				getLocationPOIListUIWrapper.getListDatas();
				int i = v.getId();
				// The title bar button ids come from com.sysaza.app.R, while the back-to-myself id
				// comes from this app's R.
				if (i == com.sysaza.app.R.id.widget_title_left_generalBtn) {
					// 点击顶部导航条上左侧搜索按纽时
					startActivityForResult(new Intent(GetLocationActivity.this, SearchLocationActivity.class), 1012);
				} else if (i == R.id.chatting_get_location_activity_iv_back_myself_location) {
					// The red icon marks the view as following the user's own position; any later
					// user move or list tap turns it black. With no fix yet, locating starts and
					// its success callback recenters; otherwise the cached fix is reused.
					mIvBackMySelfLocation.setImageResource(R.drawable.chatting_location_gps_red);
					if (getMyselfLocationWrapper.getCurrentLocation() == null) {
						getMyselfLocationWrapper.startLocation();
					} else {
						doWhenMyselfLocationSucess();
					}
				} else if (i == com.sysaza.app.R.id.widget_title_right_generalBtn) {
					// The row selected in the adapter is what gets sent. The file name is stored
					// on it before the screenshot is taken.
					LocationMeta lm = getLocationPOIListUIWrapper.getAddressListAdapter().getSelectedItem();

					Log.w(TAG, "【位置截图】AAAAAA");
					String fileName = LocationUtils.generateLocationPreviewFileName();
					lm.setPrewviewImgFileName(fileName);
					// If no file name was generated, no screenshot is taken, and the activity
					// neither sets a result nor finishes.
					if(fileName != null) {
						//将UI界面（即气泡）临时隐藏，不要遮盖大头针哦
						mMyselfLocationMarker.setVisible(false);

						//截取地图
						mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
							@Override
							public void onMapScreenShot(Bitmap bitmap, int i) {
								Log.w(TAG, "【位置截图】BBBBB");
                                // saveMapScreenShot returns an array of [Boolean saved, File
                                // preview], and the casts below depend on that order.
                                Object[] os = LocationUtils.saveMapScreenShot(bitmap, i, lm.getLocationTitle(), fileName);
                                if(os != null) {
                                    boolean saveSuccess = (Boolean) os[0];
                                    File previewImgFile = (File) os[1];
                                    if(saveSuccess) {
                                        if(previewImgFile != null) {
                                            // 向本地消息中心发出本条消息的预览图片已生成的通知
                                            BroadcastToolKits.locationMsgPreviewImgUploaded_SEND(GetLocationActivity.this
                                                    , previewImgFile.getName());

                                            // 发起预览图上传到HTTP服务端的任务
                                            LocationUtils.LocationPreviewUploaderAsync asyncUploader = new LocationUtils.LocationPreviewUploaderAsync(MyApplication.getInstance());
                                            // The file's path and name are passed to the upload
                                            // task. The task is built with the application
                                            // instance rather than this activity, which finishes
                                            // right after.
                                            asyncUploader.execute(previewImgFile.getAbsolutePath(), previewImgFile.getName());
                                        }
                                        else {
                                            Log.w(TAG, "【位置截图-onMapScreenShot】saveMapScreenShot()方法返回的File对象是空，预览图上传无法继续。");
                                        }
                                    }
                                    else {
                                        Log.w(TAG, "【位置截图-onMapScreenShot】截图保存文件失败，预览图上传无法继续。");
                                    }
                                }
                                else {
                                    Log.w(TAG, "【位置截图-onMapScreenShot】saveMapScreenShot()方法的返回结果为空，预览图上传无法继续。");
                                }

								// The result is set and the activity finished whether or not the
								// preview was saved or uploaded, so the location is still returned
								// without an image.
								Intent intent = new Intent();
								intent.putExtra("selected_location", lm);
								setResult(RESULT_OK, intent);

								Log.w(TAG, "【位置截图】DDDDDD-x");
								finish();
								Log.w(TAG, "【位置截图】EEEEEE-x");
							}
							// The one-argument form of the screenshot callback does nothing; the
							// form above, which also carries the status code, does the work.
							public void onMapScreenShot(Bitmap bitmap) {
							}
						});
					}
					else {
						Log.w(TAG, "【位置截图-onMapScreenShot】生成的fileName为空，位置预览图无法成功保存哦！");
					}

					Log.w(TAG, "【位置截图】CCCCC");
				}
			}
		};

		mIvSearch.setOnClickListener(this.mOnClickListener);
		mIvBackMySelfLocation.setOnClickListener(this.mOnClickListener);
		mBtnOK.setOnClickListener(mOnClickListener);
	}

	private void initPermission()
	{
		// The grant observer starts locating. The deny observer gets the list of denied
		// permissions and shows the formatted settings message in the list area.
		PermissionManager.requestPermission_LOCATION(this, new Observer() {
			@Override
			public void update(Observable observable, Object o) {
				//授权之后这里回调，去请求定位
				getMyselfLocationWrapper.startLocation();
			}
		}, new Observer() {
			@Override
			public void update(Observable observable, Object o) {
				List<String> denidedPermissions = (List<String>)o;
				String content = MessageFormat.format($$(R.string.rb_permission_setting_content)
						, com.selsatec.android.ToolKits.getAppName(GetLocationActivity.this)
						, denidedPermissions);
				getLocationPOIListUIWrapper.showHintContent(content);
			}
		});
	}

	/**
	 * Paged POI search. isReflsh=true resets to page 0; false moves to the next page. The call
	 * stops once the page number exceeds searchAllPageNum, which each result updates. For example,
	 * if a result reports 3 pages, later calls ask for pages 1, 2 and 3, and the call for page 4
	 * returns early. On the first refresh both values are 0, so the search goes ahead.
	 */
	protected void doGetAddressListBySearchQuery(boolean isReflsh, String keyword
			, String city, LatLonPoint searchBound) {
		mQuery = new PoiSearch.Query(keyword, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		mQuery.setPageSize(30);// 设置每页最多返回多少条
		if(isReflsh){
			searchNowPageNum= 0;
		}else{
			searchNowPageNum++;
		}
		if(searchNowPageNum>searchAllPageNum){
			return;
		}
		mQuery.setPageNum(searchNowPageNum);// 设置查询的页码
		try {
			mPoiSearch = new PoiSearch(this, mQuery);
		} catch (AMapException e) {
			e.printStackTrace();
			getLocationPOIListUIWrapper.showHintContent(e.getErrorMessage());
			return;
		}
		// The refresh flag must be set before the async search starts, so that the callback knows
		// whether to clear the list or append to it.
		mMyOnPoiSearchListener.IsReflsh(isReflsh);
		mPoiSearch.setOnPoiSearchListener(mMyOnPoiSearchListener);
		if (searchBound != null) {
			// When a center point is given, the search is limited to a 10000 m radius around it.
			mPoiSearch.setBound(new PoiSearch.SearchBound(searchBound, 10000,true));// 设置周边搜索的中心点以及区域
		}
		mPoiSearch.searchPOIAsyn();// 异步搜索
		// The progress view shows until the callback replaces it with data or a hint.
		getLocationPOIListUIWrapper.showContent(GetLocationPOIListUIWrapper.ContentType.progress);
	}

	/**
	 * Reverse-geocodes a point within a 3000 m radius. The result arrives in
	 * mMyOnGeocodeSearchListener, which rebuilds the list.
	 */
	private void doGetAddressListByLatLong(double latitude, double longitude) {
		GeocodeSearch geocoderSearch = null;
		try {
			geocoderSearch = new GeocodeSearch(this);
		} catch (AMapException e) {
			e.printStackTrace();
			getLocationPOIListUIWrapper.showHintContent(e.getErrorMessage());
			return;
		}

		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 3000f,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系

		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
		geocoderSearch.setOnGeocodeSearchListener(mMyOnGeocodeSearchListener);
		getLocationPOIListUIWrapper.showContent(GetLocationPOIListUIWrapper.ContentType.progress);
	}

	/** 定位成功. */
	private void doWhenMyselfLocationSucess() {
		//高德
		AMapLocation location = this.getMyselfLocationWrapper.getCurrentLocation();

		// Clearing the flag stops the camera move below from starting a reverse geocode, because
		// the list is filled by the POI search instead.
		isSearchData = false;
		// Set before the search so that the refreshed list has the user's own position as its
		// first row.
		currentSelectedPoiItem = LocationUtils.changeToPoiItem(location);

		doGetAddressListBySearchQuery(true, "", location.getCity()
				, new LatLonPoint(location.getLatitude(), location.getLongitude()));
		moveMapCamera(location.getLatitude(), location.getLongitude());
		refleshDefaultLocationMark(location.getLatitude(), location.getLongitude());
	}

	private void startCenterPinAnimator() {
		// Does not restart the animation while a bounce is still running, so quick repeated camera
		// finishes do not cut it short.
		if (mCentPinAnimator != null && !mCentPinAnimator.isRunning()) {
			mCentPinAnimator.start();
		}
	}

	private void moveMapCamera(double latitude, double longitude) {
		if (mAMap != null) {
			// Uses the zoom field: 14 at first, then the last zoom the user left when a camera
			// move finished.
			mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
		}
	}

	private void refleshDefaultLocationMark(double latitude, double longitude) {
		// The marker is created once, when first needed, and only moved on later fixes. Its anchor
		// of (0.5, 0.6) centers the icon horizontally and places the point a little below its
		// vertical middle.
		if (mMyselfLocationMarker == null) {
			mMyselfLocationMarker = mAMap.addMarker(new MarkerOptions()
					.position(new LatLng(latitude, longitude))
					.anchor(0.5F, 0.6F)
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
							.decodeResource(getResources(), R.drawable.chatting_location_current_flag_icon)))
					.draggable(true));
		}
		
		mMyselfLocationMarker.setPosition(new LatLng(latitude, longitude));
	}

	/**
	 * 提交Poi搜索请求及获得Poi搜索结果的监听器
	 */
	class MyOnPoiSearchLintener implements PoiSearch.OnPoiSearchListener {
		/**
		 * Chooses whether the result replaces the list (true) or is added to it as the next page
		 * (false).
		 */
		private boolean isReflsh;
		public void IsReflsh(boolean isReflsh){
			this.isReflsh = isReflsh;
		}

		public void onPoiSearched(PoiResult result, int rCode) {
			if (rCode == AMapException.CODE_AMAP_SUCCESS) {
				if (result != null && result.getQuery() != null) {// 搜索poi的结果
					// The page count is stored even for a result that is dropped below as stale.
					searchAllPageNum = result.getPageCount();
					if (result.getQuery().equals(mQuery)) {// 是否是同一条
						getLocationPOIListUIWrapper.showContent(GetLocationPOIListUIWrapper.ContentType.data);
						List<PoiItem> listDatas = getLocationPOIListUIWrapper.getListDatas();
						// On refresh the list is cleared and currentSelectedPoiItem is put first,
						// if there is one. Each page's POIs are then appended, and row 0 is
						// selected again.
						if (isReflsh && listDatas != null) {
							listDatas.clear();
							if(currentSelectedPoiItem != null)
								listDatas.add(0, currentSelectedPoiItem);
						}
						listDatas.addAll(result.getPois());
						if (getLocationPOIListUIWrapper.getAddressListAdapter() != null) {
							getLocationPOIListUIWrapper.notifyDataSetChanged();
							getLocationPOIListUIWrapper.getAddressListAdapter().setSelectPosition(0);
						}
					}
				} else {
					getLocationPOIListUIWrapper.showHintContent("没有返回正确的结果");
				}
			}
			else {
				getLocationPOIListUIWrapper.showHintContent(LocationUtils.getSearchResponseErrorCodeDesc(rCode));
			}
		}

		public void onPoiItemSearched(PoiItem item, int code) {
		}
	}

	private void _resetOkButton()
	{
		// The disabled look: transparent background, half-transparent text, and clicks turned off.
		mBtnOK.setBackgroundResource(R.drawable.common_btn_red_2018_transparent);
		mBtnOK.setTextColor(getResources().getColor(R.color.white_50transparent));
		mBtnOK.setEnabled(false);
	}

	private void _setOkButtonEnable(boolean enable)
	{
		// Switches between the enabled look and _resetOkButton; the enabled state changes together
		// with the look.
		if(enable)
		{
			mBtnOK.setBackgroundResource(R.drawable.common_btn_red_2018);
			mBtnOK.setTextColor(getResources().getColor(R.color.white));
			mBtnOK.setEnabled(true);
		}
		else
		{
			_resetOkButton();
		}
	}

	/** 从搜索页面返回所选位置时 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A missing intent returns before the request code is checked, so a search that was
		// cancelled with no data changes nothing.
		if(data == null) {
			return;
		}

		// 1012 is the request code used when SearchLocationActivity is started from the search
		// button.
		if (1012 == requestCode) {
			try {
				// The chosen PoiItem becomes the current selection. A refresh search around it
				// uses the city of the user's own fix, and the camera moves without a reverse
				// geocode. If there is no fix yet, getCity throws, and the exception is caught and
				// logged.
				currentSelectedPoiItem = data.getParcelableExtra("searchInfo");
				if(currentSelectedPoiItem != null) {
					isSearchData = false;
					doGetAddressListBySearchQuery(true, "", getMyselfLocationWrapper.getCurrentLocation().getCity(), currentSelectedPoiItem.getLatLonPoint());
					moveMapCamera(currentSelectedPoiItem.getLatLonPoint().getLatitude(),
							currentSelectedPoiItem.getLatLonPoint().getLongitude());
				}
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
	}


	@Override
	protected DataFromServer queryData(String... params) {
		// Required hooks of DataLoadableActivity that load nothing here; this page gets its data
		// from the map search callbacks instead.
		return null;
	}

	@Override
	protected void refreshToView(Object cachedDTO) {
		return;
	}
}
