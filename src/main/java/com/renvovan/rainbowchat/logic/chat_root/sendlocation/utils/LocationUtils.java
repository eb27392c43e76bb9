/*
 * Supports the location-sending feature, built on the AMap (Gaode) SDK. It reads the web-service
 * key, finds the cache directory for map preview images, turns SDK error codes into Chinese text,
 * and converts PoiItem, AMapLocation and RegeocodeResult into a common GetLocationPOIEntity. The
 * preview flow runs through several members: generateLocationPreviewFileName supplies a name,
 * saveMapScreenShot writes the shrunken screenshot under getLocationPreviewImgSavedDirHasSlash,
 * LocationPreviewUploaderAsync uploads that file with the local user's uid, and
 * getPreviewImageDownloadURL rebuilds the address from the same uid and file name. The only shared
 * state is the application singleton's local user info, read by upload and download. Conversions
 * catch any exception and return null instead of throwing.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selsatec.android.BitmapHelper;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl.GetLocationPOIEntity;
import com.renvovan.rainbowchat.network.http.HttpFileUploadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 用于定位和地图相关的工具集。
 * <p>
 * 地图API：高德api。
 */
public class LocationUtils {
    // 日志TAG
    private static final String TAG = LocationUtils.class.getSimpleName();

    /**
     * 获取高德地图Web服务API of key。
     *
     * @param context
     */
    public static String getGaodeWebServicesAPIKey(Context context) {
        // The value is looked up by this fixed meta-data name. getPreviewImageDownloadURL2 appends
        // whatever comes back here as its key parameter, so both places depend on this name
        // matching the declared meta-data.
        return ToolKits.getApplicationMetaData(context, "com.renvovan.rainbowchat.amap.web.apikey");
    }

    // ########## 以下是用户位置预览图缓存目录of静态常量 - Begin ##########/

    /**
     * 用户位置预览图缓存目录of相对目录（相对于默认缓存根目录而言）
     */
    private static final String FILE_LOCATION_PREVIEW_SAVE_PATH = "/rainbowchatx_pro/img";

    /**
     * 返回位置预览图的本地缓存目录（以"/"结尾），缓存根目录不存在时返回null。
     */
    public static String getLocationPreviewImgSavedDirHasSlash() {
        String path = getLocationPreviewImgSavedDir();
        // A null from the directory lookup passes straight through, so callers can tell that no
        // cache root exists. Otherwise a slash is appended so a file name can be concatenated
        // directly, e.g. "<root>/rainbowchatx_pro/img/" + "abc.jpg".
        return path == null ? null : path + "/";
    }

    /**
     * 返回位置预览图的本地缓存目录，缓存根目录不存在时返回null。
     */
    public static String getLocationPreviewImgSavedDir() {
        File parentDir = com.renvovan.rainbowchat.utils.ToolKits.getDefaultCacheDir();
        // Only the cache root's existence is checked. The img subdirectory is neither checked nor
        // created here; saveMapScreenShot creates it with mkdirs on the first save.
        if (parentDir != null && parentDir.exists()) {
            // The relative constant already begins with "/", so no separator is added between the
            // root and it.
            return parentDir.getAbsolutePath() + FILE_LOCATION_PREVIEW_SAVE_PATH;
        }
        return null;
    }

    // ########## 以上是用户位置预览图缓存目录of静态常量 - End ##########/


    // ########## 以下是用户位置预览图缓存文件of文件名生成算法 - Begin ##########/

    /**
     * 生成位置预览图文件of文件名。
     * <p>
     * 格式为：去掉中划线-of UUID随机串 + ".jpg"。
     */
    public static String generateLocationPreviewFileName() {
        // A random UUID string is 36 characters, four of them hyphens.
        String queueUUID = UUID.randomUUID().toString();
        if (queueUUID != null) {
            // Removing the hyphens leaves 32 hex characters, so every name is 36 characters long,
            // e.g. "3f2a…9c" + ".jpg". Randomness is what keeps two previews from overwriting each
            // other in the shared directory.
            return queueUUID.replaceAll("-", "") + ".jpg";
        }

        return queueUUID;
    }

    // ########## 以上是用户位置预览图缓存文件of文件名生成算法 - End ##########/

