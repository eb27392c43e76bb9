/*
 * Collects three badge counts for MainActivity. Friend applications come from one async request.
 * Chat unread counts are summed from the chat client's alarm data on the calling thread. Message
 * unread counts come from two blocking requests on a worker thread. Each count goes to its own
 * view callback, and the worker-thread result is posted back to the UI thread before delivery.
 */
package com.sysaza.app.page.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.convert.StringConvert;
import com.renvovan.rainbowchat.IMClientManager;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.page.model.NoticeModel;
import com.sysaza.app.utils.Convert;

/**
 * 首页：底部导航的三个角标——好友申请数、会话未读数（聊天提醒）、系统消息未读数。
 */
public class MainPresenter extends BasePresenter {

    private final MainActivity mView;
    private final FriendModel friendModel;
    private final NoticeModel noticeModel;

    public MainPresenter(MainActivity view) {
        mView = view;
        friendModel = new FriendModel();
        noticeModel = new NoticeModel();
    }

    // 获取好友申请总条数
    public void selectFriendApplyCount() {
        friendModel.selectFriendApplyCount(new JsonCallback<BaseData<Integer>>() {
            @Override
            public void onResponse(BaseData<Integer> baseData) {
                if (baseData.getCode() == RequestCode.SUCCESS) {
                    // A missing count is reported as 0, and non-success codes report nothing.
                    mView.onGetFriendApplyCountSuccess(baseData.getData() == null ? 0 : baseData.getData());
                }
            }
        });
    }

    // 会话未读数：聊天提醒的未读条数之和
    public void selectConversationCount() {
        // Stays 0 when the chat client or its alarm provider is not ready yet.
        int count = 0;
        IMClientManager imClientManager = MyApplication.getInstance().getIMClientManager();
        if (imClientManager != null && imClientManager.getAlarmsProvider() != null) {
            for (AlarmDto alarmDto : imClientManager.getAlarmsProvider().getAlarmsData().getDataList()) {
                try {
                    // Example: flag values 2, blank and 5 sum to 7, because the blank value throws
                    // NumberFormatException and is skipped.
                    count += Integer.parseInt(alarmDto.getFlagNum());
                } catch (NumberFormatException e) {
                    // 未读数为空或不是数字时不计
                }
            }
        }
        mView.onGetConversationCountSuccess(count);
    }

    // 消息未读数：公告（type 1）与家庭互动（type 2）之和，同步请求放在子线程中
    public void selectMessageUnreadCount() {
        new Thread(() -> {
            int count = 0;
            try {
                StringConvert convert = new StringConvert();
                for (int type = 1; type <= 2; type++) {
                    // selectMessageCount is called synchronously and its response body is
                    // converted to a string here, which is why the loop runs off the UI thread.
                    String bodyJsonStr = convert.convertResponse(noticeModel.selectMessageCount(type));
                    BaseData<Integer> bodyResponse = Convert.fromJson(bodyJsonStr, new TypeToken<BaseData<Integer>>() {
                    }.getType());
                    if (bodyResponse.getData() != null) {
                        count += bodyResponse.getData();
                    }
                }
            } catch (Throwable e) {
                // Any failure ends the loop but keeps the partial sum: if type 1 returns 3 and
                // type 2 throws, 3 is still reported.
                e.printStackTrace();
            }
            final int finalCount = count;
            mView.runOnUiThread(() -> {
                // Skipped when the activity was destroyed while the requests were running.
                if (!mView.isDestroyed()) {
                    mView.onGetMessageUnreadCountSuccess(finalCount);
                }
            });
        }).start();
    }
}
