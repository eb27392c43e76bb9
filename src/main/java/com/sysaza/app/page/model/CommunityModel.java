/*
 * Sends the community requests to the gateway: the feed and its comments, favourites, the manager
 * application, resident and member administration, notices, and a resident-data file import. Every
 * method builds one OkGo request with the current user's "token" header and passes the caller's
 * callback to execute, so results arrive asynchronously and the class holds no state. Queries use
 * GET, with query parameters taken from a string map or a single id. Changes use POST with a JSON
 * body that Convert.toJson builds from an object map. The import alone posts a file.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.File;
import java.util.Map;

public class CommunityModel {

    //精彩社区首页数据
    public void selectCommunityData(Map<String, String> params, Callback callback) {
        // Each map entry becomes a query parameter, so paging or filter values must be strings
        // before the call. An empty map sends only the gateway method and the token.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.index.zone").headers("token", UserUtils.getInstance().getToken()).params(params).execute(callback);
    }

    //精彩社区二级页评论列表
    public void selectCommunityCommentList(Map<String, String> params, Callback callback) {
        // Same GET shape as the feed query; the map's keys decide which comments and which page
        // come back.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.comment.list").headers("token", UserUtils.getInstance().getToken()).params(params).execute(callback);
    }

    //发布精彩社区的评论
    public void publishCommunityComment(Map<String, Object> params, Callback callback) {
        // The whole map is serialized as the JSON body, so its keys must match the field names the
        // gateway expects. A key left out of the map is simply absent from the body.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.comment.add").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //点赞精彩社区的评论
    public void likeCommunityComment(Map<String, Object> params, Callback callback) {
        // Same JSON-body POST as publishing a comment; only the gateway method in the address
        // differs.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.comment.like").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //收藏/取消收藏精彩社区
    public void collectCommunity(Map<String, Object> params, Callback callback) {
        // There is no separate uncollect method, so both directions go through this one call with
        // whatever the map carries.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.star.click").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //精彩社区收藏列表
    public void selectCommunityCollectList(Map<String, String> params, Callback callback) {
        // Reads the favourites list with the same string-map GET shape as the feed.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.star.list").headers("token", UserUtils.getInstance().getToken()).params(params).execute(callback);
    }

    //删除精彩社区
    public void deleteCommunity(Map<String, Object> params, Callback callback) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.community.delete").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //下架精彩社区
    public void shelfOffCommunity(Map<String, Object> params, Callback callback) {
        // Sends the same request shape as deleteCommunity; only the gateway method differs, which
        // is why the two must not be swapped.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.community.down").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //查询社区管理权申请详情
    public void selectCommunityManagerPowerApplyDetail(Callback callback) {
        // Sends no parameters, so the application looked up is tied only to the token header.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.join.check").headers("token", UserUtils.getInstance().getToken()).execute(callback);
    }

    //提交社区管理权申请
    public void submitCommunityManagerApply(Map<String, Object> params, Callback callback) {
        // The application form goes as one JSON body built from the map.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.join.apply").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //查询社区信息
    public void selectCommunityInfo(int zoneId, Callback callback) {
        // The int zoneId is sent as its decimal text in a query parameter named "zoneId".
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.data").headers("token", UserUtils.getInstance().getToken()).params("zoneId", zoneId).execute(callback);
    }

    //查询社区住户
    public void selectCommunityResident(Map<String, String> params, Callback callback) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.user.list").headers("token", UserUtils.getInstance().getToken()).params(params).execute(callback);
    }

    //移除（社区住户）
    public void removeResident(Map<String, Object> params, Callback callback) {
        // Removal is a JSON-body POST; the map must name the resident, since this method adds
        // nothing to it.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.remove").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //住户验证拒绝/拉黑
    public void residentVerifyRefuse(Map<String, Object> params, Callback callback) {
        // Refusing and blacklisting share this one request, so any difference between them has to
        // travel in the map.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.refuse").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //住户验证通过
    public void residentVerifyPass(Map<String, Object> params, Callback callback) {
        // Mirror of the refuse call with a different gateway method.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.pass").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //社区成员（管理员）
    public void selectCommunityManager(int zoneId, Callback callback) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.list").headers("token", UserUtils.getInstance().getToken()).params("zoneId", zoneId).execute(callback);
    }

    //禁用/启用（社区成员）
    public void disableCommunityMember(Map<String, Object> params, Callback callback) {
        // Disabling and enabling share this request; the map carries whatever selects between
        // them.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.disable").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //添加（社区成员）
    public void addCommunityMember(Map<String, Object> params, Callback callback) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.add").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //删除（社区成员）
    public void deleteCommunityMember(Map<String, Object> params, Callback callback) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.delete").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //社区成员（管理员）转让
    public void communityAdministratorTransfer(Map<String, Object> params, Callback callback) {
        // Transfer is a single POST, so the callback is the only signal of whether it went
        // through.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.changeAdmin").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //查询其他号码
    public void selectOtherPhone(int userId, Callback callback) {
        // userId goes as a query parameter; the token header still identifies the caller.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.user.phone").headers("token", UserUtils.getInstance().getToken()).params("userId", userId).execute(callback);
    }

    //社区消息（发布）
    public void communityNoticePublish(Map<String, Object> params, Callback callback) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.send").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //社区通知列表
    public void selectCommunityNotice(Map<String, String> params, Callback callback) {
        // Same string-map GET shape as the other list queries here.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.message.list").headers("token", UserUtils.getInstance().getToken()).params(params).execute(callback);
    }

    //下架消息
    public void managerShelfOffContent(Map<String, Object> params, Callback callback) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.off").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //删除消息（社区）
    public void deleteCommunityNotice(Map<String, Object> params, Callback callback) {
        // JSON-body POST like the other notice actions; only the gateway method differs.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.message.del").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    //导入住户数据
    public void importResidentData(int zoneId, String path, Callback callback) {
        // Because a File is added as a parameter, OkGo sends a multipart form instead of a JSON
        // body. The form has zoneId as a text field and the file under the name "file". The path
        // is wrapped in a File without any existence check, so the caller must pass a path the app
        // can read.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.manage.user.upload").headers("token", UserUtils.getInstance().getToken()).params("zoneId", zoneId).params("file", new File(path)).execute(callback);
    }

}
