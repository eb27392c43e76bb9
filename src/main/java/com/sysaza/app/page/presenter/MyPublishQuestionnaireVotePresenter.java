/*
 * Serves the fragment listing the user's own survey and vote posts. It queries them through
 * QuestionnaireVoteModel and removes them through CommunityModel, either by taking them down or by
 * deleting them. Every callback reports to the fragment in mView and checks TOKEN_INVALID before
 * any other handling. The list query opens no dialog of its own but dismisses one in its callback.
 * Take-down and delete touch no dialog at all.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MyPublishQuestionnaireVoteFragment;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishQuestionnaireVotePresenter extends BasePresenter {

    private final CommunityModel communityModel;
    private final MyPublishQuestionnaireVoteFragment mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public MyPublishQuestionnaireVotePresenter(MyPublishQuestionnaireVoteFragment mView) {

        this.mView = mView;
        communityModel = new CommunityModel();
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * 查询调查投票列表
     *
     * @param map 参数
     */
    public void selectQuestionnaireVote(Map<String, String> map) {

        // The request parameters are forwarded as given. The fragment supplies them, for example
        // paging values, and the map is not changed here.
        questionnaireVoteModel.selectQuestionnaireVote(map, new JsonCallback<BaseData<List<QuestionnaireVote>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireVote>> data) {

                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // The result goes to the fragment for every code except TOKEN_INVALID, so this
                    // handler also receives the payload of a failed query.
                    mView.onGetQuestionnaireVoteSuccess(data.getData());
                }
            }
        });
    }

    /**
     * 下架调查投票
     *
     * @param id       调查投票id
     * @param position 调查投票位置
     */
    public void shelfOff(int id, int position) {

        // The request body holds just the post id. Position travels only in the callback closure
        // and is never sent to the server.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        communityModel.shelfOffCommunity(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {

                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        // A take-down updates one entry by position, while a delete reloads the
                        // whole list. The two actions report back differently to the fragment.
                        mView.onShelfOffSuccess(position);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // Unhandled codes are turned into a toast from the response object itself.
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    /**
     * 删除调查投票
     *
     * @param id 调查投票id
     */
    public void delete(int id) {

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        communityModel.deleteCommunity(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {

                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        // A toast confirms the delete first, and then onRefresh asks the fragment
                        // to query the list again.
                        mView.onRefresh();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }
}