    /**
     * 输出搜索结果错误码描述
     *
     * @param code 错误码
     */
    public static String getSearchResponseErrorCodeDesc(int code) {
        // Every result keeps this prefix with the numeric code. Known codes get ", " plus a
        // description, e.g. 1002 gives "搜索结果错误码：1002, 用户Key不正确或过期". An unlisted code such as 9999
        // falls to default and returns only "搜索结果错误码：9999".
        String strErrorCode = "搜索结果错误码：" + code;
        switch (code) {
            case 1001: {
                strErrorCode = strErrorCode + ", " + "开发者签名未通过";
                break;
            }
            case 1002: {
                strErrorCode = strErrorCode + ", " + "用户Key不正确或过期";
                break;
            }
            case 1003: {
                strErrorCode = strErrorCode + ", " + "没有权限使用相应的接口";
                break;
            }
            case 1008: {
                strErrorCode = strErrorCode + ", " + "MD5安全码未通过验证";
                break;
            }
            case 1009: {
                strErrorCode = strErrorCode + ", " + "请求Key与绑定平台不符";
                break;
            }
            case 1012: {
                strErrorCode = strErrorCode + ", " + "权限不足，服务请求被拒绝";
                break;
            }
            case 1013: {
                strErrorCode = strErrorCode + ", " + "该Key被删除";
                break;
            }
            case 1100: {
                strErrorCode = strErrorCode + ", " + "引擎服务响应错误";
                break;
            }
            case 1101: {
                strErrorCode = strErrorCode + ", " + "引擎返回数据异常";
                break;
            }
            case 1102: {
                strErrorCode = strErrorCode + ", " + "高德服务端请求链接超时";
                break;
            }
            case 1103: {
                strErrorCode = strErrorCode + ", " + "读取服务结果返回超时";
                break;
            }
            case 1200: {
                strErrorCode = strErrorCode + ", " + "请求参数非法";
                break;
            }
            case 1201: {
                strErrorCode = strErrorCode + ", " + "请求条件中，缺少必填参数";
                break;
            }
            case 1202: {
                strErrorCode = strErrorCode + ", " + "服务请求协议非法";
                break;
            }
            case 1203: {
                strErrorCode = strErrorCode + ", " + "服务端未知错误";
                break;
            }
            case 1800: {
                strErrorCode = strErrorCode + ", " + "服务端新增错误";
                break;
            }
            case 1801: {
                strErrorCode = strErrorCode + ", " + "协议解析错误";
                break;
            }
            case 1802: {
                strErrorCode = strErrorCode + ", " + "socket 连接超时 - SocketTimeoutException";
                break;
            }
            case 1803: {
                strErrorCode = strErrorCode + ", " + "url异常 - MalformedURLException";
                break;
            }
            case 1804: {
                strErrorCode = strErrorCode + ", " + "未知主机 - UnKnowHostException";
                break;
            }
            case 1806: {
                strErrorCode = strErrorCode + ", " + "http或socket连接失败 - ConnectionException";
                break;
            }
            case 1900: {
                strErrorCode = strErrorCode + ", " + "未知错误";
                break;
            }
            case 1901: {
                strErrorCode = strErrorCode + ", " + "参数无效";
                break;
            }
            case 1902: {
                strErrorCode = strErrorCode + ", " + "IO 操作异常 - IOException";
                break;
            }
            case 1903: {
                strErrorCode = strErrorCode + ", " + "空指针异常 - NullPointException";
                break;
            }
            case 2000: {
                strErrorCode = strErrorCode + ", " + "Tableid格式不正确";
                break;
            }
            case 2001: {
                strErrorCode = strErrorCode + ", " + "数据ID不存在";
                break;
            }
            case 2002: {
                strErrorCode = strErrorCode + ", " + "云检索服务器维护中";
                break;
            }
            case 2003: {
                strErrorCode = strErrorCode + ", " + "Key对应的tableID不存在";
                break;
            }
            case 2100: {
                strErrorCode = strErrorCode + ", " + "找不到对应的userid信息";
                break;
            }
            case 2101: {
                strErrorCode = strErrorCode + ", " + "App Key未开通“附近”功能";
                break;
            }
            case 2200: {
                strErrorCode = strErrorCode + ", " + "在开启自动上传功能的同时对表进行清除或者开启单点上传的功能";
                break;
            }
            case 2201: {
                strErrorCode = strErrorCode + ", " + "USERID非法";
                break;
            }
            case 2202: {
                strErrorCode = strErrorCode + ", " + "NearbyInfo对象为空";
                break;
            }
            case 2203: {
                strErrorCode = strErrorCode + ", " + "两次单次上传的间隔低于7秒";
                break;
            }
            case 2204: {
                strErrorCode = strErrorCode + ", " + "Point为空，或与前次上传的相同";
                break;
            }
            case 3000: {
                strErrorCode = strErrorCode + ", " + "规划点（包括起点、终点、途经点）不在中国陆地范围内";
                break;
            }
            case 3001: {
                strErrorCode = strErrorCode + ", " + "规划点（包括起点、终点、途经点）附近搜不到路";
                break;
            }
            case 3002: {
                strErrorCode = strErrorCode + ", " + "路线计算失败，通常是由于道路连通关系导致";
                break;
            }
            case 3003: {
                strErrorCode = strErrorCode + ", " + "步行算路起点、终点距离过长导致算路失败。";
                break;
            }
            case 4000: {
                strErrorCode = strErrorCode + ", " + "短串分享认证失败";
                break;
            }
            case 4001: {
                strErrorCode = strErrorCode + ", " + "短串请求失败";
                break;
            }
            default: {
                break;
            }
        }

        return strErrorCode;
    }

