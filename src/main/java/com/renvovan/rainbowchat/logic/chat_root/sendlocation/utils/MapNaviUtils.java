/*
 * Checks which of three third-party map apps are installed, launches one of them with a driving
 * route, and offers a popup for choosing among them. The three install checks all go through
 * isInstallPackage into isAvilible, which scans the full list of installed packages. Each open
 * method builds a URI, adds a start point only when the start latitude is non-zero, then adds the
 * destination, and fires an ACTION_VIEW intent bound to that app's package. One opener first
 * passes its coordinates through gaoDeToBaidu.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selsatec.android.widget.ChoiceItemPopWindow;
import com.renvovan.rainbowchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图导航功能用的工具类。
 *
 */
public class MapNaviUtils
{
	// 各第三方地图的包名
	public final static String PN_TENCENT_MAP = "com.tencent.map";// 腾讯地图
	/**
	 * These package names are also passed to setPackage in the open methods, so each intent
	 * resolves only inside that app and not in any other handler of the URI scheme.
	 */
	public final static String PN_GAODE_MAP = "com.autonavi.minimap";// 高德地图
	public final static String PN_BAIDU_MAP = "com.baidu.BaiduMap";// 百度地图
	
	/**
	 * 是否安装高德地图
	 *
	 * @return true 已安装，false 未安装
	 */
	public static boolean isGdMapInstalled(Context ctx)
	{
		return isInstallPackage(ctx, PN_GAODE_MAP);
	}
	
	/**
	 * 是否安装百度地图
	 *
	 * @return true 已安装，false 未安装
	 */
	public static boolean isBaiduMapInstalled(Context ctx)
	{
		return isInstallPackage(ctx, PN_BAIDU_MAP);
	}
	
	/**
	 * 是否安装腾讯地图
	 *
	 * @return true 已安装，false 未安装
	 */
	public static boolean isTencentMapInstalled(Context ctx)
	{
		return isInstallPackage(ctx, PN_TENCENT_MAP);
	}
	
	/**
	 * Single shared path for the three install checks; it adds no logic on top of isAvilible.
	 */
	private static boolean isInstallPackage(Context ctx, String packageName)
	{
		return isAvilible(ctx, packageName);
	}
	
