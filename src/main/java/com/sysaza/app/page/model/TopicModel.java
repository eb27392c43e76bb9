/*
 * Sends topic requests: list and detail reads as GETs carrying caller-supplied query parameters,
 * and posting a topic or reply as a JSON POST. Every request reads the current token from
 * UserUtils at build time, and results arrive asynchronously on the supplied callback.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

/***
 * 话题
 */
public class TopicModel {


    /**
     * 话题查询
     *
     * @param params   参数
     * @param callback
     */
    public void selectTopic(Map<String, String> params, Callback callback) {
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.im.topic.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(params)
                .execute(callback);
    }

    /**
     * 保存话题或回复
     *
     * @param params   参数
     * @param callback
     */
    public void saveTopic(Map<String, Object> params, Callback callback) {
        // The whole params map becomes one JSON body, so the same call serves both new topics and
        // replies, depending on the keys the caller includes.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.im.topic.send")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 选择话题回复
     *
     * @param params   参数
     * @param callback
     */
    public void selectTopicReply(Map<String, String> params, Callback callback) {
        // Same GET shape as selectTopic with only the method selector changed, so the caller's
        // params alone decide which topic's replies come back.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.im.topic.detail")
                .headers("token", UserUtils.getInstance().getToken())
                .params(params)
                .execute(callback);
    }


}
