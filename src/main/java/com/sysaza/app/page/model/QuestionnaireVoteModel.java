/*
 * Wraps the questionnaire and vote calls: browsing and opening surveys, loading their questions,
 * submitting answers, publishing new surveys, and reading statistics per survey, per participant
 * and per free-text question. Most reads are keyed by communityDynamicId rather than id, and two
 * of them take a second key. Reads are GET requests with query parameters, and writes POST JSON
 * built by Convert.toJson. Each request attaches the current token header and reports through the
 * caller's callback.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.Map;

public class QuestionnaireVoteModel {
    //获取问卷/投票列表
    public void selectQuestionnaireVote(Map<String, String> params, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.exam.list");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params).execute(callback);
    }

    //获取问卷/投票详情
    public void selectQuestionnaireVoteDetail(int id, JsonCallback callback) {
        // This detail call requires the project's JsonCallback, which must be a Callback for
        // execute to accept it. Only callers holding a JsonCallback can use it, but the request
        // itself is built like the other reads.
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.exam.detail");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params("id", id)
                .execute(callback);
    }

    //获取题目选项
    public void selectQuestionnaireVoteOption(int communityDynamicId, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.exam.question");
        request.headers("token", UserUtils.getInstance().getToken());
        // The survey is identified by communityDynamicId rather than id, so 9 adds
        // communityDynamicId=9 to the query.
        request.params("communityDynamicId", communityDynamicId)
                .execute(callback);
    }

    //提交问卷/投票结果
    public void submitQuestionnaireVoteAnswer(List<Map<String, Object>> params, Callback callback) {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.exam.answer");
        request.headers("token", UserUtils.getInstance().getToken());
        // Answers arrive as a list of maps, so the body is a JSON array with one object per entry
        // rather than a single object.
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }

    //发布问卷/投票
    public void publishQuestionnaireVote(Map<String, Object> params, Callback callback) {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.exam.save7");
        request.headers("token", UserUtils.getInstance().getToken());
        // Publishing sends one map as a JSON object, in contrast to the answer list above.
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }

    //查询问卷/投票回答情况
    public void selectQuestionnaireVoteStatistics(int communityDynamicId, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.exam.data");
        request.headers("token", UserUtils.getInstance().getToken());
        // The overall statistics, the participant list and the chart data each take this same
        // single key and differ only in gateway method.
        request.params("communityDynamicId", communityDynamicId)
                .execute(callback);
    }

    //查询问卷参与者用户列表
    public void selectQuestionnaireVoteParticipant(int communityDynamicId, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.exam.user.data");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params("communityDynamicId", communityDynamicId)
                .execute(callback);
    }

    //查询问卷参与者回答情况
    public void selectQuestionnaireParticipantAnswerDetail(int communityDynamicId, int userId, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.exam.user.detail");
        request.headers("token", UserUtils.getInstance().getToken());
        // Both keys are chained onto the same request, so 9 and 4 give
        // communityDynamicId=9&userId=4 in the query.
        request.params("communityDynamicId", communityDynamicId)
                .params("userId", userId)
                .execute(callback);
    }

    //查询问卷/投票统计详情
    public void selectQuestionnaireVoteStatisticsDetail(int communityDynamicId, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.exam.chart.data");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params("communityDynamicId", communityDynamicId)
                .execute(callback);
    }

    //获取问卷简答题
    public void selectQuestionnaireShortAnswerDetail(int communityDynamicId, int questionId, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.exam.text.list");
        request.headers("token", UserUtils.getInstance().getToken());
        // questionId is sent beside communityDynamicId. As primitive ints, neither can be left
        // out, so a caller without a value still sends one, such as 0.
        request.params("communityDynamicId", communityDynamicId)
                .params("questionId", questionId)
                .execute(callback);
    }
}