	/**
	 * 检测是否安装app
	 *
	 * @param context
	 * @param packageName
	 * @return true代表安装 false代表未安装
	 */
	public static boolean isAvilible(Context context, String packageName)
	{
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (packageInfos != null)
		{
			// A null list from the package manager leaves packageNames empty, so the method
			// returns false instead of throwing; flag 0 asks for no extra package details, and
			// only packageName is read.
			for (int i = 0; i < packageInfos.size(); i++)
			{
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		// 判断packageNames中是否有目标程序的包名，有true，没有false
		return packageNames.contains(packageName);
	}
	
	/**
	 * 唤起高德地图导航页面
	 * @param ctx
	 * @param startlat
	 * @param startlon
	 * @param startname
	 * @param endlat
	 * @param endlon
	 * @param endname
	 */
	public static void openGaoDeNavi(Context ctx, double startlat, double startlon,String startname, double endlat, double endlon,String endname) {
		String data = "amapuri://route/plan?sourceApplication=maxuslife";
		// A latitude of exactly 0 means no start point: sname, slat and slon are left out, so with
		// startlat 0, endlat 31.2 and endlon 121.5 the URI goes straight from the base to
		// &dlat=31.2&dlon=121.5&dname=...
		if (startlat != 0){
			data = data + "&sname=" + startname + "&slat=" + startlat + "&slon=" + startlon;
		}
		data = data + "&dlat=" + endlat + "&dlon=" + endlon + "&dname=" + endname + "&dev=0" + "&t=" + "0";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Because the intent is bound to one package, startActivity throws
		// ActivityNotFoundException when that app is absent, so callers should check the matching
		// isXxxInstalled first.
		intent.setPackage(PN_GAODE_MAP);
		intent.setData(Uri.parse(data));
		ctx.startActivity(intent);
	}

	/**
	 * 唤起腾讯地图导航页面
	 * @param ctx
	 * @param startlat
	 * @param startlon
	 * @param startname
	 * @param endlat
	 * @param endlon
	 * @param endname
	 */
	public static void openTencentMap(Context ctx, double startlat, double startlon,String startname, double endlat, double endlon,String endname) {
		String data = "qqmap://map/routeplan?type=drive&policy=0&referer=zhongshuo";
		// Same zero-latitude rule as the other openers; here each point is written as one
		// latitude,longitude pair, e.g. fromcoord=31.2,121.5.
		if (startlat != 0) {
			data = data + "&from=" + startname + "&fromcoord=" + startlat + "," + startlon;
		}
		data = data + "&to=" + endname + "&tocoord=" + endlat + "," + endlon ;

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setPackage(PN_TENCENT_MAP);
		intent.setData(Uri.parse(data));
		ctx.startActivity(intent);
	}

	/**
	 * 唤起百度地图进行导航
	 * @param ctx
	 * @param startlat
	 * @param startlon
	 * @param startname
	 * @param endlat
	 * @param endlon
	 * @param endname
	 */
	public static void openBaiDuNavi(Context ctx, double startlat, double startlon,String startname, double endlat, double endlon,String endname) {
			// The destination is always converted before the URI is built, and the start point
			// only when present; both calls pass latitude first and read element [0] back as
			// latitude.
			double[] gcj_bd = gaoDeToBaidu(endlat, endlon);
			double endlat_bd = gcj_bd[0];
			double endlon_bd = gcj_bd[1];
			String data = "baidumap://map/direction?mode=driving&";
			if (startlat != 0){
				gcj_bd = gaoDeToBaidu(startlat, startlon);
				double startlat_bd = gcj_bd[0];
				double startlon_bd = gcj_bd[1];
				// No '&' is written before origin because the base string already ends with one;
				// when the start is skipped, the destination part follows that '&' directly,
				// giving '&&destination'.
				data = data + "origin=latlng:" + startlat_bd + "," + startlon_bd + "|name:" + startname;
			}
			data = data + "&destination=latlng:" + endlat_bd + "," + endlon_bd + "|name:" + endname;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setPackage(PN_BAIDU_MAP);
			intent.setData(Uri.parse(data));
			ctx.startActivity(intent);
	}

	/**
	 * 坐标转换 高德地图转百度地图
	 * @param lng
	 * @param lat
	 * @return
	 */
	private static double[] gaoDeToBaidu(double lng, double lat) {
		double[] bd_lat_lon = new double[2];
		double PI = 3.14159265358979324 * 3000.0 / 180.0;
		// Treats the pair as a point in polar form: z is its distance from the origin plus a small
		// sine term of the second value, and theta is its angle plus a small cosine term of the
		// first. The point is then rebuilt from z and theta with fixed offsets added, so [0] comes
		// from the first argument and [1] from the second.
		double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * PI);
		double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * PI);
		bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
		bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
		return bd_lat_lon;
	}
	
	/**
	 * 选择第三方地图进行导航的弹出框界面。
	 *
	 */
	public static class ThridpartMapNavigationChoicePopWindow extends ChoiceItemPopWindow
	{
		private Button btn_tencent;
		private Button btn_baidu;
		private Button btn_cancel;
		private Button btn_gaode;
		
		public ThridpartMapNavigationChoicePopWindow(Activity context, View.OnClickListener clickListener) {
			// The dialog layout and its pop-layout id go to the superclass; the two settings below
			// mark the popup as needing the input method and let it resize with the soft keyboard.
			super(context, clickListener, R.layout.chatting_location_goto_3rdnavi_choice_dialog, R.id.chatting_location_goto_3rdnavi_choice_dialog_pop_layout);
			
			setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}

		@Override
		protected void initContentViewComponents(View contentView)
		{
			// Views are looked up in the given content view; if an id is not found, findViewById
			// returns null and the setOnClickListener calls below throw.
			btn_tencent = (Button) contentView.findViewById(R.id.chatting_location_goto_3rdnavi_choice_dialog_btn_tencent);
			btn_baidu = (Button) contentView.findViewById(R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_baidu);
			btn_gaode =  (Button) contentView.findViewById(R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_gaode);
			btn_cancel =  (Button) contentView.findViewById(R.id.chatting_location_goto_3rdnavi_dialog_btn_cancel);
			
			btn_cancel.setOnClickListener(createCancelClickListener());
			
			// The three map buttons share mItemsOnClick, so that handler has to tell them apart by
			// view id; cancel is the only button with a listener of its own.
			btn_tencent.setOnClickListener(mItemsOnClick);
			btn_baidu.setOnClickListener(mItemsOnClick);
			btn_gaode.setOnClickListener(mItemsOnClick);
		}
	}
}