    //############## 以下是定位相关代码 - Begin ##############/

    /**
     * 显示定位错误描述给用户。
     * <p>
     * 本方法主要是配合{@link AMapLocation#getErrorCode()}做错误描述用的，以方便用户在使用of过程中方便排错使用。
     *
     * @param aLocationntErrorCode 错误码（这是{@link AMapLocation#getErrorCode()}返回of）
     */
    public static void showLocationError(Activity context, int aLocationntErrorCode) {
        // 返回错误的描述
        String locationErrorDesc = getLocationErrorDesc(aLocationntErrorCode);

        // 把这个错误描述toast给用户看
        Toast.makeText(context.getApplicationContext(), locationErrorDesc, Toast.LENGTH_LONG).show();
    }

    /**
     * 错误描述返回。
     *
     * @param aLocationntErrorCode
     */
    public static String getLocationErrorDesc(int aLocationntErrorCode) {
        // Unlike the search descriptions, the known codes here replace the text entirely, so the
        // number itself does not appear for 4, 7, 12, 18 or 19. Any other code returns "定位错误码："
        // followed by the number.
        String errorDesc = "定位错误码：" + aLocationntErrorCode;
        switch (aLocationntErrorCode) {
            case 4: {
                errorDesc = "请检查设备网络是否通畅，检查通过接口设置的网络访问超时时间，建议采用默认的30秒。";
                break;
            }
            case 7: {
                errorDesc = "请仔细检查key绑定的sha1值与apk签名sha1值是否对应。";
                break;
            }
            case 12: {
                errorDesc = "请在设备的设置中开启app的定位权限。";
                break;
            }
            case 18: {
                errorDesc = "建议手机关闭飞行模式，并打开WIFI开关";
                break;
            }
            case 19: {
                errorDesc = "建议手机插上sim卡，打开WIFI开关";
                break;
            }
            default: {
                break;
            }
        }

        return errorDesc;
    }

    //############## 以上是定位相关代码 - End ##############/


    //############## 以下是高德位置对象转换相关接口 - Begin ##############/

