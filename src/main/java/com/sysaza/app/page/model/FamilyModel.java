/*
 * Wraps each family-related gateway operation as a single OkGo request and keeps no state of its
 * own. Every method reads the current login token from UserUtils at call time and sends it as the
 * "token" header. It selects the operation through the method query parameter and hands the
 * caller's Callback to execute, so results arrive asynchronously. Reads use GET with query
 * parameters, either one integer such as homeId or id, or a whole String map. Writes use POST with
 * the caller's map serialized to a JSON body by Convert.toJson. One overload of selectFamilyLetter
 * runs synchronously and returns the raw Response instead.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Has no fields, so instances are interchangeable and each call is independent of the ones before
 * it. Ordering between requests, such as creating a family before listing its members, is left to
 * the caller.
 */
public class FamilyModel {

    /**
     * 查询用户家庭信息
     */
    public void selectFamilyInfo(Callback callBack) {
        String token = UserUtils.getInstance().getToken();
        // Sends no body or parameters, so the token header is the only user-specific input of this
        // request.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.user.info")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callBack);
    }

    /**
     * 创建家庭
     */
    public void createFamily(Callback callBack) {
        // Creates a family by reusing the save operation with an empty map. The request therefore
        // carries the JSON form of an empty map, and the server sees the same call as a save with
        // no fields.
        saveFamily(new HashMap<String, Object>(), callBack);
    }

