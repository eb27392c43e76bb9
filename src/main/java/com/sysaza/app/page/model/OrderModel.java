/*
 * Wraps the order calls for both sides of a sale. Buyers list, confirm, refund, delete and rate
 * their orders, and sellers list, ship and remove theirs. Lists and detail are GET requests with
 * query parameters, and every state change is a POST whose map Convert.toJson turns into the JSON
 * body. Each request carries the current token from UserUtils in the token header, results arrive
 * through the caller's Callback, and no state is kept between calls.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class OrderModel {
    //查询我的购买订单
    public void selectMyBuyOrder(Map<String, String> params, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.order.buy.list");
        request.headers("token", UserUtils.getInstance().getToken());
        // params goes straight into the query string, so any filter is whatever keys the caller
        // puts in the map.
        request.params(params).execute(callback);
    }

    //查询我的销售订单
    public void selectMySellOrder(Map<String, String> params, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.order.sell.list");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params).execute(callback);
    }

    //订单退款/退货
    public void refundOrder(Map<String, Object> params, Callback callback) {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.order.refund.apply");
        request.headers("token", UserUtils.getInstance().getToken());
        // The refund map becomes the JSON body, and no keys are checked here before sending.
        request.upJson(Convert.toJson(params)).execute(callback);
    }

    //获取订单详情
    public void selectOrderDetail(int id, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.order.detail");
        request.headers("token", UserUtils.getInstance().getToken());
        // Unlike the other detail calls in this package, the id is sent under the key orderId, so
        // id 31 adds orderId=31.
        request.params("orderId", id).execute(callback);
    }

    //发货
    public void sendOrderGood(Map<String, Object> params, Callback callback) {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.order.send");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params)).execute(callback);
    }

    //确认收货
    public void confirmReceive(Map<String, Object> params, Callback callback) {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.order.confirm");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params)).execute(callback);
    }

    //删除购买订单
    public void deleteBuyOrder(Map<String, Object> params, Callback callback) {
        // deleteBuyOrder and deleteSellOrder use different gateway methods, so swapping them sends
        // the request to the other method.
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.order.delete");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params)).execute(callback);
    }

    //发布评价
    public void publishComment(Map<String, Object> params, Callback callback) {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.order.evaluate");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params)).execute(callback);
    }

    //删除销售订单
    public void deleteSellOrder(Map<String, Object> params, Callback callback) {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.order.remove");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params)).execute(callback);
    }
}