    /**
     * 转换高德PoiItem对象为AMapLocation对象。
     *
     * @param aPoiItem 高德poiItem对象
     * @return 内容转换后的AMapLocation对象，出错时返回null
     */
    public static AMapLocation changeToAMapLocation(PoiItem aPoiItem) {
        if (aPoiItem != null) {
            try {
                // A fresh location object is created, and only the fields set below are filled
                // from the POI.
                AMapLocation aMapLocation = new AMapLocation("lbs");

                aMapLocation.setAdCode(aPoiItem.getAdCode());
                // The parts are joined with no separators, e.g. "浙江省" + "杭州市" + "西湖区" + "文三路"
                // gives "浙江省杭州市西湖区文三路".
                aMapLocation.setAddress(aPoiItem.getProvinceName() + aPoiItem.getCityName() + aPoiItem.getAdName() + aPoiItem.getSnippet());
                aMapLocation.setCity(aPoiItem.getCityName());
                aMapLocation.setCityCode(aPoiItem.getCityCode());
                aMapLocation.setDistrict(aPoiItem.getAdName());
                // If the POI has no LatLonPoint, the exception thrown here is caught below and the
                // method returns null instead of a partial location.
                aMapLocation.setLatitude(aPoiItem.getLatLonPoint().getLatitude());
                aMapLocation.setLongitude(aPoiItem.getLatLonPoint().getLongitude());
                aMapLocation.setPoiName(aPoiItem.getTitle());
                aMapLocation.setProvince(aPoiItem.getProvinceName());
                // The business area is stored in the street field. changeToPoiItem(AMapLocation)
                // later reads the street back into businessArea, so a round trip keeps the value.
                aMapLocation.setStreet(aPoiItem.getBusinessArea());

                return aMapLocation;
            } catch (Exception e) {
                // Any failure during conversion is only printed; execution falls through to the
                // null return.
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 转换高德location对象为GetLocationPOIEntity（它是最通用of地方信息！）。
     *
     * @param aAMapLocation 高德AMapLocation对象
     * @return 内容转换后的GetLocationPOIEntity对象
     */
    public static GetLocationPOIEntity changeToPoiItem(AMapLocation aAMapLocation) {
        if (aAMapLocation != null) {
            try {
                // The title falls back through description, POI name, street and finally the
                // literal "位置", taking the first one that is neither null nor empty. For example,
                // with empty description and POI name and a street of "文三路", the title is "文三路".
                String title = aAMapLocation.getDescription();
                if(TextUtils.isEmpty(title))
                   title = aAMapLocation.getPoiName();
                if(TextUtils.isEmpty(title))
                   title = aAMapLocation.getStreet();
                if(TextUtils.isEmpty(title))
                   title = "位置";

                // The building id is passed as the entity's first constructor argument. The
                // coordinates are repackaged into a new LatLonPoint, and the full address goes in
                // as the last argument.
                GetLocationPOIEntity poiItem = new GetLocationPOIEntity(aAMapLocation.getBuildingId(),
                        new LatLonPoint(aAMapLocation.getLatitude(), aAMapLocation.getLongitude()),
                        title, aAMapLocation.getAddress());

                poiItem.setAdCode(aAMapLocation.getAdCode());
                poiItem.setAdName(aAMapLocation.getDistrict());
                poiItem.setBusinessArea(aAMapLocation.getStreet());
                poiItem.setCityCode(aAMapLocation.getCityCode());
                poiItem.setCityName(aAMapLocation.getCity());
                poiItem.setProvinceName(aAMapLocation.getProvince());
                // The address is used again as the display content, so the same text appears both
                // in the constructor argument and in contentForShow.
                poiItem.setContentForShow(aAMapLocation.getAddress());

                return poiItem;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 转换高德搜索结果RegeocodeResult为GetLocationPOIEntity（它是最通用of地方信息！）。
     *
     * @param aRegeocodeResult 高德搜索结果RegeocodeResult
     * @return 内容转换后的GetLocationPOIEntity对象
     */
    public static GetLocationPOIEntity changeToPoiItem(RegeocodeResult aRegeocodeResult) {
        if (aRegeocodeResult != null) {
            try {
                // If the result carries no address, the exception thrown when it is used is caught
                // below and null is returned.
                RegeocodeAddress ra = aRegeocodeResult.getRegeocodeAddress();
                // The title falls back through building, neighborhood, township, formatted address
                // and then "位置", keeping the first non-empty value. A result with no building but
                // neighborhood "翠苑" gets the title "翠苑".
                String title = ra.getBuilding();
                if(TextUtils.isEmpty(title))
                   title = ra.getNeighborhood();
                if(TextUtils.isEmpty(title))
                   title = ra.getTownship();
                if(TextUtils.isEmpty(title))
                   title = ra.getFormatAddress();
                if(TextUtils.isEmpty(title))
                   title = "位置";
                // The coordinates come from the original query point rather than from the address,
                // so the entity holds exactly the point that was reverse-geocoded.
                GetLocationPOIEntity poiItem = new GetLocationPOIEntity(ra.getBuilding(),
                        aRegeocodeResult.getRegeocodeQuery().getPoint(),
                        title, ra.getFormatAddress());

                poiItem.setAdCode(ra.getAdCode());
                poiItem.setAdName(ra.getDistrict());
                List<BusinessArea> bas = ra.getBusinessAreas();
                // Only the first business area's name is kept. An empty list gives a null business
                // area instead of an index error.
                poiItem.setBusinessArea(bas.size() > 0 ? bas.get(0).getName() : null);
                poiItem.setCityCode(ra.getCityCode());
                poiItem.setCityName(ra.getCity());
                poiItem.setProvinceName(ra.getProvince());
                poiItem.setContentForShow(ra.getFormatAddress());

                return poiItem;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    //############## 以上是高德位置对象转换相关接口 - End ##############/


    public static final String SEARCH_INFO = "searchInfo";
    public static final String LOCATION_INFO = "locationInfo";


    //############## 以下是地图预览截图保存 - Begin #############/

    /**
     * 将地图截屏保存到本地。
     *
     * @param aMapScreenShotBitmap 本参数of非空性需要自行保证
     * @param renderStatus         地图渲染状态（非0表示渲染完成）
     * @param handledMsgFP         该预览图对应的位置标识（仅用于日志）
     * @param fileName             要保存的文件名
     * @return 数组：[0]为是否保存成功，[1]为保存的文件
     */
    public static Object[] saveMapScreenShot(Bitmap aMapScreenShotBitmap, int renderStatus, String handledMsgFP, String fileName) {
        // These defaults are returned unchanged on every early exit. A null bitmap, null fileName
        // or failed shrink therefore yields [false, null].
        boolean saveLocationPreviewResult = false;
        File savedPath = null;

        if (aMapScreenShotBitmap != null) {
            try {
                // A null name stops the process before any file path is built.
                if (fileName != null) {
                    Log.i(TAG, "【位置截图-保存】要保存的文件名为：" + fileName + "，预览图保存进入下一步.....");
                    //缩放位置预览截取ofbitmap大小
                    Bitmap mapScreenShotBitmap_SAMLL = BitmapHelper.decreaseBitmapSize(aMapScreenShotBitmap, 1.0f, true);
                    // A null shrink result ends processing here, so neither the directory nor the
                    // file is touched.
                    if (mapScreenShotBitmap_SAMLL != null) {
                        // 位置预览图文件of绝对路径
                        savedPath = new File(getLocationPreviewImgSavedDirHasSlash() + fileName);
                        // 文件所在目录，方便首次使用时创建相关目录
                        File previewRelDir = savedPath.getParentFile();
                        //如果目录没创建，则首次使用务必要创建
                        if (!previewRelDir.exists()) {
                            // Creates the img directory and any missing parents on the first save,
                            // because the directory lookup only checks that the cache root exists.
                            // The return value of mkdirs is not checked.
                            previewRelDir.mkdirs();
                        }
                        // 生成位置预览图文件
                        saveLocationPreviewResult = BitmapHelper.saveBitmapToFile(mapScreenShotBitmap_SAMLL, 30, savedPath);
                        // renderStatus only changes the log text: non-zero is described as fully
                        // rendered, zero as still showing grid. It has no effect on the returned
                        // result.
                        String renderStatusDesc = renderStatus != 0 ? "地图渲染完成|截屏无网格" : "地图未渲染完成|截屏有网格";
                        if (saveLocationPreviewResult) {
                            Log.i(TAG, "【位置截图-保存】预览图保存文件成功【OK】（位置：" + savedPath.getAbsolutePath() + "，" + renderStatusDesc + "）");
                        }
                    } else
                        Log.w(TAG, "【位置截图-保存】预览图尺寸压缩失败了，结果为null，预览图保存处理提前结束！");
                } else
                    Log.w(TAG, "【位置截图-保存】要保存的fileName为空，位置预览图无法成功保存哦！");
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
                // Without it, running out of memory while shrinking a large bitmap would escape to
                // the caller.
                saveLocationPreviewResult = false;
                Log.w(TAG, "【位置截图-保存】位置" + handledMsgFP + "的预览图尺寸压缩时OOM了", e);
            } catch (Exception e) {
                saveLocationPreviewResult = false;
                Log.w(TAG, "【位置截图-保存】位置" + handledMsgFP + "的预览图保存过程中出错了，原因：" + e.getMessage(), e);
            }
        } else
            Log.w(TAG, "【位置截图-保存】bitmap为空，没有成功截到位置预览图！");

        // Index 0 is a boxed Boolean and index 1 a File or null, so callers must cast. savedPath
        // is assigned before writing, so [1] can be non-null while [0] is false if the write fails
        // or throws.
        return new Object[]{saveLocationPreviewResult, savedPath};
    }

    //############## 以上是地图预览截图保存 - End ##############/


    //############## 以下是位置预览图暂存到服务器about代码 - Begin ##############/

    public static class LocationPreviewUploaderAsync  extends DataLoadingAsyncTask<Object, Integer, Boolean>
    {
        /**
         * Both values are copied from the task parameters into fields so that onPostExecuteImpl
         * can name the file in its log.
         */
        private String locationPreviewFilePath;
        private String locationPreviewFileName;

        public LocationPreviewUploaderAsync(Context context)
        {
            super(context, false);
        }

        @Override
        protected Boolean doInBackground(Object... params)
        {
            // Parameter order is fixed: [0] is the local file path and [1] the file name sent to
            // the server. Both must be Strings, and fewer than two parameters throws before any
            // upload starts.
            locationPreviewFilePath = (String) params[0];
            locationPreviewFileName = (String) params[1];

            Boolean result = false;

            // When no local user is present, user_uid is sent as an empty string rather than
            // skipping the upload.
            RosterElementEntity _localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();

            HashMap<String, String> fialdParams = new HashMap<String, String>();
            fialdParams.put("user_uid", _localUserInfo != null ? _localUserInfo.getUser_uid() : "");
            // The file name is sent as a form field here and also passed as the name argument
            // below. This is the value getPreviewImageDownloadURL must later receive to find the
            // file.
            fialdParams.put("file_name", this.locationPreviewFileName);

            //执行位置预览图of文件上传，成功则返回true失败则返回false
            result = HttpFileUploadHelper.uploadFile(locationPreviewFilePath
                ,  locationPreviewFileName
                // 服务端上传接口url
                ,  "http://203.0.113.10:8080/RainbowChatServer/LocationPreviewUploader"
                , fialdParams);

            // The upload helper's boolean is returned as-is and becomes the result that
            // onPostExecuteImpl logs.
            return result;
        }

        @Override
        protected void onPostExecuteImpl(Object result)
        {
            // A null result produces no log at all. Only true or false leads to a success or
            // failure line.
            if (result != null)
            {
                if ((Boolean) result)
                {
                    Log.i(TAG, "【位置截图-上传】预览图文件上传成功【OK】"+"（"+this.locationPreviewFilePath+"）");
                }
                else
                {
                    Log.w(TAG, "【位置截图-上传】预览图文件上传失败【NO】"+"（"+this.locationPreviewFilePath+"）");
                }
            }
        }
    }

    /**
     * 获取位置预览图 URL of下载地址（通过本地of位置预览图文件名称）。
     * <p>
     * 本地用户信息不存在时返回null。
     *
     * @param locationPreviewFileName 位置预览图文件名
     */
    public static String getPreviewImageDownloadURL(String locationPreviewFileName, boolean isOnTheFly) {
        // 本地user信息
        RosterElementEntity _localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();

        String downloadFileURL = null;
        // 只有本地user真实存在才尝试生成
        if (_localUserInfo != null) {
            // The query uses the same user_uid and file_name as the upload, so a preview is found
            // by those two values. need_dump is "1" when isOnTheFly is true, otherwise "0". For
            // uid "400070" and "abc.jpg" with true, the query ends
            // "&user_uid=400070&file_name=abc.jpg&need_dump=1".
            downloadFileURL = "http://203.0.113.10:8080/RainbowChatServer/BinaryDownloader" + "?action=location_d"
                + "&user_uid=" + _localUserInfo.getUser_uid()
                + "&file_name=" + locationPreviewFileName
                + "&need_dump=" + (isOnTheFly ? "1" : "0");
        }

        // The result is null when no local user exists, so callers must check before loading the
        // image.
        return downloadFileURL;
    }

    public static String getPreviewImageDownloadURL2(Context context, double latitude, double longitude) {
        // Builds a request to AMap's public static-map REST service from the given point, with
        // fixed zoom, scale and size and the key from getGaodeWebServicesAPIKey. The location
        // parameter is written latitude first, e.g. 30.27, 120.15 gives "location=30.27,120.15".
        // Nothing is fetched here; only the text is built.
        String url = "https://restapi.amap.com/v3/staticmap?location=" + latitude + "," + longitude
            + "&zoom=14&scale=2&size=240*100&key=" + getGaodeWebServicesAPIKey(context);

        return url;
    }

    //############## 以上是位置预览图暂存到服务器about代码 - End ##############/
}