    /**
     * Serializes the caller's map into the JSON body, with keys and values sent exactly as the
     * caller put them. The keys are not checked here, so a missing or misspelled key only shows up
     * in the server's reply to the callback.
     */
    public void saveFamily(Map<String, Object> map, Callback callBack) {
        String token = UserUtils.getInstance().getToken();
        Convert.toJson(map);
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.info.save")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * Posts to the member update operation, while saveFamilyMember posts to member save. Both take
     * a caller-built JSON map, so the operation name alone decides which server action runs.
     */
    public void saveFamilyMemberInfo(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.member.update")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * The int familyId is sent as the homeId query parameter in decimal text, for example 12
     * becomes homeId=12. The same homeId key is used by the other per-family queries in this
     * class.
     */
    public void selectFamilyMember(int familyId, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.member.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params("homeId", familyId)
                .execute(callBack);
    }

    public void saveFamilyMember(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.member.save")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * Removal is a POST with the JSON map, not a DELETE, so the identifying keys must be inside
     * the map.
     */
    public void removeFamilyMember(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.member.remove")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * familyDisband targets the set.broken operation and existFamily targets set.out. Both send
     * the caller's map as JSON, so the two differ only in the operation name.
     */
    public void familyDisband(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.set.broken")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    public void existFamily(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.set.out")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * Each map entry becomes its own query parameter, so values must already be strings. An empty
     * map sends only the operation name.
     */
    public void selectFamilyRule(Map<String, String> map, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.rule.get")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute(callBack);
    }

    public void publishFamilyRule(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.rule.save")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * Queries by family with the homeId query parameter, like selectFamilyMember.
     */
    public void selectFamilyLifeRemindClassify(int familyId, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.record.dict")
                .headers("token", UserUtils.getInstance().getToken())
                .params("homeId", familyId)
                .execute(callBack);
    }

    /**
     * Saves a classification entry through the record saveDict operation. The list it changes is
     * the one selectFamilyLifeRemindClassify reads with the record dict operation.
     */
    public void saveFamilyLifeRemindClassify(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.record.saveDict")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * Filter and paging values, if any, come entirely from the caller's String map; none are added
     * here.
     */
    public void selectFamilyLifeRemindList(Map<String, String> map, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.record.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute(callBack);
    }

    /**
     * Publishes through the record save operation; selectFamilyMomentDetail and deleteFamilyMoment
     * work on the same record family of operations.
     */
    public void publishFamilyLifeRemind(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.record.save")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * Lists comments with the caller's String map as query parameters, while publishMomentComment
     * and likeMomentComment below post JSON maps.
     */
    public void selectMomentCommentList(Map<String, String> map, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.comment.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute(callBack);
    }

    public void publishMomentComment(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.comment.add")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    public void likeMomentComment(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.comment.like")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * 查询生活点滴详情
     */
    public void selectFamilyMomentDetail(int momentId, Callback callBack) {
        // The momentId is sent under the key id, not homeId, so this lookup is by record rather
        // than by family.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.record.detail")
                .headers("token", UserUtils.getInstance().getToken())
                .params("id", momentId)
                .execute(callBack);
    }

    /**
     * 删除可见生活点滴
     */
    public void deleteFamilyMoment(Map<String, Object> map, Callback callBack) {
        // Deletion goes through a POST with a JSON body, so the record id must be placed in the
        // map by the caller.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.record.del")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * 发布亲情书信
     */
    public void publishFamilyLetter(Map<String, Object> map, Callback callBack) {
        // Posts to the letter save operation; both selectFamilyLetter overloads read back through
        // the letter list operation.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.letter.save")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * 查询亲情书信
     */
    public void selectFamilyLetter(Map<String, String> map, Callback callBack) {
        // Asynchronous form: returns immediately, and the result or failure reaches the callback.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.letter.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute(callBack);
    }

    /**
     * 查询亲情书信
     */
    public Response selectFamilyLetter(Map<String, String> map) throws IOException {
        // Synchronous form: execute() without a callback blocks the calling thread until the
        // server answers and throws IOException on network failure, so it must not run on the
        // Android main thread. The caller owns the returned Response and has to close it.
        return OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.letter.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute();
    }

    /**
     * 发表亲情荣誉
     */
    public void publishFamilyHonor(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.honor.save")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * 查询亲情荣誉统计
     */
    public void selectFamilyHonorStatistics(int familyId, Callback callBack) {
        // Statistics are requested per family with homeId, while selectFamilyHonor below takes a
        // free-form String map.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.honor.count")
                .headers("token", UserUtils.getInstance().getToken())
                .params("homeId", familyId)
                .execute(callBack);
    }

    /**
     * 查询亲情荣誉
     */
    public void selectFamilyHonor(Map<String, String> map, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.honor.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute(callBack);
    }

    /**
     * 发表亲情阅读
     */
    public void publishFamilyReading(Map<String, Object> map, Callback callBack) {
        // Publishes a reading entry; the count and list queries that follow read the same read
        // family of operations.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.read.save")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * 查询亲情阅读统计
     */
    public void selectFamilyReadingStatistics(int familyId, Callback callBack) {
        // Uses the homeId parameter in the same way as selectFamilyHonorStatistics.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.read.count")
                .headers("token", UserUtils.getInstance().getToken())
                .params("homeId", familyId)
                .execute(callBack);
    }

    /**
     * 查询亲情阅读
     */
    public void selectFamilyReading(Map<String, String> map, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.read.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute(callBack);
    }


    /**
     * 查询年度计划统计
     */
    public void selectYearFamilyPlant(Map<String, String> map, Callback callBack) {
        // Year statistics and the month list below both take the caller's String map, so the
        // period keys are chosen by the caller.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.plan.count")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute(callBack);
    }

    /**
     * 查询年度计划月历
     */
    public void selectMonthFamilyPlant(Map<String, String> map, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.plan.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute(callBack);
    }

    /**
     * 发布年度计划
     */
    public void publishFamilyPlant(Map<String, Object> map, Callback callBack) {
        // Writes through the plan save operation, which the two plan queries above read back.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.plan.save")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * 设置是否开放财产信息
     */
    public void setFamilyPropertyPower(Map<String, Object> map, Callback callBack) {
        // Changes a family setting through the set.asset operation, alongside the set.broken and
        // set.out settings above.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.set.asset")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * 查询家庭财产统计信息
     */
    public void selectFamilyPropertyStatistics(int familyId, Callback callBack) {
        // Requests the asset data operation by homeId. selectFamilyProperty below requests the
        // asset list operation with the same single parameter.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.asset.data")
                .headers("token", UserUtils.getInstance().getToken())
                .params("homeId", familyId)
                .execute(callBack);
    }

    /**
     * 查询家庭财产
     */
    public void selectFamilyProperty(int familyId, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.asset.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params("homeId", familyId)
                .execute(callBack);
    }

    /**
     * 发布家庭财产
     */
    public void publishFamilyProperty(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.asset.save")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * 删除家庭财产
     */
    public void deleteFamilyProperty(Map<String, Object> map, Callback callBack) {
        // Deletes through a POST with a JSON body; the asset to remove is identified only by what
        // the caller puts in the map.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.asset.del")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * 发送在线家庭讨论组邀请
     */
    public void sendFamilyInviteApply(Map<String, Object> map, Callback callBack) {
        // Sends an invite through the user.invite operation, and joinFamily below answers it
        // through join.online; both bodies are caller-built JSON maps.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.user.invite")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * 加入在线家庭讨论组
     */
    public void joinFamily(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.home.join.online")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

}
