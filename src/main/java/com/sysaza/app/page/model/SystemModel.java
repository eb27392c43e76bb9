/*
 * Wraps the app's shared lookup and zone-management endpoints (adverts, cities, zones, regions,
 * dictionaries, version check, agreements, FAQ) as one-shot OkGo requests. Each method builds a
 * single GET or POST, adds its arguments as query parameters or a JSON body, and passes the
 * callback to execute, so the method returns at once and the outcome reaches the callback
 * asynchronously. The class keeps no state. The only shared input is the token, read from the
 * UserUtils singleton at the moment each token-bearing request is built. The methods can be called
 * in any order.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

/**
 * Has no fields, so one instance can be shared or a new one made wherever it is needed.
 */
public class SystemModel {

    public void getAdvert(int location,Callback callback) {
        // location is added as a query parameter next to the method selector, and no token header
        // is sent.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.common.advert")
                .params("location", location)
                .execute(callback);
    }

    /**
     * 选择城市
     * @param callback
     */
    public void selectCity(JsonCallback callback) {
        // Accepts the narrower JsonCallback type but passes it straight to execute. No parameters
        // or token are sent, so the request is the same on every call.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.common.city")
                .execute(callback);
    }

    /**
     * 选择小区
     *
     * @param systemCityId 城市Id
     * @param callback
     */
    public void selectCommunity(int systemCityId, Callback callback) {
        // The int is sent as decimal text. For example, 310 yields systemCityId=310 next to the
        // zone-list method selector, with no token header.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.common.zone.list")
                .params("systemCityId", systemCityId)
                .execute(callback);
    }

    /**
     * 选择板块
     *
     * @param systemCityId
     * @param callback
     */
    public void getRegionByCityId(int systemCityId, Callback callback) {
        // Same query shape as selectCommunity, but a different method selector, so the same city
        // id returns regions instead of zones.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.common.region")
                .params("systemCityId", systemCityId)
                .execute(callback);
    }


    /**
     * 创建小区
     *
     * @param params       参数
     * @param callback
     */
    public void createCommunity(Map<String, Object> params, Callback callback) {
        UserUtils.getInstance().getToken();
        Convert.toJson(params);
        // Targets a different host from the method-selector calls. The token header is set on the
        // request first, then the params map is serialized by Convert.toJson into the only body,
        // and execute sends it.
        PostRequest<Object> postRequest = OkGo.post("http://community.example/system/zone/addZone")
                .headers("token", UserUtils.getInstance().getToken());
        postRequest.upJson(Convert.toJson(params)).execute(callback);
    }


    /**
     * 模糊搜索"小区"
     *
     * @param city
     * @param name
     * @param callback
     */
    public void queryCommunitySettled(Integer city, String name, Callback callback) {
        // city and name are concatenated into the URL text instead of passed through params. A
        // null city therefore appears as the text null, and name "Park" with city 3 gives
        // zoneName=Park&city=3. No token header is sent.
        OkGo.get("http://community.example/system/zone/list?zoneName=" + name + "&city=" + city)
                .execute(callback);
    }


    public void zoneApplyUserList(String key, Callback callback) {
        // Sends the token header and passes the search key as zoneName. The host differs from
        // every other call in this class.
        OkGo.get("http://203.0.113.10/system/zone/zoneApplyUserList")
                .headers("token", UserUtils.getInstance().getToken())
                .params("zoneName", key)
                .execute(callback);
    }

    /**
     * 审核入住
     *
     * @param params
     * @param callback
     */
    public void updateZoneUser(Map<String, Integer> params, Callback callback) {
        UserUtils.getInstance().getToken();
        Convert.toJson(params);
        // Same token-then-JSON POST pattern as createCommunity. The Integer-valued map is
        // serialized the same way through Convert.toJson.
        PostRequest<Object> postRequest = OkGo.post("http://community.example/system/zone/updateZoneUser")
                .headers("token", UserUtils.getInstance().getToken());
        postRequest.upJson(Convert.toJson(params)).execute(callback);
    }


    /**
     * 小区列表
     *
     * @param callback
     */
    public void selectZoneList(Callback callback) {
        // Sends the token and no filter, unlike selectCommunity, which filters by city and sends
        // no token.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.info.zone.list")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 系统字典
     *
     * @param systemDictCode 字典code
     * @param callback
     */
    public void selectSystemDict(SystemDictCode systemDictCode, Callback callback) {
        // getCode() runs while the request is being built, so a null systemDictCode throws
        // NullPointerException on the caller's thread and no request is sent.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.common.dict")
                .params("code", systemDictCode.getCode())
                .execute(callback);
    }

    /**
     * APP版本检测
     *
     * @param callback
     */
    public void checkUpdate(Callback callback) {
        // type is the fixed text 2 on every call, and the current token header is included.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.common.version")
                .headers("token", UserUtils.getInstance().getToken())
                .params("type", "2")
                .execute(callback);
    }

    /**
     * 页面协议
     *
     * @param id
     * @param callback
     */
    public void selectWebData(int id, Callback callback) {
        // id is the only input and picks the agreement returned. No token header is sent.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.common.agreement")
                .params("id", id)
                .execute(callback);
    }

    /**
     * 常见问题
     *
     * @param params   参数
     * @param callback
     */
    public void selectCommonQuestion(Map<String, String> params, Callback callback) {
        // Every entry of params becomes its own query parameter beside the method selector, so the
        // caller decides which filter or paging keys go out. The token header is sent too.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.common.question")
                .headers("token", UserUtils.getInstance().getToken())
                .params(params)
                .execute(callback);
    }
}
