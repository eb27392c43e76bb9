/*
 * Connects the story feed fragment to MomentModel for listing stories, liking one and marking
 * stories read. Like and read results leave the presenter as EventBus posts rather than direct
 * view calls, so any subscribed screen can react. In all three requests an invalid token is routed
 * to the view's onTokenInvalid.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.StoryFragment;
import com.sysaza.app.page.model.MomentModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StoryPresenter extends BasePresenter {
    private final StoryFragment mView;
    private final MomentModel momentModel;

    public StoryPresenter(StoryFragment view) {
        mView = view;
        momentModel = new MomentModel();
    }

    public void selectStory(Map<String, String> map) {
        momentModel.selectMomentList(map, new JsonCallback<BaseData<List<Moment>>>() {
            @Override
            public void onResponse(BaseData<List<Moment>> response) {
                // dismiss is called although no dialog is opened here, so a dialog shown by the
                // caller closes on any response.
                mView.dismiss();
                if (response.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Every code except TOKEN_INVALID, failures included, reaches
                    // onGetStorySuccess with the data as returned, possibly null.
                    mView.onGetStorySuccess(response.getData());
                }
            }
        });
    }

    public void likeMoment(int id) {
        Map<String, Object> map = new HashMap<>();
        // The callback captures the id and carries it in EventMomentLike, so subscribers know
        // which moment to update.
        map.put("dynamicId", id);
        momentModel.likeMomentComment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        EventBus.getDefault().post(new EventMomentLike(id));
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(response);
                        break;
                }
            }
        });
    }

    public void readMoment(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        momentModel.readMoment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                // Unlike likeMoment, other failure codes are ignored without a toast.
                if (response.getCode() == RequestCode.SUCCESS) {
                    EventBus.getDefault().post(EventName.READ_MOMENT);
                } else if (response.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                }
            }
        });
    }
}
